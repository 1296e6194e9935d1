package lorbeDex.ui.elements.mixed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lorbeDex.ui.activators.OnInput;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;

/**
 * A clickable background with a label. Clicking it sends keyboard input into the label's text.
 */
public class InputFieldOld
{
    public Clickable background;
    public Label text;

    private OnInput inputManager;

    private List<Character> allowedChars = new ArrayList<>();
    private Integer charLimit = 999;
    public final InputFieldOld THIS;

    public Consumer<InputFieldOld> inputFieldConsumer;

    public InputFieldOld(Clickable background, Label text, OnInput inputManager)
    {
        this.background = background;
        this.inputManager = inputManager;
        this.THIS = this;

        // Each click installs a new InputAdapter as the global input processor. Nothing here
        // restores the processor that was active before.
        inputFieldConsumer = x -> Gdx.input.setInputProcessor(new InputAdapter()
        {
            @Override
            public boolean keyTyped(char character)
            {
                // An empty allowedChars list means any typed character is accepted.
                if(allowedChars.size() > 0)
                {
                    for(Character c : allowedChars)
                    {
                        if(character == c)
                        {
                            // Characters past charLimit are dropped. The listener is called only
                            // when the text has actually changed.
                            if(text.text.length() < charLimit)
                            {
                                text.text += character;

                                if(inputManager != null)
                                    inputManager.OnInput(text.text);
                            }

                            // Stopping at the first match keeps a character listed twice from
                            // being added twice.
                            break;
                        }
                    }
                } else
                {
                    if(text.text.length() < charLimit)
                    {
                        text.text += character;

                        if(inputManager != null)
                            inputManager.OnInput(text.text);
                    }
                }

                // Returning true marks every typed key as consumed.
                return true;
            }

            @Override
            public boolean keyDown(int keycode)
            {
                // Only backspace edits the text; every other key is consumed without effect.
                if(keycode == Input.Keys.BACKSPACE)
                {
                    if(text.text.length() > 0)
                    {
                        text.text = text.text.substring(0, text.text.length()-1);

                        if(inputManager != null)
                            inputManager.OnInput(text.text);
                    }
                }

                return true;
            }
        });

        // The background passed in is replaced by a copy with the same image and bounds, whose
        // click starts input.
        this.background = new Clickable(background.image, background.x, background.y, background.width, background.height)
        {
            @Override
            public void onClick()
            {
                // THIS is used because inside the anonymous class `this` would mean the Clickable.
                inputFieldConsumer.accept(THIS);
            }
        };
        this.text = text;
    }

    /**
     * The list is kept by reference, so later changes by the caller change the filter.
     */
    public InputFieldOld SetCharacters(List<Character> characters)
    {
        this.allowedChars = characters;
        return this;
    }

    public InputFieldOld SetCharactersInt()
    {
        this.allowedChars = new ArrayList<>();

        // These are the codes for '0' to '9'.
        for(char i = 48; i <= 57; i ++)
            allowedChars.add(i);

        return this;
    }

    public InputFieldOld SetCharactersFloat()
    {
        this.allowedChars = new ArrayList<>();

        for(char i = 48; i <= 57; i ++)
            allowedChars.add(i);

        allowedChars.add('.');
        return this;
    }

    public InputFieldOld SetCharactersIP()
    {
        this.allowedChars = new ArrayList<>();

        for(char i = 48; i <= 57; i ++)
            allowedChars.add(i);

        for(char i = 97; i <= 122; i ++)
            allowedChars.add(i);

        for(char i = 65; i <= 90; i ++)
            allowedChars.add(i);

        allowedChars.add('.');

        return this;
    }

    /**
     * The default limit is 999 characters.
     */
    public InputFieldOld SetCharMax(Integer i)
    {
        this.charLimit = i;
        return this;
    }

    public InputFieldOld SetCharactersAlphaNumerical()
    {
        this.allowedChars = new ArrayList<>();

        for(char i = 48; i <= 57; i ++)
            allowedChars.add(i);

        // These are the codes for 'a' to 'z', and the next loop covers 'A' to 'Z'.
        for(char i = 97; i <= 122; i ++)
            allowedChars.add(i);

        for(char i = 65; i <= 90; i ++)
            allowedChars.add(i);

        return this;
    }
}
