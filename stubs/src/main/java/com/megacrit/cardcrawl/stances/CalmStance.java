// Stand-in for the game's class stances.CalmStance (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.stances;

import com.megacrit.cardcrawl.actions.common.GainEnergyAction;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.stance.CalmParticleEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceAuraEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceChangeParticleGenerator;

/** Leaving Calm gives 2 Energy. */
public class CalmStance extends AbstractStance {
    public static final String STANCE_ID = "Calm";

    public CalmStance() {
        this.ID = STANCE_ID;
        this.name = "Calm";
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "Leaving Calm gives 2 Energy.";
    }

    @Override
    public void onEnterStance() {
        // Only the particle burst is queued on entering here; the game's Calm also plays its enter
        // sound and an idle sound loop.
        if (AbstractDungeon.player != null && AbstractDungeon.player.hb != null) {
            AbstractDungeon.effectsQueue.add(new StanceChangeParticleGenerator(AbstractDungeon.player.hb.cX, AbstractDungeon.player.hb.cY, STANCE_ID));
        }
    }

    @Override
    public void onExitStance() {
        AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(2));
    }

    /** Every 0.04 s a Calm particle, every 0.3 s an aura. */
    @Override
    public void updateAnimation() {
        if (Settings.DISABLE_EFFECTS || AbstractDungeon.effectsQueue == null) {
            return;
        }
        this.particleTimer -= deltaTime();
        if (this.particleTimer < 0.0F) {
            this.particleTimer = 0.04F;
            AbstractDungeon.effectsQueue.add(new CalmParticleEffect());
        }
        this.particleTimer2 -= deltaTime();
        if (this.particleTimer2 < 0.0F) {
            this.particleTimer2 = 0.3F;
            AbstractDungeon.effectsQueue.add(new StanceAuraEffect(STANCE_ID));
        }
    }
}
