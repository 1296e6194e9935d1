// Stand-in for the game's class stances.DivinityStance (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.stances;

import com.megacrit.cardcrawl.actions.common.GainEnergyAction;
import com.megacrit.cardcrawl.actions.watcher.ChangeStanceAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.stance.DivinityParticleEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceAuraEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceChangeParticleGenerator;

/** Attacks deal triple damage; entering gives 3 Energy; it ends at the start of the next turn. */
public class DivinityStance extends AbstractStance {
    public static final String STANCE_ID = "Divinity";

    public DivinityStance() {
        this.ID = STANCE_ID;
        this.name = "Divinity";
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "Attacks deal triple damage; entering gives 3 Energy; it ends at the start of the next turn.";
    }

    @Override
    public float atDamageGive(float damage, DamageInfo.DamageType type) {
        return type == DamageInfo.DamageType.NORMAL ? damage * 3.0F : damage;
    }

    @Override
    public void atStartOfTurn() {
        AbstractDungeon.actionManager.addToBottom(new ChangeStanceAction(NeutralStance.STANCE_ID));
    }

    @Override
    public void onEnterStance() {
        AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(3));
        // Only the particle burst follows the energy gain here; the game's Divinity also plays its
        // enter sound.
        if (AbstractDungeon.player != null && AbstractDungeon.player.hb != null) {
            AbstractDungeon.effectsQueue.add(new StanceChangeParticleGenerator(AbstractDungeon.player.hb.cX, AbstractDungeon.player.hb.cY, STANCE_ID));
        }
    }

    /** Every 0.2 s a Divinity particle, every 0.3 s an aura. */
    @Override
    public void updateAnimation() {
        if (Settings.DISABLE_EFFECTS || AbstractDungeon.effectsQueue == null) {
            return;
        }
        this.particleTimer -= deltaTime();
        if (this.particleTimer < 0.0F) {
            this.particleTimer = 0.2F;
            AbstractDungeon.effectsQueue.add(new DivinityParticleEffect());
        }
        this.particleTimer2 -= deltaTime();
        if (this.particleTimer2 < 0.0F) {
            this.particleTimer2 = 0.3F;
            AbstractDungeon.effectsQueue.add(new StanceAuraEffect(STANCE_ID));
        }
    }
}
