/*
 * Adapts the Downfall Hermit character to the multiplayer character preset. The constructor wraps
 * a hermit_2 instance and sets its energy orb from the Hermit mod's images, its skeleton JSON and
 * its lobby scale. The overrides supply icons from the downfall_hermit folder, the colour, the
 * nameplate reward and five atlas skins. A nested SpirePatch, active only when downfall is loaded,
 * registers an instance with LorbeDexMod under the Hermit player class.
 */
package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

import hermit.characters.hermit_2;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

public class NetworkHermit extends NetworkCharPreset
{
    /**
     * Eleven orb image paths, six layers and then five with a d suffix, passed to the energy orb
     * in this order.
     */
    private static final String orbTextures[] =
            {
                    "hermitResources/images/char/hermit/orb/layer1.png",
                    "hermitResources/images/char/hermit/orb/layer2.png",
                    "hermitResources/images/char/hermit/orb/layer3.png",
                    "hermitResources/images/char/hermit/orb/layer4.png",
                    "hermitResources/images/char/hermit/orb/layer5.png",
                    "hermitResources/images/char/hermit/orb/layer6.png",
                    "hermitResources/images/char/hermit/orb/layer1d.png",
                    "hermitResources/images/char/hermit/orb/layer2d.png",
                    "hermitResources/images/char/hermit/orb/layer3d.png",
                    "hermitResources/images/char/hermit/orb/layer4d.png",
                    "hermitResources/images/char/hermit/orb/layer5d.png",
            };

    /**
     * Base folder shared by every skin built here, so all Hermit skins load from one location.
     */
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_hermit/";

    public NetworkHermit()
    {
        // The wrapped character is created with the HERMIT class enum, the same key used for
        // registration and for the skins.
        super(new hermit_2("The Hermit", hermit_2.Enums.HERMIT));
        energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "hermitResources/images/char/hermit/orb/vfx.png", null);
        // Unlike the skin folder, this points at a single skeleton JSON inside the Hermit mod's
        // resources.
        skeletonUrl = "hermitResources/images/char/hermit/Hermit.json";
        lobbyScale = 2f;
    }

    @Override
    public String GetThreeLetterID()
    {
        return "DTH";
    }

    @Override
    public CharacterEntity CreateNew()
    {
        return new NetworkHermit();
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The nameplate name becomes the file name, so a nameplate "x" loads downfall_hermit/x.png
        // from the charicons folder.
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hermit/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hermit/default.png");
    }

    @Override
    public Color GetCharColor()
    {
        // cpy() gives each caller its own Color, so changing the returned value leaves the shared
        // Color.YELLOW unchanged.
        return Color.YELLOW.cpy();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hermit/whiteSpecial.png");
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        // The ghost skin takes the inherited playerClass and carries the GHOST bundle tag.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetBundles(BundleManager.GHOST);
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_hermit;
    }

    @Override
    public AtlasSkin GetDefaultSkin()
    {
        return new AtlasSkin("BASE", skinFolderLoc, Unlockable.UnlockMethod.FREE, hermit_2.Enums.HERMIT);
    }

    @Override
    public void GetSkins()
    {
        skins.add(GetDefaultSkin());
        // NERF is free like BASE, while TWITCH is a promotion skin and HEARTSLAYER needs an
        // achievement.
        skins.add(new AtlasSkin("NERF", skinFolderLoc, Unlockable.UnlockMethod.FREE, hermit_2.Enums.HERMIT));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, hermit_2.Enums.HERMIT).SetBundles(BundleManager.STREAMER));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, hermit_2.Enums.HERMIT));
    }

    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Runs after RegisterModdedChars and maps hermit_2.Enums.HERMIT to a fresh preset
            // instance.
            LorbeDexMod.allCharacterEntities.put(hermit_2.Enums.HERMIT, new NetworkHermit());
        }
    }
}
