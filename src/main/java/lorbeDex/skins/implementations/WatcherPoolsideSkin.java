/*
 * A Watcher skin on the atlas skin base, plus two prefixes that replace the vanilla particle
 * animation of Wrath and Calm. When the creature showing the stance wears this skin, Wrath emits
 * sand and an orange aura, and Calm emits bubbles and a blue aura. Which creature that is depends
 * on StanceSwitchPatch.renderOn. If it is null, the local player is used; if it is a
 * CharacterEntity, its P2P player is looked up. The countdown timers live in the stance object's
 * own private fields, which are read and written back each frame through reflection.
 */
package lorbeDex.skins.implementations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.stances.AbstractStance;
import com.megacrit.cardcrawl.stances.CalmStance;
import com.megacrit.cardcrawl.stances.WrathStance;

import java.io.Serializable;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.effects.AuraEffect;
import lorbeDex.effects.BubblesParticleEffect;
import lorbeDex.effects.SandParticleEffect;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.patches.StanceSwitchPatch;
import lorbeDex.skins.subdefinitions.WatcherAtlasSkin;
import lorbeDex.util.Reflection;

public class WatcherPoolsideSkin extends WatcherAtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public final static String skinID = "POOLSIDE";
    public final static Unlockable.UnlockMethod unlockMethod = Unlockable.UnlockMethod.ACHIEVEMENT;
    public final static AbstractPlayer.PlayerClass playerClass = AbstractPlayer.PlayerClass.WATCHER;

    public WatcherPoolsideSkin(String resourceLoc)
    {
        super(skinID, resourceLoc, unlockMethod, playerClass);

        // Two trail colours, added in order: blue first, then orange.
        AddTrailColour(NetworkColor.valueOf("#02B5ED"));
        AddTrailColour(NetworkColor.valueOf("#F49938"));
        cardColor = AbstractCard.CardColor.PURPLE;

        NoEye();
        SetUnlockDescription("This skin is a reward for participating in May, June, or July 2023 raids");
    }

    @SpirePatch2(clz = WrathStance.class, method = "updateAnimation")
    public static class WrathStancePatch
    {
        /**
         * Returning SpireReturn.Return skips vanilla updateAnimation. Continue lets it run, which
         * happens whenever the client is disconnected or no matching skin is found.
         */
        public static SpireReturn Prefix(AbstractStance __instance)
        {
            if(LorbeDexMod.isConnected)
            {
                // With renderOn null, the local skin decides and the local player is the source of
                // the effects.
                if(StanceSwitchPatch.renderOn == null)
                {
                    if(P2PManager.GetSelf().skin instanceof WatcherPoolsideSkin)
                    {
                        UpdateReplacement(__instance, AbstractDungeon.player);
                        return SpireReturn.Return();
                    }
                }
                else if(StanceSwitchPatch.renderOn instanceof CharacterEntity)
                {
                    // Uses renderOn's playerID to find the P2P player. A missing player, a
                    // different skin, or a renderOn that is not a CharacterEntity all fall through
                    // to vanilla.
                    P2PPlayer p = P2PManager.GetPlayer(((CharacterEntity)StanceSwitchPatch.renderOn).playerID);
                    if(p != null && p.skin instanceof WatcherPoolsideSkin)
                    {
                        UpdateReplacement(__instance, StanceSwitchPatch.renderOn);
                        return SpireReturn.Return();
                    }
                }
            }

            return SpireReturn.Continue();
        }

        /**
         * Keeps the countdown on the stance instance between frames. Without the write-back at the
         * end, every frame would restart from the same stored value.
         */
        public static void UpdateReplacement(AbstractStance s, AbstractCreature updateSource)
        {
            // The reflected object is cast and unboxed as a Float, so these fields must hold
            // floats.
            float particleTimer = (float)Reflection.getFieldValue("particleTimer", s);
            float particleTimer2 = (float)Reflection.getFieldValue("particleTimer2", s);
            // DISABLE_EFFECTS stops only the sand particles; the aura is still emitted.
            if (!Settings.DISABLE_EFFECTS)
            {
                particleTimer -= Gdx.graphics.getDeltaTime();
                if (particleTimer < 0.0f)
                {
                    // A fixed 0.05 s gives up to twenty sand particles a second, at most one per
                    // frame, and any overshoot is dropped on reset.
                    particleTimer = 0.05f;
                    AbstractDungeon.effectsQueue.add(new SandParticleEffect(updateSource));
                }
            }
            particleTimer2 -= Gdx.graphics.getDeltaTime();
            if (particleTimer2 < 0.0f)
            {
                // The aura interval is redrawn from 0.3–0.4 s each time it fires.
                particleTimer2 = MathUtils.random(0.3f, 0.4f);
                AbstractDungeon.effectsQueue.add(new AuraEffect(Color.valueOf("#FFA723FF"), updateSource));
            }

            Reflection.setFieldValue("particleTimer", s, particleTimer);
            Reflection.setFieldValue("particleTimer2", s, particleTimer2);
        }
    }

    @SpirePatch2(clz = CalmStance.class, method = "updateAnimation")
    public static class CalmStancePatch
    {
        /**
         * Same gate as the Wrath patch. Only the replacement below differs: it uses bubbles, a
         * slower interval and a blue aura.
         */
        public static SpireReturn Prefix(AbstractStance __instance)
        {
            if(LorbeDexMod.isConnected)
            {
                if(StanceSwitchPatch.renderOn == null)
                {
                    if(P2PManager.GetSelf().skin instanceof WatcherPoolsideSkin)
                    {
                        UpdateReplacement(__instance, AbstractDungeon.player);
                        return SpireReturn.Return();
                    }
                }
                else if(StanceSwitchPatch.renderOn instanceof CharacterEntity)
                {
                    P2PPlayer p = P2PManager.GetPlayer(((CharacterEntity)StanceSwitchPatch.renderOn).playerID);
                    if(p != null && p.skin instanceof WatcherPoolsideSkin)
                    {
                        UpdateReplacement(__instance, StanceSwitchPatch.renderOn);
                        return SpireReturn.Return();
                    }
                }
            }

            return SpireReturn.Continue();
        }

        public static void UpdateReplacement(AbstractStance s, AbstractCreature updateSource)
        {
            float particleTimer = (float)Reflection.getFieldValue("particleTimer", s);
            float particleTimer2 = (float)Reflection.getFieldValue("particleTimer2", s);
            // As with Wrath, the effects setting stops only the bubbles.
            if (!Settings.DISABLE_EFFECTS)
            {
                particleTimer -= Gdx.graphics.getDeltaTime();
                if (particleTimer < 0.0f)
                {
                    // Bubbles every 0.1 s, half the Wrath sand rate.
                    particleTimer = 0.1f;
                    AbstractDungeon.effectsQueue.add(new BubblesParticleEffect(updateSource));
                }
            }
            particleTimer2 -= Gdx.graphics.getDeltaTime();
            if (particleTimer2 < 0.0f)
            {
                // The Calm aura comes less often than the Wrath aura, every 0.45–0.55 s.
                particleTimer2 = MathUtils.random(0.45f, 0.55f);
                AbstractDungeon.effectsQueue.add(new AuraEffect(Color.valueOf("#00A8FFFF"), updateSource));
            }

            // The write-back keeps the decremented timers on the stance for the next frame.
            Reflection.setFieldValue("particleTimer", s, particleTimer);
            Reflection.setFieldValue("particleTimer2", s, particleTimer2);
        }
    }

}
