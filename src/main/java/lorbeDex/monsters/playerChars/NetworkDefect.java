/*
 * A preset for the base-game Defect. It builds on a fresh Defect source, sets the skeleton path
 * that atlas-only skins need, and uses the game's blue energy orb. Icons are loaded by file name
 * from iconFolderLoc. Skins come back as newly built objects, and the order GetSkins adds them is
 * the order the skin pickers step through.
 */
package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Defect;

import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.DefaultSkin;
import lorbeDex.skins.implementations.DefectSnowmanSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * The Defect of the base game.
 */
public class NetworkDefect extends NetworkCharPreset
{
    public static String skinFolderLoc = "lorbeDexResources/images/charSkins/Defect/";
    public static String iconFolderLoc = "lorbeDexResources/images/ui/charicons/Defect/";

    public NetworkDefect()
    {
        // The base constructor copies this Defect's name, health, hitbox, images and skeleton.
        super(new Defect("Defect"));
        skeletonUrl = Defect.FOLDER + "idle/skeleton.json";
        // GameOrbTextures gives the eleven layer paths in the order the orb indexes them. Null
        // speeds fall back to DEFAULT_LAYER_SPEEDS.
        energyOrb = new CustomizableEnergyOrbCustom(CustomizableEnergyOrbCustom.GameOrbTextures("blue"), "images/ui/topPanel/energyBlueVFX.png", null);
    }

    @Override
    public CharacterEntity CreateNew()
    {
        // Each call builds a new Defect, so entities never share a skeleton or animation state.
        return new NetworkDefect();
    }

    @Override
    public String GetThreeLetterID()
    {
        return "DFT";
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The nameplate id is the file name, so an id N loads N.png from the icon folder.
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
        // A copy is returned, so callers may change it without altering Color.SKY.
        return Color.SKY.cpy();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture(iconFolderLoc + "whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_defect;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        // The ID GHOST is what ghost-skin lookups match on. A new object is built on every call.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.DEFECT).SetBundles(BundleManager.GHOST);
    }

    @Override
    public PlayerSkin GetDefaultSkin()
    {
        return new DefaultSkin(Defect.FOLDER, AbstractPlayer.PlayerClass.DEFECT);
    }

    @Override
    public void GetSkins()
    {
        // GetAllSkins calls this only while skins is empty, because each call appends. The default
        // skin goes first.
        skins.add(GetDefaultSkin());
        skins.add(new DefectSnowmanSkin(skinFolderLoc + "snowman/snowman.scml"));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, AbstractPlayer.PlayerClass.DEFECT).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.DEFECT));
    }
}
