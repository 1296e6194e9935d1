/*
 * Describes the base game's Silent as a multiplayer character preset. The constructor wraps a new
 * TheSilent, points the skeleton at the base game's idle animation and gives it a green energy
 * orb. Icons come from the Silent icon folder by file name. GetSkins fills the inherited skins
 * list with the default skin, a streamer skin, the ghost skin and a heartslayer skin, in that
 * order.
 */
package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.TheSilent;

import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.DefaultSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * The Silent of the base game.
 */
public class NetworkSilent extends NetworkCharPreset
{
    public static String skinFolderLoc = "lorbeDexResources/images/charSkins/Silent/";
    public static String iconFolderLoc = "lorbeDexResources/images/ui/charicons/Silent/";

    public NetworkSilent()
    {
        super(new TheSilent("Silent"));
        skeletonUrl = TheSilent.FOLDER + "idle/skeleton.json";
        // The orb uses the game's own "green" orb textures and the matching green VFX image; the
        // third argument is left null.
        energyOrb = new CustomizableEnergyOrbCustom(CustomizableEnergyOrbCustom.GameOrbTextures("green"), "images/ui/topPanel/energyGreenVFX.png", null);
    }

    @Override
    public CharacterEntity CreateNew()
    {
        return new NetworkSilent();
    }

    @Override
    public String GetThreeLetterID()
    {
        return "SIL";
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The nameplate string becomes the file name, so a nameplate "x" loads iconFolderLoc +
        // "x.png".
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
        // libGDX parses this RGBA hex string into a new Color on every call, so callers can change
        // the result freely.
        return Color.valueOf("7FFF00FF");
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture(iconFolderLoc + "whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_silent;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.THE_SILENT).SetBundles(BundleManager.GHOST);
    }

    @Override
    public PlayerSkin GetDefaultSkin()
    {
        return new DefaultSkin(TheSilent.FOLDER, AbstractPlayer.PlayerClass.THE_SILENT);
    }

    @Override
    public void GetSkins()
    {
        // Appends to skins without clearing it first, so the default skin is first only if the
        // list starts empty.
        skins.add(GetDefaultSkin());
        // Stored under the id "TWITCH" but shown under the display name "STREAMER".
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, AbstractPlayer.PlayerClass.THE_SILENT).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        // GetGhostSkin builds a new AtlasSkin on each call, so the list gets its own instance.
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.THE_SILENT));
    }
}
