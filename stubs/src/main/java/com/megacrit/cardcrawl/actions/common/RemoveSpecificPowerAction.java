// Stand-in for the game's class actions.common.RemoveSpecificPowerAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.powers.AbstractPower;

/** Removes one power (by instance or by ID) from the target. */
public class RemoveSpecificPowerAction extends AbstractGameAction {
    private String powerToRemove;
    private AbstractPower powerInstance;

    public RemoveSpecificPowerAction(AbstractCreature owner, AbstractCreature source, String powerToRemove) {
        setValues(owner, source);
        this.powerToRemove = powerToRemove;
        this.actionType = ActionType.DEBUFF;
        this.duration = 0.1F;
    }

    public RemoveSpecificPowerAction(AbstractCreature owner, AbstractCreature source, AbstractPower powerInstance) {
        setValues(owner, source);
        this.powerInstance = powerInstance;
        this.actionType = ActionType.DEBUFF;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (this.isDone || this.target == null) {
            this.isDone = true;
            return;
        }
        AbstractPower removeMe = this.powerInstance;
        if (removeMe == null) {
            for (AbstractPower p : this.target.powers) {
                if (p.ID != null && p.ID.equals(this.powerToRemove)) {
                    removeMe = p;
                    break;
                }
            }
        }
        // The power is dropped with no expire text above the target, which the game's action shows
        // when a power is removed.
        if (removeMe != null && this.target.powers.remove(removeMe)) {
            removeMe.onRemove();
        }
        this.isDone = true;
    }
}
