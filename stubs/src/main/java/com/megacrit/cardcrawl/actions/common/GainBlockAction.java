// Stand-in for the game's class actions.common.GainBlockAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;

/** The target gains amount block. */
public class GainBlockAction extends AbstractGameAction {
    public GainBlockAction(AbstractCreature target, AbstractCreature source, int amount) {
        setValues(target, source, amount);
        this.actionType = ActionType.BLOCK;
        this.duration = 0.1F;
    }

    public GainBlockAction(AbstractCreature target, int amount) {
        this(target, target, amount);
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        if (this.target != null && !this.target.isDying) {
            this.target.addBlock(this.amount);
        }
        this.isDone = true;
    }
}
