package lorbeDex.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;

/**
 * The free "BASE" skin of a character, made of the character's own files in its resource folder
 * (at the top of it, or in its idle/ folder).
 */
public class DefaultSkin extends AtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public DefaultSkin(String characterResourceFolder, AbstractPlayer.PlayerClass playerClass)
    {
        super("BASE", characterResourceFolder, UnlockMethod.FREE, playerClass);
    }

    @Override
    public void LoadResources()
    {
        skinResourceFolder = resourceLoc;
        super.LoadResources();
        if (atlasLoc == null)
            atlasLoc = GetItemIfExists("idle/skeleton.atlas");
        if (jsonLoc == null)
            jsonLoc = GetItemIfExists("idle/skeleton.json");
    }
}
