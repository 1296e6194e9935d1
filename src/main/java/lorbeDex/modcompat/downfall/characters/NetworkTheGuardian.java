package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import guardian.GuardianMod;
import guardian.characters.GuardianCharacter;
import guardian.patches.GuardianEnum;

import reskinContent.skinCharacter.skins.Guardian.BetaGuardian;
import reskinContent.skinCharacter.skins.Guardian.GuardianChan;
import reskinContent.skinCharacter.skins.Guardian.GuardianOriginal;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.skins.AtlasSkinWrapper;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbGuardian;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

public class NetworkTheGuardian extends NetworkCharPreset
{
    /**
     * These three names are shared by the sending patches at the bottom and by
     * playNetworkAnimation, so both sides must see the same value or the request is ignored.
     */
    public static String request_defensiveMode = "downfall_guardianEnterDefensiveMode";
    public static String request_offensiveMode = "downfall_guardianEnterOffensiveMode";
    public static String request_shatteredMode = "downfall_guardianEnterShatteredMode";

    /**
     * Location handed to each plain AtlasSkin below (NATURE, TWITCH, GHOST, HEARTSLAYER); the
     * wrapper skins take their files from the reskin objects instead.
     */
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_theguardian/";

    public NetworkTheGuardian()
    {
        // The wrapped GuardianCharacter is what every animation call in this class acts on;
        // skeletonUrl is the fallback skeleton for skins whose jsonLoc is null.
        super(new GuardianCharacter("The Guardian", GuardianEnum.GUARDIAN));
        energyOrb = new CustomizableEnergyOrbGuardian();
        skeletonUrl = "guardianResources/GuardianImages/char/skeleton.json";
    }

    /**
     * Offensive mode sets bigOrb to true and defensive sets it to false; shattered mode leaves it
     * as it was.
     */
    public void SetOrbScale(boolean newVal)
    {
        ((CustomizableEnergyOrbGuardian)energyOrb).bigOrb = newVal;
    }

    public void reloadAnimation()
    {
        // The cast holds for every skin added in GetSkins, since each is an AtlasSkin or a wrapper
        // returned as one. The scale is inverted, so a GetScale of 0.4 loads at 2.5.
        AtlasSkin skin = (AtlasSkin)currentSkin;
        if(skin == null)
            skin = GetDefaultSkin();
        loadAnimation(skin.atlasLoc, (skin.jsonLoc == null ? skeletonUrl : skin.jsonLoc), 1.0F / GetScale());
        source.state.setAnimation(0, "idle", true);
    }

    /**
     * Wrappers must be checked before plain AtlasSkin, because a wrapper is also an AtlasSkin and
     * would otherwise always count as original. Among the listed skins only BASE sets isOriginal;
     * CHAN and BETA pass false and take the transition-based branches.
     */
    private boolean isSkinOriginal()
    {
        if(currentSkin == null) return true;

        if(currentSkin instanceof AtlasSkinWrapper) return ((AtlasSkinWrapper)currentSkin).isOriginal;
        if(currentSkin instanceof AtlasSkin) return true;

        return false;
    }

    public void switchToDefensiveMode()
    {
        SetOrbScale(false);

        GuardianCharacter guardian = (GuardianCharacter)source;
        // The inShattered flag is read by reflection. Nothing happens while shattered or already
        // defensive, so a repeated request does not restart the animation.
        if (!(Boolean) Reflection.getFieldValue("inShattered", source) && !guardian.inDefensive)
        {
            if(isSkinOriginal())
            {
                setStateDataMix("idle", "defensive", 0.2F);
                guardian.state.setTimeScale(0.75F);
                guardian.state.setAnimation(0, "defensive", true);
                guardian.inDefensive = true;
            }

            else
            {
                // Non-original skins reload their atlas first, then play "transition" once at
                // double speed and queue "defensive" to loop straight after it.
                reloadAnimation();
                source.state.setTimeScale(2.0F);
                source.state.setAnimation(0, "transition", false);
                source.state.addAnimation(0, "defensive", true, 0.0F);
                guardian.inDefensive = true;
            }
        }
    }

    public void switchToOffensiveMode()
    {
        SetOrbScale(true);

        GuardianCharacter guardian = (GuardianCharacter)source;
        // When not shattered, this acts only if the character is in defensive; when shattered, the
        // else branch leaves shattered for idle and clears the flag.
        if (!(Boolean) Reflection.getFieldValue("inShattered", source))
        {
            if (guardian.inDefensive)
            {
                if(isSkinOriginal())
                {
                    CardCrawlGame.sound.playA("GUARDIAN_ROLL_UP", 0.25F);
                    setStateDataMix("defensive", "idle", 0.2F);
                    guardian.state.setTimeScale(0.75F);
                    guardian.state.setAnimation(0, "idle", true);
                    guardian.inDefensive = false;
                }

                else
                {
                    // Non-original skins play a one-shot "offensive" clip with a shorter 0.1 s mix
                    // before looping idle.
                    CardCrawlGame.sound.playA("GUARDIAN_ROLL_UP", 0.25F);
                    setStateDataMix("defensive", "offensive", 0.1F);
                    guardian.state.setTimeScale(0.75F);
                    guardian.state.setAnimation(0, "offensive", false);
                    guardian.state.addAnimation(0, "idle", true, 0.0F);
                    guardian.inDefensive = false;
                }
            }
        }

        else
        {
            setStateDataMix("transition", "idle", 0.2F);
            guardian.state.setTimeScale(0.75F);
            guardian.state.setAnimation(0, "idle", true);
            Reflection.setFieldValue("inShattered", guardian, false);
        }
    }

    public void switchToShatteredMode()
    {
        GuardianCharacter guardian = (GuardianCharacter)source;
        if (!(Boolean) Reflection.getFieldValue("inShattered", source))
        {
            // The mix starts from the current pose, defensive or idle, so the blend into
            // "transition" begins from what is showing; "transition" then loops as the shattered
            // pose.
            if(guardian.inDefensive) setStateDataMix("defensive", "transition", 0.2F);
            else setStateDataMix("idle", "transition", 0.2F);

            guardian.state.setTimeScale(0.75F);
            guardian.state.setAnimation(0, "transition", true);
            Reflection.setFieldValue("inShattered", guardian, true);
        }
    }

    @Override
    public String GetThreeLetterID() {
        return "DGI";
    }

    @Override
    public CharacterEntity CreateNew() {
        return new NetworkTheGuardian();
    }

    @Override
    public Texture GetNameplateIcon(String nameplate) {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_theguardian/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon() {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_theguardian/default.png");
    }

    @Override
    public Color GetCharColor() {
        return GuardianMod.mainGuardianColor;
    }

    @Override
    public Texture GetWhiteSpecialIcon() {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_theguardian/whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock() {
        return UIElements.Nameplates.reward_guardian;
    }

    @Override
    public PlayerSkin GetGhostSkin() {
        // Uses the preset's playerClass, while the other skins pass GuardianEnum.GUARDIAN
        // directly.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass)
                .SetIdleAnimName("idle").SetScaleModifier(0.4f).SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin() {
        return new AtlasSkinWrapper("BASE", new GuardianOriginal(), true, Unlockable.UnlockMethod.FREE,GuardianEnum.GUARDIAN).SetIdleAnimName("idle");
    }

    @Override
    public void GetSkins()
    {
        // GetDefaultSkin and GetGhostSkin build a new object on each call, so these list entries
        // are separate instances from the ones returned later.
        skins.add(GetDefaultSkin());
        skins.add(new AtlasSkin("NATURE", skinFolderLoc, Unlockable.UnlockMethod.FREE,GuardianEnum.GUARDIAN).SetIdleAnimName("idle").SetScaleModifier(0.4f));
        skins.add(new AtlasSkinWrapper("CHAN", new GuardianChan(), false, Unlockable.UnlockMethod.FREE,GuardianEnum.GUARDIAN).SetIdleAnimName("idle"));
        skins.add(new AtlasSkinWrapper("BETA",new BetaGuardian(), false, Unlockable.UnlockMethod.FREE,GuardianEnum.GUARDIAN).SetIdleAnimName("idle"));
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, GuardianEnum.GUARDIAN).SetIdleAnimName("idle").SetScaleModifier(0.4f).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        skins.add(GetGhostSkin());
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, GuardianEnum.GUARDIAN).SetIdleAnimName("idle").SetScaleModifier(0.4f));
    }

    @Override
    public void playNetworkAnimation(String animation) {
        // The base class handles shared requests first; a name matching none of the three strings
        // falls through with no mode change.
        super.playNetworkAnimation(animation);

        if(animation.equals(request_defensiveMode)) switchToDefensiveMode();
        if(animation.equals(request_offensiveMode)) switchToOffensiveMode();
        if(animation.equals(request_shatteredMode)) switchToShatteredMode();
    }

    @SpirePatch(clz = LorbeDexMod.class, method="RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix(){
            // Keyed by GuardianEnum.GUARDIAN; requiredModId with optional = true means the patch
            // is skipped when Downfall is absent.
            LorbeDexMod.allCharacterEntities.put(GuardianEnum.GUARDIAN, new NetworkTheGuardian());
        }
    }

    @SpirePatch(clz = GuardianCharacter.class, method = "reloadAnimation", requiredModId = "downfall", optional = true)
    public static class ReloadAnimPatcher
    {
        public static SpireReturn Prefix(GuardianCharacter __instance)
        {
            // Only the local player's character is redirected while connected; any other
            // GuardianCharacter, such as a peer's source, runs the original method.
            if(LorbeDexMod.isConnected && AbstractDungeon.player != null && AbstractDungeon.player.equals(__instance))
            {
                AtlasSkin lSkin = (AtlasSkin) P2PManager.GetSelf().skin;
                // With no skin chosen, this falls back to the default skin of the registered
                // Guardian entity, which is the BASE wrapper.
                if(lSkin == null) lSkin = (AtlasSkin) CharacterEntity.Get(GuardianEnum.GUARDIAN, false).GetDefaultSkin();

                SpireLogger.Log("LOADING SKIN WITH SCALE " + lSkin.scale);

                // Same skeleton fallback and inverted scale as reloadAnimation above, but the skin
                // and scale come from the local P2P player record. Returning Return skips the
                // original reloadAnimation.
                Reflection.InvokeMethod("loadAnimation", __instance, lSkin.atlasLoc, lSkin.jsonLoc == null ? "guardianResources/GuardianImages/char/skeleton.json" : lSkin.jsonLoc, 1.0f / lSkin.scale);
                __instance.state.setAnimation(0, "idle", true);
                return SpireReturn.Return();
            }
            return SpireReturn.Continue();
        }
    }

    @SpirePatch2(clz = GuardianCharacter.class, method = "switchToDefensiveMode", requiredModId = "downfall", optional = true)
    public static class SwitchToDefensiveModePatcher
    {
        public static void Postfix(GuardianCharacter __instance)
        {
            // As a postfix this runs after the local switch, and the request is sent even when the
            // switch changed nothing; peers apply the same guards on their copy.
            if(LorbeDexMod.isConnected) P2PMessageSender.Send_PlayNetworkAnimation(request_defensiveMode);
        }
    }

    @SpirePatch2(clz = GuardianCharacter.class, method = "switchToOffensiveMode", requiredModId = "downfall", optional = true)
    public static class SwitchToOffensiveModePatcher
    {
        public static void Postfix(GuardianCharacter __instance)
        {
            if(LorbeDexMod.isConnected) P2PMessageSender.Send_PlayNetworkAnimation(request_offensiveMode);
        }
    }

    @SpirePatch2(clz = GuardianCharacter.class, method = "switchToShatteredMode", requiredModId = "downfall", optional = true)
    public static class SwitchToShatteredModePatcher
    {
        public static void Postfix(GuardianCharacter __instance)
        {
            if(LorbeDexMod.isConnected) P2PMessageSender.Send_PlayNetworkAnimation(request_shatteredMode);
        }
    }
}
