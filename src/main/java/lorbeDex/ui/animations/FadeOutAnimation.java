/*
 * Lowers each element's alpha by SPEED per update until none is above 0, then finishes; elements
 * given through the constructor or AddElement start fully opaque.
 */
package lorbeDex.ui.animations;

import lorbeDex.ui.elements.Renderable;

public class FadeOutAnimation extends Animation
{

    public Float SPEED = 0.1F;

    public FadeOutAnimation()
    {

    }

    public FadeOutAnimation(Renderable e)
    {
        e.color.a = 1F;
        elements.add(e);
    }

    @Override
    public void update()
    {
        if(isDone)return;
        boolean allFinished = true;
        for(Renderable e : elements)
        {
            if(e.color == null) continue;
            if(e.color.a > 0F)
            {
                // Alpha is not clamped, so with the default 0.1 from 1 it ends near 0, or just
                // below it, after ten steps.
                e.color.a -= SPEED;
                allFinished = false;
            }
        }
        if(allFinished)
        {
            OnFinished();
        }
    }

    @Override
    public void AddElement(Renderable e)
    {
        e.color.a = 1F;
        super.AddElement(e);
    }

    public Animation setSpeed(float newSpeed)
    {
        this.SPEED = newSpeed;
        return this;
    }
    /**
     * Takes FadeInAnimation's Speed values, e.g. FAST sets 0.01.
     */
    public Animation setSpeed(FadeInAnimation.Speed s)
    {
        this.SPEED = s.SPEED;
        return this;
    }

    public enum Speed
    {
        SLOW(0.0001F),MEDIUM(0.001F),FAST(0.01F);
        float SPEED;
        Speed(float v)
        {
            SPEED = v;
        }
    }
}
