/*
 * Adapts sneckomod's TheSnecko into one of the mod's network character presets. The constructor
 * wraps a new TheSnecko, swaps in a customizable energy orb built from the Snecko's own orb
 * layers, and points the skeleton at its json. The overrides then supply the three-letter id,
 * icons from the mod's own resource folder, the character colour, the nameplate reward and the
 * skin list. Every skin reads from skinFolderLoc. The nested patch runs after
 * LorbeDexMod.RegisterModdedChars and puts one instance into allCharacterEntities under
 * THE_SNECKO. Because the patch is tied to the downfall mod id and marked optional, the sneckomod
 * classes are only needed when that mod is loaded.
 */
package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

import sneckomod.SneckoMod;
import sneckomod.TheSnecko;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.skins.RainbowSneckoSkin;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

/**
 * Network-side preset for Downfall's Snecko, built around a TheSnecko instance of the THE_SNECKO class.
 */
public class NetworkSnecko extends NetworkCharPreset
{
    /**
     * Eleven orb layer images from the Snecko's resources, six plain and then five with a "d"
     * suffix, passed in this order with the vfx image to CustomizableEnergyOrbCustom.
     */
    private static final String[] orbTextures =
            {
                    "sneckomodResources/images/char/orb/layer1.png",
                    "sneckomodResources/images/char/orb/layer2.png",
                    "sneckomodResources/images/char/orb/layer3.png",
                    "sneckomodResources/images/char/orb/layer4.png",
                    "sneckomodResources/images/char/orb/layer5.png",
                    "sneckomodResources/images/char/orb/layer6.png",
                    "sneckomodResources/images/char/orb/layer1d.png",
                    "sneckomodResources/images/char/orb/layer2d.png",
                    "sneckomodResources/images/char/orb/layer3d.png",
                    "sneckomodResources/images/char/orb/layer4d.png",
                    "sneckomodResources/images/char/orb/layer5d.png",
            };

    /**
     * Shared by the base, rainbow and ghost skins.
     */
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_snecko/";

    public NetworkSnecko()
    {
        // Each preset wraps its own new TheSnecko, created with the display name and the
        // THE_SNECKO player class.
        super(new TheSnecko("The Snecko", TheSnecko.Enums.THE_SNECKO));
        // The third argument, passed as null, is the only orb setting not given here.
        energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "sneckomodResources/images/char/orb/vfx.png", null);
        skeletonUrl = "sneckomodResources/images/char/skeleton.json";
    }

    @Override
    public String GetThreeLetterID()
    {
        // Three-letter id for this preset, returned by GetThreeLetterID.
        return "DSN";
    }

    @Override
    public CharacterEntity CreateNew()
    {
        // Returns a fresh preset, so each caller gets its own TheSnecko.
        return new NetworkSnecko();
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The nameplate name becomes the file name: "x" loads ".../downfall_snecko/x.png".
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_snecko/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_snecko/default.png");
    }

    @Override
    public Color GetCharColor()
    {
        // Uses the colour sneckomod exposes as placeholderColor.
        return SneckoMod.placeholderColor;
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_snecko/whiteSpecial.png");
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        // The ghost skin is unlocked by achievement and uses the playerClass field and the GHOST
        // bundle, while the other skins name THE_SNECKO directly.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetBundles(BundleManager.GHOST);
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        // Completing the unlock rewards the reward_snecko nameplate.
        return UIElements.Nameplates.reward_snecko;
    }

    @Override
    public AtlasSkin GetDefaultSkin()
    {
        // The base skin is free and made new on each call.
        return new AtlasSkin("BASE", skinFolderLoc, Unlockable.UnlockMethod.FREE, TheSnecko.Enums.THE_SNECKO);
    }

    @Override
    public void GetSkins()
    {
        // The rainbow skin cycles the Snecko's tint (SkinPatches applies it when rendering).
        skins.add(GetDefaultSkin());
        // The rainbow skin is free and sits between the base skin and the ghost skin in the list.
        skins.add(new RainbowSneckoSkin("RAINBOW", skinFolderLoc, Unlockable.UnlockMethod.FREE, TheSnecko.Enums.THE_SNECKO));
        // The ghost skin is added last, after the two free skins.
        skins.add(GetGhostSkin());
    }

    /**
     * The patch is optional and keyed to the downfall mod id, so the Snecko is registered only
     * when Downfall is loaded.
     */
    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Registered under the THE_SNECKO player class with a new preset.
            LorbeDexMod.allCharacterEntities.put(TheSnecko.Enums.THE_SNECKO, new NetworkSnecko());
        }
    }
}
