/*
 * Keeps a flat, ordered list of UI elements and updates and draws them in insertion order.
 * Composite additions push their parts in sequence, a widget before its label and a button before
 * its text, so the second part renders after the first. ChangeImage and ChangeText edit matching
 * named elements in place.
 */
package lorbeDex.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.TextButton;
import lorbeDex.ui.elements.useable.Label;

public class UIElementManager
{
    public List<UIElement> elements;

    public UIElementManager()
    {
        elements = new ArrayList<>();
    }
    public void Add(UIElement element)
    {
        elements.add(element);
    }
    public void Add(Renderable element, String text, boolean centered)
    {
        elements.add(element);
        elements.add(element.GenerateLabel(text));
    }
    public void Add(TextButton element)
    {
        elements.add(element.button);
        elements.add(element.text);
    }
    /**
     * The older name of Add, still used by the older screens.
     */
    public void Register(UIElement element)
    {
        Add(element);
    }
    public void Register(TextButton element)
    {
        Add(element);
    }
    public void update()
    {
        // A copy, so an element may change the list (e.g. a screen refresh) while it updates.
        for(UIElement e : new ArrayList<>(elements))
        {
            e.update();
        }
    }
    public void render(SpriteBatch sb)
    {
        // Iterates the live list, so adding or removing elements during render can throw
        // ConcurrentModificationException.
        for(UIElement e : elements)
        {
            e.render(sb);
        }
    }
    public void ChangeImage(String objName, Texture newImg)
    {
        for(UIElement e : elements)
        {
            // Every Renderable with this name gets the texture, not just the first; with no match
            // nothing changes.
            if(e instanceof Renderable) if(((Renderable) e).name.equals(objName))((Renderable) e).image = newImg;
        }
    }
    public void ChangeText(String objName, String newTxt)
    {
        for(UIElement e : elements)
        {
            if(e instanceof Label) if(((Label) e).name.equals(objName))((Label) e).text = newTxt;
        }
    }
}
