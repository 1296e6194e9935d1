/*
 * Settings row with an on/off Toggle on the right. A click on the toggle, or a keyboard/controller
 * interact forwarded into the toggle's click chain, flips its state. The new state then goes to
 * the subclass's OnValueChange and is read out through SayValueChanged. Update, render and
 * selection pass to both the name and the toggle.
 */
package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Toggle;
import lorbeDex.util.UIElements;

/**
 * An on/off setting.
 */
public abstract class ToggleUISetting extends UISetting
{
    public Toggle toggle;
    /**
     * Shown before the name of a setting that belongs to the row above it.
     */
    public Renderable subsetIcon;

    public ToggleUISetting(String name, int x, int y, boolean value)
    {
        super(name, x, y);
        // The toggle is a ROW_HEIGHT square at CONTROL_X that starts in the given state; setState
        // returns the Toggle, so it chains onto the anonymous subclass.
        toggle = new Toggle(Screen.ui.button_small, Screen.ui.button_small_confirm, CONTROL_X, y, ROW_HEIGHT, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                // super.onClick flips toggled first, so OnValueChange gets the new state: a toggle
                // that was off passes true.
                super.onClick();
                OnValueChange(toggled);
                SayValueChanged();
            }
        }.setState(value);
    }

    public abstract void OnValueChange(Boolean newValue);

    /**
     * Indents the name and puts the subset arrow before it.
     */
    public ToggleUISetting MarkAsSubset()
    {
        // The icon is 50 square, 10 right and 11 up from the row corner. The name moves 70 right
        // and loses 70 width, so its right end stays 30 short of CONTROL_X.
        subsetIcon = new Renderable(UIElements.subsetIcon, x + 10, y + 11, 50, 50);
        nameText.x = x + 70;
        nameText.width -= 70;
        nameText.RecalculateMiddle();
        return this;
    }

    @Override
    public void update()
    {
        super.update();
        toggle.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);
        if (subsetIcon != null)
            subsetIcon.render(sb);
        toggle.render(sb);
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        toggle.OnKCSelected(selected);
    }

    @Override
    public void OnKCInteracted()
    {
        toggle.onLeftClick();
    }
}
