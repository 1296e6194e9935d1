/*
 * Lets the user pick one constant of an enum. The constructor starts on the constant named
 * currentName, or on the first constant when no name matches. Both arrows and a keyboard or
 * controller confirm go through ChangeIndex, which wraps around, updates the label, tells the
 * subclass and reads out the change.
 */
package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * Picks one constant of an enum with a left and a right arrow, wrapping around at both ends.
 */
public abstract class EnumUISetting extends UISetting
{
    public Enum<?>[] values;
    public int index;

    public Clickable leftArrow;
    public Clickable rightArrow;
    public BoxedLabel valueText;

    public EnumUISetting(String name, int x, int y, String currentName, Class<? extends Enum<?>> enumClass)
    {
        super(name, x, y);
        values = enumClass.getEnumConstants();
        index = 0;
        // Enum names are unique, so at most one constant can match.
        for (int i = 0; i < values.length; i++)
            if (values[i].name().equals(currentName))
                index = i;

        leftArrow = new Clickable(Screen.ui.arrow_left, CONTROL_X, y, ROW_HEIGHT, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                ChangeIndex(-1);
            }
        };
        // The label lies between the arrows: left arrow, a 10 gap, 240 of text, another 10 gap,
        // then the right arrow at ROW_HEIGHT + 260.
        valueText = new BoxedLabel(values[index].name(), CONTROL_X + ROW_HEIGHT + 10, y, 240, ROW_HEIGHT);
        rightArrow = new Clickable(Screen.ui.arrow_right, CONTROL_X + ROW_HEIGHT + 260, y, ROW_HEIGHT, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                ChangeIndex(1);
            }
        };
    }

    public void ChangeIndex(int delta)
    {
        // Java's % keeps the sign of the left side, so the length is added before the second %.
        // With 3 values, index 0 and delta -1: -1 % 3 is -1, plus 3 is 2, and 2 % 3 is 2, giving
        // the last constant.
        index = ((index + delta) % values.length + values.length) % values.length;
        // The label is updated before the subclass is told and the change is read out.
        valueText.SetText(values[index].name());
        OnValueChange(index);
        SayValueChanged();
    }

    /**
     * newValue is the index into the enum's values().
     */
    public abstract void OnValueChange(Integer newValue);

    @Override
    public void update()
    {
        super.update();
        leftArrow.update();
        rightArrow.update();
        valueText.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);
        leftArrow.render(sb);
        valueText.render(sb);
        rightArrow.render(sb);
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        leftArrow.OnKCSelected(selected);
        rightArrow.OnKCSelected(selected);
    }

    @Override
    public void OnKCInteracted()
    {
        // Confirm always moves forward, wrapping from the last constant back to the first.
        ChangeIndex(1);
    }
}
