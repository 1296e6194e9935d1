/*
 * Network character preset for the MarisaContinued character. It wraps a Marisa player and
 * supplies her energy orb, skeleton, icons, colour and nameplate reward, plus atlas skins that all
 * come from one shared folder. The nested patch adds a fresh instance to LorbeDexMod's character
 * map after RegisterModdedChars runs. The MARISA player class is read by reflection from
 * ThModClassEnum and is attached to every skin.
 */
package lorbeDex.modcompat.marisa.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import marisa.MarisaContinued;
import marisa.characters.Marisa;
import marisa.patches.ThModClassEnum;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.Reflection;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

public class NetworkMarisa extends NetworkCharPreset
{
    private static final String[] orbTextures = {"img/UI/EPanel/layer5.png", "img/UI/EPanel/layer4.png", "img/UI/EPanel/layer3.png", "img/UI/EPanel/layer2.png", "img/UI/EPanel/layer1.png", "img/UI/EPanel/layer0.png", "img/UI/EPanel/layer5d.png", "img/UI/EPanel/layer4d.png", "img/UI/EPanel/layer3d.png", "img/UI/EPanel/layer2d.png", "img/UI/EPanel/layer1d.png"};
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/marisa/";

    /**
     * Looked up by field name when this class is initialised, and passed as the player class to
     * every skin built below.
     */
    public static AbstractPlayer.PlayerClass MARISA = (AbstractPlayer.PlayerClass)Reflection.getFieldValue("MARISA", ThModClassEnum.class);

    public NetworkMarisa()
    {
        super(new Marisa("Marisa"));

        energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "img/UI/energyBlueVFX.png", new float[] { -40.0f, -32.0f, 20.0F, -20.0F, 0.0f, -10.0F, -8.0F, 5.0F, -5.0F, 0.0F });
        skeletonUrl = "img/char/Marisa/MarisaModelv3.json";
        lobbyScale = 1.3f;
    }

    @Override
    public String GetThreeLetterID()
    {
        return "MRS";
    }

    @Override
    public CharacterEntity CreateNew()
    {
        // Builds a fresh preset, and with it a new Marisa player, on each call.
        return new NetworkMarisa();
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        // The path comes from the nameplate string, so "gold" would resolve to
        // charicons/marisa/gold.png.
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/marisa/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/marisa/default.png");
    }

    @Override
    public Color GetCharColor()
    {
        return MarisaContinued.Companion.getSTARLIGHT();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/marisa/whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_marisa;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, MARISA).SetScaleModifier(0.5f).SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin()
    {
        // The cast narrows the result of SetScaleModifier to AtlasSkin to match this method's
        // return type.
        return (AtlasSkin)new AtlasSkin("BASE", skinFolderLoc, Unlockable.UnlockMethod.FREE, MARISA).SetScaleModifier(0.5f);
    }

    @Override
    public void GetSkins()
    {
        // Reuses the default and ghost getters so those list entries are built the same way as
        // what those methods return.
        skins.add(GetDefaultSkin());
        skins.add(new AtlasSkin("WHITEWITCH", skinFolderLoc, Unlockable.UnlockMethod.FREE, MARISA).SetScaleModifier(0.5f));
        skins.add(new AtlasSkin("DEMONIC", skinFolderLoc, Unlockable.UnlockMethod.FREE, MARISA).SetScaleModifier(0.5f));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, MARISA).SetScaleModifier(0.5f).SetBundles(BundleManager.STREAMER));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, MARISA).SetScaleModifier(0.5f));
    }

    /**
     * ModTheSpire applies this postfix only when MarisaContinued is loaded, and optional lets it
     * be skipped rather than fail if the target cannot be found.
     */
    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "MarisaContinued", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Keyed by the reflected player class, so a lookup by Marisa's class finds this
            // preset.
            LorbeDexMod.allCharacterEntities.put(MARISA, new NetworkMarisa());
        }
    }
}
