package lorbeDex.ui.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of every UI element. Positions are in a 1920x1080 layout, measured from the bottom left, and
 * scaled to the window when drawn.
 */
public abstract class UIElement
{
    /**
     * True while keyboard or controller navigation has this element selected.
     */
    public boolean kcSelected = false;

    public abstract void update();

    public abstract void render(SpriteBatch sb);

    public void OnKCSelected(boolean selected)
    {
        kcSelected = selected;
    }

    /**
     * Called when keyboard or controller navigation confirms this element.
     */
    public void OnKCInteracted()
    {
    }

    /**
     * Line read out when navigation selects this element; null reads nothing.
     */
    public String GetSelectedLine()
    {
        return null;
    }

    /**
     * Line read out after this element was used; null reads nothing.
     */
    public String GetInteractLine()
    {
        return null;
    }

    /**
     * X that centres an element of the given width on the 1920 wide layout.
     */
    public static int GetXFromMiddleWidth(int width)
    {
        return (1920 - width) / 2;
    }

    /**
     * X of an element placed distFromCentre away from the middle, on the left or the right, so that
     * a left and a right element mirror each other.
     */
    public static int GetXForMirrorElement(int distFromCentre, int width, boolean left)
    {
        return left ? 960 - distFromCentre - width : 960 + distFromCentre;
    }
}
