package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import sayTheSpire.Output;

import lorbeDex.modcompat.ModManager;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;

/**
 * One row of a settings page: its name on the left (from x) and its control on the right (from
 * CONTROL_X), 72 high from y.
 */
public abstract class UISetting extends UIElement
{
    public static final int ROW_HEIGHT = 72;
    public static final int CONTROL_X = 820;

    public int x;
    public int y;
    public BoxedLabel nameText;

    public UISetting(String name, int x, int y)
    {
        this.x = x;
        this.y = y;
        nameText = new BoxedLabel(name, x, y, CONTROL_X - x - 30, ROW_HEIGHT, false, true);
    }

    public abstract String SGetSelectLine();

    public abstract String SGetValueChangedLine();

    /**
     * Reads the changed value out when SayTheSpire runs.
     */
    protected void SayValueChanged()
    {
        if (ModManager.SayTheSpire_Running)
        {
            String line = GetInteractLine();
            if (line != null && !line.equals(""))
                Output.text(line, true);
        }
    }

    @Override
    public String GetSelectedLine()
    {
        return SGetSelectLine();
    }

    @Override
    public String GetInteractLine()
    {
        return SGetValueChangedLine();
    }

    @Override
    public void update()
    {
        nameText.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        nameText.render(sb);
    }
}
