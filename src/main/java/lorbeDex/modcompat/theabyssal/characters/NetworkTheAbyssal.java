/*
 * Network character preset for The Abyssal, built on a ThePirate player using the THE_PIRATE
 * class. It fixes the orb, skeleton and lobby scale in the constructor and supplies the
 * three-letter ID, icons, color, nameplate reward and skin list that the NetworkCharPreset base
 * asks for. The nested Insert patch runs after LorbeDexMod.RegisterModdedChars, only when
 * PirateMod is loaded, and adds one instance to LorbeDexMod.allCharacterEntities under THE_PIRATE.
 */
package lorbeDex.modcompat.theabyssal.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.other.energyorbs.CustomizableEnergyOrbRed;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

import thePirate.characters.ThePirate;

import theUnchainedMod.DefaultMod;

public class NetworkTheAbyssal extends NetworkCharPreset
{
    /**
     * Every AtlasSkin below uses this folder, and each is told apart by its name string, such as
     * "BASE" or "GHOST".
     */
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/theabyssal/";

    public NetworkTheAbyssal()
    {
        // The superclass receives a new ThePirate built with the display name and the THE_PIRATE
        // class.
        super(new ThePirate("The Abyssal", ThePirate.Enums.THE_PIRATE));

        //Set values here
        energyOrb = new CustomizableEnergyOrbRed();
        skeletonUrl = "thePirateResources/images/char/defaultCharacter/skeleton.json";
        // Lobby scale for this character is 1.5; the Unchained preset uses 2.0.
        lobbyScale = 1.5f;
    }

    @Override
    public String GetThreeLetterID() {
        return "TAB";
    }

    @Override
    public CharacterEntity CreateNew() { return new NetworkTheAbyssal(); }

    @Override
    public Texture GetNameplateIcon(String nameplate) {
        // The nameplate string becomes the file name, so "gold" resolves to
        // ".../charicons/theabyssal/gold.png".
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theabyssal/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon() {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theabyssal/default.png");
    }

    @Override
    public Color GetCharColor() { return DefaultMod.UNCHAINED_ORANGE; }

    @Override
    public Texture GetWhiteSpecialIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theabyssal/whiteSpecial.png"); }

    @Override
    public Nameplate GetNameplateUnlock() { return UIElements.Nameplates.reward_theabyssal; }

    @Override
    public PlayerSkin GetGhostSkin() {
        // Unlike the other skins, the ghost takes the inherited playerClass field, unlocks by
        // achievement, joins the GHOST bundle and is tinted with the 5D757A color.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetIdleAnimName("animtion0").SetBundles(BundleManager.GHOST).SetRenderColor(Color.valueOf("5D757A"));
    }

    @Override
    public AtlasSkin GetDefaultSkin() {
        // The base skin is free and, like every Abyssal skin, sets its idle animation name to
        // "animtion0".
        return new AtlasSkin("BASE", skinFolderLoc, Unlockable.UnlockMethod.FREE, ThePirate.Enums.THE_PIRATE).SetIdleAnimName("animtion0");
    }

    @Override
    public void GetSkins()
    {
        // Five skins are appended in a fixed order: base first, then REDBEARD, TWITCH, ghost and
        // HEARTSLAYER.
        skins.add(GetDefaultSkin());
        skins.add(new AtlasSkin("REDBEARD", skinFolderLoc, Unlockable.UnlockMethod.FREE, ThePirate.Enums.THE_PIRATE).SetIdleAnimName("animtion0"));
        // TWITCH unlocks by promotion and belongs to the STREAMER bundle.
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, ThePirate.Enums.THE_PIRATE).SetIdleAnimName("animtion0").SetBundles(BundleManager.STREAMER));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, ThePirate.Enums.THE_PIRATE).SetIdleAnimName("animtion0"));
    }

    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "PirateMod", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Map.put replaces any entity already stored under THE_PIRATE.
            LorbeDexMod.allCharacterEntities.put(ThePirate.Enums.THE_PIRATE, new NetworkTheAbyssal());
        }
    }
}
