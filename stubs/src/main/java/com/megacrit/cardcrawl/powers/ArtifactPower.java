// Stand-in for the game's class powers.ArtifactPower (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.powers;

import com.megacrit.cardcrawl.core.AbstractCreature;

/** Blocks the next debuffs applied to the owner, one per stack (see ApplyPowerAction). */
public class ArtifactPower extends AbstractPower {
    public static final String POWER_ID = "Artifact";

    public ArtifactPower(AbstractCreature owner, int amount) {
        this.name = "Artifact";
        this.ID = POWER_ID;
        this.owner = owner;
        this.amount = amount;
        this.type = PowerType.BUFF;
        updateDescription();
    }

    public void onSpecificTrigger() {
        this.amount--;
        if (this.amount <= 0 && this.owner != null) {
            this.owner.powers.remove(this);
        }
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "Negate the next " + this.amount + " debuff(s).";
    }
}
