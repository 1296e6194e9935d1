/*
 * A whole-number setting stepped by arrows, clamped to [min, max]. A click or a hold on either
 * arrow, and a keyboard or controller confirm, all go through ChangeValue. ChangeValue clamps the
 * new value and returns early when it would not change; otherwise it updates the label and tells
 * the subclass before reading the change out. SetText can be overridden to format the shown
 * number.
 */
package lorbeDex.ui.elements.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * A whole number changed in steps with a left and a right arrow, kept within [min, max]. Holding an
 * arrow keeps stepping.
 */
public abstract class IntegerArrowUISetting extends UISetting
{
    public Integer value;
    public int step;
    public int min;
    public int max;

    public Clickable leftArrow;
    public Clickable rightArrow;
    public BoxedLabel valueText;

    public IntegerArrowUISetting(String name, int x, int y, Integer value, int step, int min, int max)
    {
        super(name, x, y);
        this.value = value;
        this.step = step;
        this.min = min;
        this.max = max;

        leftArrow = new Clickable(Screen.ui.arrow_left, CONTROL_X, y, ROW_HEIGHT, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                // Qualified with the outer class so it reads the setting's step field from inside
                // the anonymous Clickable.
                ChangeValue(-IntegerArrowUISetting.this.step);
            }

            // While the arrow is held, each call steps again, so the value keeps changing until it
            // hits a bound.
            @Override
            public void onHeld(boolean animate)
            {
                ChangeValue(-IntegerArrowUISetting.this.step);
            }
        };
        valueText = new BoxedLabel("", CONTROL_X + ROW_HEIGHT + 10, y, 200, ROW_HEIGHT);
        // The label is 200 wide from ROW_HEIGHT + 10, so the right arrow at ROW_HEIGHT + 220
        // leaves a gap of 10 on each side.
        rightArrow = new Clickable(Screen.ui.arrow_right, CONTROL_X + ROW_HEIGHT + 220, y, ROW_HEIGHT, ROW_HEIGHT)
        {
            @Override
            public void onClick()
            {
                ChangeValue(IntegerArrowUISetting.this.step);
            }

            @Override
            public void onHeld(boolean animate)
            {
                ChangeValue(IntegerArrowUISetting.this.step);
            }
        };

        // The first text goes through SetText so an overriding format also applies to it; value
        // must not be null here.
        SetText(value.toString());
    }

    /**
     * Moves the value by delta, clamped to [min, max]; nothing happens when it would not change.
     */
    public void ChangeValue(int delta)
    {
        // With min 0, max 10, step 3 and value 9: stepping up gives min(10, 12) = 10; stepping
        // again gives 10 again, so the early return skips the label, the callback and the readout.
        int newValue = Math.max(min, Math.min(max, value + delta));
        // The Integer is unboxed for the comparison, so equal numbers count as no change.
        if (newValue == value)
            return;

        value = newValue;
        SetText(value.toString());
        OnValueChange(value);
        SayValueChanged();
    }

    public abstract void OnValueChange(Integer newValue);

    /**
     * Shows the value; override to format it.
     */
    public void SetText(String newText)
    {
        valueText.SetText(newText);
    }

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

    /**
     * Keyboard/controller confirm steps the value up.
     */
    @Override
    public void OnKCInteracted()
    {
        // At max this does nothing, as ChangeValue clamps and returns early.
        ChangeValue(step);
    }
}
