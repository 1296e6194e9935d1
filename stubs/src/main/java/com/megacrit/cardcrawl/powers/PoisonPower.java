// Stand-in for the game's class powers.PoisonPower (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.powers;

import com.megacrit.cardcrawl.actions.common.LoseHPAction;
import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** At the start of its owner's turn the owner loses amount HP, then the poison drops by 1. */
public class PoisonPower extends AbstractPower {
    public static final String POWER_ID = "Poison";
    private AbstractCreature source;

    public PoisonPower(AbstractCreature owner, AbstractCreature source, int poisonAmt) {
        this.name = "Poison";
        this.ID = POWER_ID;
        this.owner = owner;
        this.source = source;
        this.amount = Math.min(poisonAmt, 9999);
        this.type = PowerType.DEBUFF;
        this.isTurnBased = true;
        updateDescription();
    }

    @Override
    public void stackPower(int stackAmount) {
        super.stackPower(stackAmount);
        if (this.amount > 9999) {
            this.amount = 9999;
        }
    }

    @Override
    public void atStartOfTurn() {
        // The game ticks poison only during combat while a monster still lives; this stub checks
        // just that the owner exists and is not dying.
        if (this.owner == null || this.owner.isDying) {
            return;
        }
        AbstractDungeon.actionManager.addToBottom(new LoseHPAction(this.owner, this.source, this.amount));
        AbstractDungeon.actionManager.addToBottom(new ReducePowerAction(this.owner, this.owner, this, 1));
    }

    @Override
    public void updateDescription() {
        this.description = "At the start of its turn, loses " + this.amount + " HP, then Poison is reduced by 1.";
    }
}
