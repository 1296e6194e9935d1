// Stand-in for the game's class actions.common.ReducePowerAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.powers.AbstractPower;

/** Lowers a power of the target by amount; a power that would reach 0 or less is removed. */
public class ReducePowerAction extends AbstractGameAction {
    private String powerID;
    private AbstractPower powerInstance;

    public ReducePowerAction(AbstractCreature target, AbstractCreature source, String power, int amount) {
        setValues(target, source, amount);
        this.powerID = power;
        this.actionType = ActionType.REDUCE_POWER;
        this.duration = 0.1F;
    }

    public ReducePowerAction(AbstractCreature target, AbstractCreature source, AbstractPower powerInstance, int amount) {
        setValues(target, source, amount);
        this.powerInstance = powerInstance;
        this.actionType = ActionType.REDUCE_POWER;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        AbstractPower reduceMe = this.powerInstance;
        if (reduceMe == null && this.powerID != null && this.target != null) {
            for (AbstractPower p : this.target.powers) {
                if (this.powerID.equals(p.ID)) {
                    reduceMe = p;
                    break;
                }
            }
        }
        if (reduceMe != null && this.target != null) {
            if (this.amount < reduceMe.amount || reduceMe.canGoNegative) {
                reduceMe.reducePower(this.amount);
                reduceMe.flash();
            } else if (this.target.powers.remove(reduceMe)) {
                reduceMe.onRemove();
            }
        }
        this.isDone = true;
    }
}
