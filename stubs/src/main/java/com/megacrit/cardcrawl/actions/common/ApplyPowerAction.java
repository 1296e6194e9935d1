// Stand-in for the game's class actions.common.ApplyPowerAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.powers.ArtifactPower;

import java.util.Collections;

/**
 * Gives a power to the target: stacks it onto a power with the same ID the target already has,
 * else adds it. A debuff is cancelled by one stack of Artifact instead.
 */
public class ApplyPowerAction extends AbstractGameAction {
    /**
     * The game's action first lets each of the source's powers react through onApplyPower; this
     * stub skips that hook and goes straight to the Artifact check and the stack-or-add step.
     */
    private AbstractPower powerToApply;

    public ApplyPowerAction(AbstractCreature target, AbstractCreature source, AbstractPower powerToApply, int stackAmount) {
        setValues(target, source, stackAmount);
        this.powerToApply = powerToApply;
        this.actionType = ActionType.POWER;
        this.duration = 0.1F;
        this.startDuration = 0.1F;
    }

    public ApplyPowerAction(AbstractCreature target, AbstractCreature source, AbstractPower powerToApply) {
        this(target, source, powerToApply, powerToApply.amount);
    }

    public ApplyPowerAction(AbstractCreature target, AbstractCreature source, AbstractPower powerToApply, int stackAmount, boolean isFast) {
        this(target, source, powerToApply, stackAmount);
        if (isFast) {
            this.duration = 0.0F;
            this.startDuration = 0.0F;
        }
    }

    public AbstractPower getPowerToApply() {
        return this.powerToApply;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        if (this.target == null || this.target.isDying || this.target.isEscaping || this.powerToApply == null) {
            this.isDone = true;
            return;
        }
        if (this.powerToApply.type == AbstractPower.PowerType.DEBUFF && this.source != this.target) {
            for (AbstractPower p : this.target.powers) {
                if (p instanceof ArtifactPower) {
                    ((ArtifactPower) p).onSpecificTrigger();
                    this.isDone = true;
                    return;
                }
            }
        }
        AbstractPower existing = null;
        for (AbstractPower p : this.target.powers) {
            if (p.ID != null && p.ID.equals(this.powerToApply.ID)) {
                existing = p;
                break;
            }
        }
        if (existing != null) {
            existing.stackPower(this.amount);
            existing.flash();
        } else {
            this.powerToApply.owner = this.target;
            this.target.powers.add(this.powerToApply);
            Collections.sort(this.target.powers);
            this.powerToApply.onInitialApplication();
            this.powerToApply.flash();
        }
        this.isDone = true;
    }
}
