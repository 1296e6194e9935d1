/*
 * Base for per-update animations over a list of Renderables; subclasses change the elements in
 * update and call OnFinished when done.
 */
package lorbeDex.ui.animations;

import java.util.ArrayList;

import lorbeDex.ui.elements.Renderable;

public abstract class Animation
{


    public ArrayList<Renderable> elements = new ArrayList<>();
    protected boolean isDone = false;
    public abstract void update();

    public Animation()
    {

    }

    public Animation(Renderable e)
    {
        this();
        elements.add(e);
    }

    /**
     * Detaches each element from its animation and sets isDone, which subclasses check to stop
     * updating.
     */
    public void OnFinished()
    {
        for(Renderable e : elements)
        {
            e.animation = null;
        }

        isDone = true;
    }
    public void AddElement(Renderable e)
    {
        elements.add(e);
    }
}
