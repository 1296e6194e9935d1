/*
 * A setting row whose value is changed somewhere else: it shows a button captioned EDIT, and a
 * click on it calls the subclass's OnClicked. The row's name drawing comes from UISetting; this
 * class adds the button and forwards update, render and selection to it.
 */
package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * A setting edited elsewhere: its EDIT button calls OnClicked.
 */
public abstract class ButtonUISetting extends UISetting
{
    public Clickable button;
    public BoxedLabel buttonText;

    public ButtonUISetting(String name, int x, int y)
    {
        super(name, x, y);
        // The button is 300 wide and one row high at the shared control column, and its click only
        // forwards to OnClicked.
        button = new Clickable(Screen.ui.button_large, CONTROL_X, y, 300, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                OnClicked();
            }
        };
        // The caption uses the same box as the button, so it is centred on it.
        buttonText = new BoxedLabel("EDIT", CONTROL_X, y, 300, ROW_HEIGHT);
    }

    public abstract void OnClicked();

    @Override
    public void update()
    {
        super.update();
        button.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);
        button.render(sb);
        buttonText.render(sb);
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        button.OnKCSelected(selected);
    }

    @Override
    public void OnKCInteracted()
    {
        // Confirm triggers the button's left-click handling rather than calling OnClicked itself.
        button.onLeftClick();
    }
}
