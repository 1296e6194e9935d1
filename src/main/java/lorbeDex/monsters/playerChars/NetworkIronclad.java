/*
 * A preset for the base-game Ironclad. It builds on a fresh Ironclad source, records its idle
 * skeleton for atlas-only skins, and uses a red energy orb. Icons are loaded by file name from
 * iconFolderLoc. Skins are built anew on request, and GetSkins fixes their stepping order.
 */
package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Ironclad;

import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.other.energyorbs.CustomizableEnergyOrbRed;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.DefaultSkin;
import lorbeDex.skins.implementations.IroncladReaperSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * The Ironclad of the base game.
 */
public class NetworkIronclad extends NetworkCharPreset
{
    public static String skinFolderLoc = "lorbeDexResources/images/charSkins/Ironclad/";
    public static String iconFolderLoc = "lorbeDexResources/images/ui/charicons/Ironclad/";

    public NetworkIronclad()
    {
        // The base constructor takes name, health, hitbox, images and skeleton from this Ironclad.
        super(new Ironclad("Ironclad"));
        // Skins that bring only an atlas pair it with this skeleton.
        skeletonUrl = Ironclad.FOLDER + "idle/skeleton.json";
        energyOrb = new CustomizableEnergyOrbRed();
    }

    @Override
    public CharacterEntity CreateNew()
    {
        // A new Ironclad source per entity keeps each one's animation separate.
        return new NetworkIronclad();
    }

    @Override
    public String GetThreeLetterID()
    {
        return "IRC";
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // An id N resolves to iconFolderLoc plus N.png.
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
        // A copy is returned, so tinting it leaves Color.RED unchanged.
        return Color.RED.cpy();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture(iconFolderLoc + "whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_ironclad;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        // Built anew on each call. Its ID GHOST is what ghost lookups compare.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.IRONCLAD).SetBundles(BundleManager.GHOST);
    }

    @Override
    public PlayerSkin GetDefaultSkin()
    {
        return new DefaultSkin(Ironclad.FOLDER, AbstractPlayer.PlayerClass.IRONCLAD);
    }

    @Override
    public void GetSkins()
    {
        // This runs only when skins is empty, since it appends. The list order here is the order
        // of next and previous skin.
        skins.add(GetDefaultSkin());
        skins.add(new IroncladReaperSkin(skinFolderLoc + "reaper/reaper.scml"));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, AbstractPlayer.PlayerClass.IRONCLAD).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.IRONCLAD));
    }
}
