package lorbeDex.ui.elements.mixed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

import java.util.ArrayList;
import java.util.List;

import sayTheSpire.Output;

import lorbeDex.modcompat.ModManager;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;

/**
 * A clickable background with a label. Clicking it sends keyboard input into the label's text
 * until a click lands elsewhere or Enter/Escape is pressed.
 */
public class InputField extends UIElement
{
    public Clickable background;
    public Label label;

    /**
     * True while typed keys go into this field.
     */
    public boolean active = false;

    private List<Character> allowedChars = new ArrayList<>();
    private Integer charLimit = 999;
    public final InputField THIS;

    private InputProcessor previousProcessor;
    private final InputAdapter typingProcessor = new InputAdapter()
    {
        @Override
        public boolean keyTyped(char character)
        {
            return THIS.keyTyped(character);
        }

        @Override
        public boolean keyDown(int keycode)
        {
            return THIS.keyDown(keycode);
        }
    };

    public InputField(Texture backgroundImage, int x, int y, int width, int height)
    {
        this.THIS = this;

        // The background's click starts input.
        this.background = new Clickable(backgroundImage, x, y, width, height)
        {
            @Override
            public void onClick()
            {
                // THIS is used because inside the anonymous class `this` would mean the Clickable.
                THIS.Activate();
            }
        };
        this.label = new Label("", x + 20, y + height / 4, height / 2);
    }

    /**
     * Typed characters go to this field from now on.
     */
    public void Activate()
    {
        if (active)
            return;
        active = true;
        if (Gdx.input != null)
        {
            previousProcessor = Gdx.input.getInputProcessor();
            Gdx.input.setInputProcessor(typingProcessor);
        }
    }

    /**
     * Gives the keyboard back to whatever had it before.
     */
    public void Deactivate()
    {
        if (!active)
            return;
        active = false;
        if (Gdx.input != null && Gdx.input.getInputProcessor() == typingProcessor)
            Gdx.input.setInputProcessor(previousProcessor);
    }

    public boolean keyTyped(char character)
    {
        // Control characters (backspace, enter, tab) arrive here too; keyDown handles them.
        if (Character.isISOControl(character))
            return true;

        // An empty allowedChars list means any typed character is accepted.
        if(allowedChars.size() > 0)
        {
            for(Character c : allowedChars)
            {
                if(character == c)
                {
                    // Characters past charLimit are dropped. The listener is called only
                    // when the text has actually changed.
                    if(label.text.length() < charLimit)
                    {
                        label.text += character;
                        OnTextChange(label.text);
                    }

                    // Stopping at the first match keeps a character listed twice from
                    // being added twice.
                    break;
                }
            }
        } else
        {
            if(label.text.length() < charLimit)
            {
                label.text += character;
                OnTextChange(label.text);
            }
        }

        // Returning true marks every typed key as consumed.
        return true;
    }

    public boolean keyDown(int keycode)
    {
        // Backspace edits the text; Enter and Escape end the input; every other key is consumed
        // without effect.
        if(keycode == Input.Keys.BACKSPACE)
        {
            if(label.text.length() > 0)
            {
                label.text = label.text.substring(0, label.text.length()-1);
                OnTextChange(label.text);
            }
        }
        else if(keycode == Input.Keys.ENTER || keycode == Input.Keys.ESCAPE)
        {
            Deactivate();
        }

        return true;
    }

    /**
     * Called after each change the user typed. Reads the change out when SayTheSpire runs.
     */
    public void OnTextChange(String newText)
    {
        if (ModManager.SayTheSpire_Running)
        {
            String line = GetOnTextChangedLine(newText);
            if (line != null)
                Output.text(line, true);
        }
    }

    public String GetOnTextChangedLine(String newText)
    {
        return null;
    }

    /**
     * Sets the shown text without calling OnTextChange.
     */
    public InputField SetText(String text)
    {
        label.text = text;
        return this;
    }

    /**
     * The default limit is 999 characters.
     */
    public InputField SetCharLimit(int i)
    {
        this.charLimit = i;
        if (label.text.length() > i)
            label.text = label.text.substring(0, i);
        return this;
    }

    /**
     * Allows 'a' to 'z' and 'A' to 'Z'. The first filter added restricts input to the allowed
     * characters.
     */
    public InputField FilterAddLetters()
    {
        // These are the codes for 'a' to 'z', and the next loop covers 'A' to 'Z'.
        for(char i = 97; i <= 122; i ++)
            if (!allowedChars.contains(i)) allowedChars.add(i);

        for(char i = 65; i <= 90; i ++)
            if (!allowedChars.contains(i)) allowedChars.add(i);

        return this;
    }

    /**
     * Allows '0' to '9'.
     */
    public InputField FilterAddNumerical()
    {
        // These are the codes for '0' to '9'.
        for(char i = 48; i <= 57; i ++)
            if (!allowedChars.contains(i)) allowedChars.add(i);

        return this;
    }

    /**
     * Allows the given characters as well.
     */
    public InputField FilterAdd(char... characters)
    {
        for (char c : characters)
            if (!allowedChars.contains(c)) allowedChars.add(c);
        return this;
    }

    @Override
    public void update()
    {
        background.update();
        label.update();

        // A click anywhere else ends the input.
        if (active && InputHelper.justClickedLeft && !background.hb.hovered)
            Deactivate();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        background.render(sb);
        String shown = label.text;
        if (active)
            label.text = shown + "_";
        label.render(sb);
        label.text = shown;
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        background.OnKCSelected(selected);
        if (!selected)
            Deactivate();
    }

    @Override
    public void OnKCInteracted()
    {
        Activate();
    }
}
