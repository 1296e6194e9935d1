// Stand-in for the game's class powers.InvinciblePower (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.powers;

import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;

/** The owner takes at most maxAmt damage per turn; amount is what is left this turn. */
public class InvinciblePower extends AbstractPower {
    public static final String POWER_ID = "Invincible";
    private int maxAmt;

    public InvinciblePower(AbstractCreature owner, int amount) {
        this.name = "Invincible";
        this.ID = POWER_ID;
        this.owner = owner;
        this.amount = amount;
        this.maxAmt = amount;
        this.priority = 99;
        this.type = PowerType.BUFF;
        updateDescription();
    }

    @Override
    public float atDamageFinalReceive(float damage, DamageInfo.DamageType type) {
        if (damage > this.amount) {
            damage = this.amount;
        }
        return damage;
    }

    @Override
    public int onAttacked(DamageInfo info, int damageAmount) {
        if (damageAmount > this.amount) {
            damageAmount = this.amount;
        }
        this.amount -= damageAmount;
        if (this.amount < 0) {
            this.amount = 0;
        }
        updateDescription();
        return damageAmount;
    }

    @Override
    public void atStartOfTurn() {
        this.amount = this.maxAmt;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        // A fixed English text here, where the game builds this description from the power's
        // localized strings.
        this.description = "Can only lose " + this.amount + " more HP this turn.";
    }
}
