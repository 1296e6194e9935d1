/*
 * A setting edited by typing into an InputField. The field is an anonymous subclass whose change
 * hook stores each typed change through OnValueChange, and whose speech line comes from the
 * subclass's SGetInputChangedLine. Selection and confirm are forwarded to the field, so
 * deselecting the row ends typing.
 */
package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.mixed.InputField;

/**
 * A typed text setting.
 */
public abstract class InputfieldUISetting extends UISetting
{
    public InputField inputField;

    public InputfieldUISetting(String name, int x, int y, String value)
    {
        super(name, x, y);
        // The field is 380 wide at the shared control column and one row high.
        inputField = new InputField(Screen.ui.inputfield, CONTROL_X, y, 380, ROW_HEIGHT)
        {
            @Override
            public void OnTextChange(String newText)
            {
                // Stored first, so the line read out names the new value.
                OnValueChange(newText);
                super.OnTextChange(newText);
            }

            @Override
            public String GetOnTextChangedLine(String newText)
            {
                return SGetInputChangedLine(newText);
            }
        };
        // InputField.SetText does not call OnTextChange, so the starting value is not reported as
        // a change.
        inputField.SetText(value);
    }

    public abstract void OnValueChange(String newValue);

    public abstract String SGetSelectedLine();

    public abstract String SGetInputChangedLine(String newText);

    @Override
    public String SGetSelectLine()
    {
        return SGetSelectedLine();
    }

    @Override
    public String SGetValueChangedLine()
    {
        // Reads the text currently in the field, so the line matches what is shown.
        return SGetInputChangedLine(inputField.label.text);
    }

    /**
     * Shows text in the field without reporting a change.
     */
    public void SetText(String text)
    {
        inputField.SetText(text);
    }

    @Override
    public void update()
    {
        super.update();
        inputField.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);
        inputField.render(sb);
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        inputField.OnKCSelected(selected);
    }

    @Override
    public void OnKCInteracted()
    {
        // Confirm starts typing into the field.
        inputField.OnKCInteracted();
    }
}
