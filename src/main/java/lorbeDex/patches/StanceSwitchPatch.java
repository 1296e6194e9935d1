/*
 * All patches act only while LorbeDexMod.isConnected is true. Two static flags steer them.
 * NotifyOnStanceSwitch gates the postfixes on each stance's onEnterStance that send the player's
 * stance through P2PMessageSender. renderOn redirects visuals: when set, the Divinity, Wrath and
 * Calm entry prefixes skip the game's entry code, and the postfixes on the aura and particle
 * constructors move each new effect onto renderOn's hitbox. A caller sets renderOn before
 * triggering stance visuals for another creature and clears it afterwards.
 */
package lorbeDex.patches;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.stances.CalmStance;
import com.megacrit.cardcrawl.stances.DivinityStance;
import com.megacrit.cardcrawl.stances.NeutralStance;
import com.megacrit.cardcrawl.stances.WrathStance;
import com.megacrit.cardcrawl.vfx.stance.CalmParticleEffect;
import com.megacrit.cardcrawl.vfx.stance.DivinityParticleEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceAuraEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceChangeParticleGenerator;
import com.megacrit.cardcrawl.vfx.stance.WrathParticleEffect;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.util.FieldManager;

/**
 * Sends the local stance to the other players on stance entry, and redraws stance visuals on another
 * creature when renderOn is set.
 */
public class StanceSwitchPatch
{
    /**
     * Clearing this stops the stance message from being sent but leaves the stance change itself
     * untouched; it is read at each stance entry.
     */
    public static boolean NotifyOnStanceSwitch = true;
    /**
     * Every stance effect constructed while this is non-null is repositioned onto this creature,
     * so it must be reset to null for the local player's effects to draw in their normal place.
     */
    public static AbstractCreature renderOn = null;

    @SpirePatch(clz = WrathStance.class, method = "onEnterStance")
    public static class WrathStancePatch
    {
        public static void Postfix()
        {
            // Sends AbstractDungeon.player.stance, not the stance instance being entered. Neutral
            // is patched too, so leaving a stance is also reported.
            if(LorbeDexMod.isConnected && NotifyOnStanceSwitch)
                P2PMessageSender.Send_PlayerChangedStance(AbstractDungeon.player.stance);
        }
    }

    @SpirePatch(clz = DivinityStance.class, method = "onEnterStance")
    public static class DivinityStancePatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected && NotifyOnStanceSwitch)
                P2PMessageSender.Send_PlayerChangedStance(AbstractDungeon.player.stance);
        }
    }

    @SpirePatch(clz = NeutralStance.class, method = "onEnterStance")
    public static class NeutralStancePatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected && NotifyOnStanceSwitch)
                P2PMessageSender.Send_PlayerChangedStance(AbstractDungeon.player.stance);
        }
    }

    @SpirePatch(clz = CalmStance.class, method = "onEnterStance")
    public static class CalmStancePatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected && NotifyOnStanceSwitch)
                P2PMessageSender.Send_PlayerChangedStance(AbstractDungeon.player.stance);
        }
    }

    @SpirePatch(clz = StanceAuraEffect.class, method=SpirePatch.CONSTRUCTOR)
    public static class StanceAuraPatcher
    {
        public static void Postfix(StanceAuraEffect __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                // Overwrites the private x and y that the constructor set, using reflection. Each
                // value is the hitbox centre plus random jitter, minus half the atlas region's
                // packed size so the sprite's centre lands on that point. For a hitbox 200 wide, x
                // jitter spans ±12.5; y jitter spans -height/16 to +height/12.
                FieldManager.setField("x", __instance, StanceAuraEffect.class, (renderOn.hb.cX + MathUtils.random(-renderOn.hb.width / 16.0F, renderOn.hb.width / 16.0F) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, StanceAuraEffect.class)).packedWidth / 2.0F));
                FieldManager.setField("y", __instance, StanceAuraEffect.class, (renderOn.hb.cY + MathUtils.random(-renderOn.hb.height / 16.0F, renderOn.hb.height / 12.0F) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, StanceAuraEffect.class)).packedHeight / 2.0F));
            }
        }
    }

    @SpirePatch(clz = DivinityStance.class, method="onEnterStance")
    public static class DivinityPatcher
    {
        /**
         * Queues the stance-change burst at renderOn's hitbox centre and skips the game's own
         * entry code, which would otherwise play its effects at the local player.
         */
        public static SpireReturn Prefix(DivinityStance __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                AbstractDungeon.effectsQueue.add(new StanceChangeParticleGenerator(renderOn.hb.cX, renderOn.hb.cY, "Divinity"));
                return SpireReturn.Return(null);
            }
            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz = WrathStance.class, method="onEnterStance")
    public static class WrathPatcher
    {
        public static SpireReturn Prefix(WrathStance __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                AbstractDungeon.effectsQueue.add(new StanceChangeParticleGenerator(renderOn.hb.cX, renderOn.hb.cY, "Wrath"));
                return SpireReturn.Return(null);
            }
            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz = CalmStance.class, method="onEnterStance")
    public static class CalmPatcher
    {
        /**
         * Calm skips the game's entry code but, unlike Divinity and Wrath, queues no burst of its
         * own.
         */
        public static SpireReturn Prefix(CalmStance __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
                return SpireReturn.Return(null);

            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz = DivinityParticleEffect.class, method = SpirePatch.CONSTRUCTOR)
    public static class DivinityEffectsPatcher
    {
        public static void Postfix(DivinityParticleEffect __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                // Particles spread over the whole hitbox width plus a margin. With scale 1 and
                // width 200, x falls between cX-150 and cX+150 before the half-width offset, and y
                // runs from -height/2+10 to height/2-20 around cY.
                FieldManager.setField("x", __instance, DivinityParticleEffect.class, (renderOn.hb.cX + MathUtils.random(-renderOn.hb.width / 2.0F - 50.0F * Settings.scale, renderOn.hb.width / 2.0F + 50.0F * Settings.scale) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, DivinityParticleEffect.class)).packedWidth / 2.0F));
                FieldManager.setField("y", __instance, DivinityParticleEffect.class, (renderOn.hb.cY + MathUtils.random(-renderOn.hb.height / 2.0F + 10.0F * Settings.scale, renderOn.hb.height / 2.0F - 20.0F * Settings.scale) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, DivinityParticleEffect.class)).packedHeight / 2.0F));
            }
        }
    }

    @SpirePatch(clz = WrathParticleEffect.class, method = SpirePatch.CONSTRUCTOR)
    public static class WrathEffectsPatcher
    {
        public static void Postfix(WrathParticleEffect __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                // The y range reads -height/2 - -10*scale, which equals -height/2 + 10*scale, so
                // with height 300 and scale 1 it spans cY-140 to cY+140.
                FieldManager.setField("x", __instance, WrathParticleEffect.class, (renderOn.hb.cX + MathUtils.random(-renderOn.hb.width / 2.0F - 30.0F * Settings.scale, renderOn.hb.width / 2.0F + 30.0F * Settings.scale) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, WrathParticleEffect.class)).packedWidth / 2.0F));
                FieldManager.setField("y", __instance, WrathParticleEffect.class, (renderOn.hb.cY + MathUtils.random(-renderOn.hb.height / 2.0F - -10.0F * Settings.scale, renderOn.hb.height / 2.0F - 10.0F * Settings.scale) - ((TextureAtlas.AtlasRegion)FieldManager.getField("img", __instance, WrathParticleEffect.class)).packedHeight / 2.0F));
            }
        }
    }

    @SpirePatch(clz = CalmParticleEffect.class, method = SpirePatch.CONSTRUCTOR)
    public static class CalmEffectsPatcher
    {
        public static void Postfix(CalmParticleEffect __instance)
        {
            if(LorbeDexMod.isConnected && renderOn != null)
            {
                // Calm uses a fixed 32 offset instead of the atlas region size and places
                // particles right of centre: with scale 1, x lands between cX+68 and cX+128, and y
                // between cY-82 and cY+188.
                FieldManager.setField("x", __instance, CalmParticleEffect.class, (renderOn.hb.cX + MathUtils.random(100.0F, 160.0F) * Settings.scale - 32.0F));
                FieldManager.setField("y", __instance, CalmParticleEffect.class, (renderOn.hb.cY + MathUtils.random(-50.0F, 220.0F) * Settings.scale - 32.0F));
            }
        }
    }
}
