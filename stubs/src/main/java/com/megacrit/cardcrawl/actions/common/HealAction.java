// Stand-in for the game's class actions.common.HealAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;

/** The target heals amount HP. */
public class HealAction extends AbstractGameAction {
    public HealAction(AbstractCreature target, AbstractCreature source, int amount) {
        setValues(target, source, amount);
        this.actionType = ActionType.HEAL;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        if (this.target != null && !this.target.isDying) {
            this.target.heal(this.amount);
        }
        this.isDone = true;
    }
}
