/*
 * Wraps Downfall's Slimebound as a networked character entity with its own energy orb, icons,
 * nameplate reward and skin list. Unlike the Hexaghost wrapper it has no mask state or extra body,
 * so the skin alone decides what is drawn. A postfix on RegisterModdedChars adds it to the
 * character table under SLIMEBOUND. While connected, a prefix on
 * SlimeboundCharacter.reloadAnimation makes the local player's character load the skin they chose.
 */
package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import reskinContent.skinCharacter.skins.Slimebound.BetaSlimeBoss;
import reskinContent.skinCharacter.skins.Slimebound.Slaifu;
import reskinContent.skinCharacter.skins.Slimebound.SlimeBoundOriginal;

import slimebound.characters.SlimeboundCharacter;
import slimebound.patches.SlimeboundEnum;

import sneckomod.SneckoMod;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.skins.AtlasSkinWrapper;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.Reflection;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

public class NetworkSlimeboss extends NetworkCharPreset {

    /**
     * Eleven paths, six plain layers followed by five with a "d" suffix, handed in this order to
     * the energy orb.
     */
    private static final String[] orbTextures = {
            "slimeboundResources/SlimeboundImages/char/orb/layer1.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer2.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer3.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer4.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer5.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer6.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer1d.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer2d.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer3d.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer4d.png",
            "slimeboundResources/SlimeboundImages/char/orb/layer5d.png"
    };

    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_slime/";

    public NetworkSlimeboss()
    {
        // The wrapped SlimeboundCharacter is built here, so each new entity gets its own source
        // instance.
        super(new SlimeboundCharacter("Slimebound", SlimeboundEnum.SLIMEBOUND));

        this.energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "slimeboundResources/SlimeboundImages/char/orb/vfx.png", null);

        this.skeletonUrl = "slimeboundResources/SlimeboundImages/char/skeleton.json";
        lobbyScale = 1.5f;
    }

    @Override
    public String GetThreeLetterID() { return "DSB"; }

    @Override
    public CharacterEntity CreateNew() { return new NetworkSlimeboss(); }

    @Override
    public Texture GetNameplateIcon(String nameplate) { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_slime/" + nameplate + ".png"); }
    @Override
    public Texture GetDefaultIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_slime/default.png"); }
    @Override
    public Color GetCharColor() { return SneckoMod.placeholderColor; }
    @Override
    public Texture GetWhiteSpecialIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_slime/whiteSpecial.png"); }

    @Override
    public Nameplate GetNameplateUnlock() {
        return UIElements.Nameplates.reward_slimeboss;
    }

    @Override
    public PlayerSkin GetGhostSkin() {
        // The same 0.8333333 scale modifier and "idle" animation are given to every folder-based
        // AtlasSkin in this class; the wrapper skins set no modifier.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetIdleAnimName("idle").SetScaleModifier(0.8333333f)
                .SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin() {
        // BASE passes true as the wrapper's flag, while CHAN and BETA pass false.
        return new AtlasSkinWrapper("BASE", new SlimeBoundOriginal(),
                true, Unlockable.UnlockMethod.FREE, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle");
    }

    @Override
    public void GetSkins() {
        // The default skin goes first; the order of adds is the order of the skins list.
        skins.add(GetDefaultSkin());

        skins.add(new AtlasSkin("PARTY", skinFolderLoc, Unlockable.UnlockMethod.FREE, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle").SetScaleModifier(0.8333333f));
        skins.add(new AtlasSkinWrapper("CHAN", new Slaifu(),
                false, Unlockable.UnlockMethod.FREE, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle"));
        skins.add(new AtlasSkinWrapper("BETA", new BetaSlimeBoss(),
                false, Unlockable.UnlockMethod.FREE, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle"));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle").SetScaleModifier(0.8333333f)
                .SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));

        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, SlimeboundEnum.SLIMEBOUND)
                .SetIdleAnimName("idle").SetScaleModifier(0.8333333f));
    }

    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Keyed by SLIMEBOUND, the same enum the ReloadAnimPatcher uses to look up the default
            // skin.
            LorbeDexMod.allCharacterEntities.put(SlimeboundEnum.SLIMEBOUND, new NetworkSlimeboss());
        }
    }

    @SpirePatch(clz = SlimeboundCharacter.class, method = "reloadAnimation", requiredModId = "downfall", optional = true)
    public static class ReloadAnimPatcher
    {
        /**
         * Intercepts only while connected and only for the local player's own SlimeboundCharacter;
         * any other call continues to the original method.
         */
        public static SpireReturn Prefix(SlimeboundCharacter __instance)
        {
            if(LorbeDexMod.isConnected && (AbstractDungeon.player != null && AbstractDungeon.player.equals(__instance)))
            {
                // Falls back to the registered entity's default skin when the local player has not
                // picked one.
                AtlasSkin lSkin = (AtlasSkin)P2PManager.GetSelf().skin;
                if(lSkin == null)
                {
                    lSkin = (AtlasSkin)(CharacterEntity.Get(SlimeboundEnum.SLIMEBOUND, false).GetDefaultSkin());
                }

                // A skin without its own JSON uses the same skeleton path as skeletonUrl; the
                // skin's raw scale is passed through unchanged.
                Reflection.InvokeMethod("loadAnimation", __instance, lSkin.atlasLoc, lSkin.jsonLoc == null ? "slimeboundResources/SlimeboundImages/char/skeleton.json" : lSkin.jsonLoc, lSkin.scale);
                // Every skin is started on "idle", matching the idle name set on each skin in
                // GetSkins.
                __instance.state.setAnimation(0, "idle", true);
                // Returning here stops the original reloadAnimation from overwriting the skin just
                // loaded.
                return SpireReturn.Return();
            }

            return SpireReturn.Continue();
        }
    }

}
