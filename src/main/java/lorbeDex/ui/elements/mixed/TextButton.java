package lorbeDex.ui.elements.mixed;

import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;

/**
 * A button and its caption, added together by UIElementManager.Add(TextButton).
 */
public class TextButton
{
    public Clickable button;
    public Label text;

    public TextButton(Clickable button, Label text)
    {
        this.button = button;
        this.text = text;
    }
}
