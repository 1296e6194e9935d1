/*
 * Base Watcher skin, free under ID BASE, whose files sit one folder above a base subfolder and
 * whose body skeleton comes from an idle subfolder.
 */
package lorbeDex.skins.subdefinitions;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;

import lorbeDex.Unlockable;

public class WatcherDefaultSkin extends WatcherAtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public WatcherDefaultSkin(String resourceLoc, AbstractPlayer.PlayerClass playerClass)
    {
        super("BASE", resourceLoc, Unlockable.UnlockMethod.FREE, playerClass);
    }

    @Override
    public void LoadResources()
    {
        // Runs before super so every lookup uses the parent folder, e.g. a folder ending
        // /watcher/base/ becomes /watcher/.
        skinResourceFolder = skinResourceFolder.replace("/base/", "/"); //For whatever reason, this seems to be a special exception?
        super.LoadResources();
        atlasLoc = GetItemIfExists("idle/skeleton.atlas");
        jsonLoc = GetItemIfExists("idle/skeleton.json");
    }
}
