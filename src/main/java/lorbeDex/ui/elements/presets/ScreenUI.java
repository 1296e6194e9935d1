/*
 * Holds one unlockable visual theme for the mod's screens. The main constructor stores four
 * colours and loads eleven textures from a folder built from the id, so each look needs its own
 * folder holding every one of those file names. The shorter constructor supplies a fixed
 * background colour and gray for disabled elements. Whether a look is unlocked is decided by
 * LorbeDexMod.unlocks, and FromName finds a registered look again by its id.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * An unlockable look for the mod's screens: the button, arrow and field textures from the folder
 * named by its id, and the colours drawn with them.
 */
public class ScreenUI extends Unlockable
{
    public Texture background;
    public Texture button_small;
    public Texture button_small_confirm;
    public Texture button_small_green;
    public Texture button_small_decline;
    public Texture button_small_delete;
    public Texture button_small_delete_confirm;
    public Texture button_large;
    public Texture arrow_left;
    public Texture arrow_right;
    public Texture inputfield;

    public Color textColor;
    public Color hoverColor;
    public Color backgroundColor;
    public Color disabledColor;

    public ScreenUI(String id, Color textColor, Color hoverColor, Color backgroundColor, Color disabledColor, UnlockMethod unlockMethod)
    {
        super(id, unlockMethod);
        this.textColor = textColor;
        this.hoverColor = hoverColor;
        this.backgroundColor = backgroundColor;
        this.disabledColor = disabledColor;

        // The id becomes part of the path; for an id "night" the small button is read from
        // lorbeDexResources/images/ui/screenUI/night/button_small.png.
        String folder = "lorbeDexResources/images/ui/screenUI/" + id + "/";
        background = TextureManager.getTexture(folder + "background.png");
        button_small = TextureManager.getTexture(folder + "button_small.png");
        button_small_confirm = TextureManager.getTexture(folder + "button_small_confirm.png");
        button_small_green = TextureManager.getTexture(folder + "button_small_green.png");
        button_small_decline = TextureManager.getTexture(folder + "button_small_decline.png");
        button_small_delete = TextureManager.getTexture(folder + "button_small_delete.png");
        button_small_delete_confirm = TextureManager.getTexture(folder + "button_small_delete_confirm.png");
        button_large = TextureManager.getTexture(folder + "button_large.png");
        arrow_left = TextureManager.getTexture(folder + "arrow_left.png");
        arrow_right = TextureManager.getTexture(folder + "arrow_right.png");
        inputfield = TextureManager.getTexture(folder + "inputfield.png");
    }

    /**
     * A dark look: text in textColor, highlights in hoverColor.
     */
    public ScreenUI(String id, Color textColor, Color hoverColor, UnlockMethod unlockMethod)
    {
        // Only the background and disabled colours are filled in here; the id, text colour, hover
        // colour and unlock method are passed through unchanged.
        this(id, textColor, hoverColor, Color.valueOf("1E1E1E"), Color.GRAY, unlockMethod);
    }

    public Color getTextColor()
    {
        return textColor;
    }

    @Override
    public boolean HasUnlocked()
    {
        // Unlock state is not kept on the look itself but asked of the shared unlock store each
        // time.
        return LorbeDexMod.unlocks.HasScreenUI(this);
    }

    /**
     * Null when no look has that id.
     */
    public static ScreenUI FromName(String name)
    {
        // Linear search over the registered looks in GetAll order; null entries are skipped, and
        // when two looks share an id the earlier one is returned.
        for (ScreenUI u : UIElements.ScreenUIs.GetAll())
        {
            if (u != null && u.id.equals(name))
                return u;
        }
        return null;
    }
}
