// Stand-in for the game's class stances.WrathStance (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.stances;

import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.stance.StanceAuraEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceChangeParticleGenerator;
import com.megacrit.cardcrawl.vfx.stance.WrathParticleEffect;

/** Attacks deal double damage and the player takes double damage. */
public class WrathStance extends AbstractStance {
    public static final String STANCE_ID = "Wrath";

    public WrathStance() {
        this.ID = STANCE_ID;
        this.name = "Wrath";
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "Attacks deal double damage and the player takes double damage.";
    }

    @Override
    public float atDamageGive(float damage, DamageInfo.DamageType type) {
        return type == DamageInfo.DamageType.NORMAL ? damage * 2.0F : damage;
    }

    @Override
    public float atDamageReceive(float damage, DamageInfo.DamageType type) {
        return type == DamageInfo.DamageType.NORMAL ? damage * 2.0F : damage;
    }

    @Override
    public void onEnterStance() {
        // Only the particle burst is queued on entering here; the game's Wrath also plays its
        // enter sound and an idle sound loop.
        if (AbstractDungeon.player != null && AbstractDungeon.player.hb != null) {
            AbstractDungeon.effectsQueue.add(new StanceChangeParticleGenerator(AbstractDungeon.player.hb.cX, AbstractDungeon.player.hb.cY, STANCE_ID));
        }
    }

    /** Every 0.05 s a Wrath particle, every 0.3 s an aura. */
    @Override
    public void updateAnimation() {
        if (Settings.DISABLE_EFFECTS || AbstractDungeon.effectsQueue == null) {
            return;
        }
        this.particleTimer -= deltaTime();
        if (this.particleTimer < 0.0F) {
            this.particleTimer = 0.05F;
            AbstractDungeon.effectsQueue.add(new WrathParticleEffect());
        }
        this.particleTimer2 -= deltaTime();
        if (this.particleTimer2 < 0.0F) {
            this.particleTimer2 = 0.3F;
            AbstractDungeon.effectsQueue.add(new StanceAuraEffect(STANCE_ID));
        }
    }
}
