/*
 * Describes the base game's Watcher as a multiplayer character preset. The constructor wraps a new
 * Watcher, takes the base game's idle skeleton and a purple energy orb. Icons are loaded from the
 * Watcher icon folder. Skins use the Watcher-specific skin types: WatcherDefaultSkin,
 * WatcherAtlasSkin and a poolside skin. GetSkins lists the default, poolside, streamer, ghost and
 * heartslayer skins, in that order.
 */
package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Watcher;

import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.skins.implementations.WatcherPoolsideSkin;
import lorbeDex.skins.subdefinitions.WatcherAtlasSkin;
import lorbeDex.skins.subdefinitions.WatcherDefaultSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * The Watcher of the base game.
 */
public class NetworkWatcher extends NetworkCharPreset
{
    public static String skinFolderLoc = "lorbeDexResources/images/charSkins/Watcher/";
    public static String iconFolderLoc = "lorbeDexResources/images/ui/charicons/Watcher/";

    public NetworkWatcher()
    {
        super(new Watcher("Watcher"));
        skeletonUrl = Watcher.FOLDER + "idle/skeleton.json";
        // The orb uses the game's "purple" orb textures and the purple VFX image; the third
        // argument is null.
        energyOrb = new CustomizableEnergyOrbCustom(CustomizableEnergyOrbCustom.GameOrbTextures("purple"), "images/ui/topPanel/energyPurpleVFX.png", null);
    }

    @Override
    public CharacterEntity CreateNew()
    {
        return new NetworkWatcher();
    }

    @Override
    public String GetThreeLetterID()
    {
        return "WTC";
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The file name is the nameplate, so nameplate "x" loads iconFolderLoc + "x.png".
        return TextureManager.getTexture(iconFolderLoc + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return TextureManager.getTexture(iconFolderLoc + "default.png");
    }

    @Override
    public Color GetCharColor()
    {
        // cpy() returns a copy, so a caller that tints or fades the result leaves the shared
        // Color.PURPLE constant unchanged.
        return Color.PURPLE.cpy();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture(iconFolderLoc + "whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_watcher;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        return new WatcherAtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.WATCHER).SetBundles(BundleManager.GHOST);
    }

    @Override
    public PlayerSkin GetDefaultSkin()
    {
        // Builds a new WatcherDefaultSkin from the base game's Watcher folder on every call, like
        // the other skin getters.
        return new WatcherDefaultSkin(Watcher.FOLDER, AbstractPlayer.PlayerClass.WATCHER);
    }

    @Override
    public void GetSkins()
    {
        // Appends to skins without clearing it, so the order of the five adds below is the order
        // in the list.
        skins.add(GetDefaultSkin());
        // Unlike the atlas skins, the poolside skin is given only the skin folder; everything else
        // comes from its own class.
        skins.add(new WatcherPoolsideSkin(skinFolderLoc));
        skins.add(new WatcherAtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, AbstractPlayer.PlayerClass.WATCHER).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        skins.add(GetGhostSkin());
        skins.add(new WatcherAtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.WATCHER));
    }
}
