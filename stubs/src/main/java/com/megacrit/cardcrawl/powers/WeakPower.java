// Stand-in for the game's class powers.WeakPower (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.powers;

import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** The owner deals 25% less attack damage; lasts amount rounds. */
public class WeakPower extends AbstractPower {
    public static final String POWER_ID = "Weakened";
    private boolean justApplied;

    public WeakPower(AbstractCreature owner, int amount, boolean isSourceMonster) {
        this.name = "Weak";
        this.ID = POWER_ID;
        this.owner = owner;
        this.amount = amount;
        this.type = PowerType.DEBUFF;
        this.isTurnBased = true;
        this.justApplied = isSourceMonster;
        updateDescription();
    }

    @Override
    public void atEndOfRound() {
        if (this.justApplied) {
            this.justApplied = false;
            return;
        }
        if (this.amount <= 1) {
            AbstractDungeon.actionManager.addToBottom(new ReducePowerAction(this.owner, this.owner, this, 1));
        } else {
            AbstractDungeon.actionManager.addToBottom(new ReducePowerAction(this.owner, this.owner, POWER_ID, 1));
        }
    }

    @Override
    public float atDamageGive(float damage, DamageInfo.DamageType type) {
        // Weak always scales NORMAL damage by 0.75 in this stub; the game's class uses 0.6 instead
        // when the owner is a monster and the player holds Paper Crane.
        return type == DamageInfo.DamageType.NORMAL ? damage * 0.75F : damage;
    }

    @Override
    public void updateDescription() {
        this.description = "Deals 25% less attack damage for " + this.amount + " turn(s).";
    }
}
