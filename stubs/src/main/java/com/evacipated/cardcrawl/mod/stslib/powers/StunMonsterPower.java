// Stand-in for the library mod class com.evacipated.cardcrawl.mod.stslib.powers.StunMonsterPower (plain, only what lorbeDex needs: a power whose
// onInitialApplication the mod patches). The stunned monster shows the STUN intent for amount
// rounds, then gets back the intent it had.
package com.evacipated.cardcrawl.mod.stslib.powers;

import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

public class StunMonsterPower extends AbstractPower {
    public static final String POWER_ID = "stslib:Stunned";

    private AbstractMonster.Intent moveIntent;

    public StunMonsterPower(AbstractMonster owner) {
        this(owner, 1);
    }

    public StunMonsterPower(AbstractMonster owner, int amount) {
        this.name = "Stunned";
        this.ID = POWER_ID;
        this.owner = owner;
        this.amount = amount;
        this.type = PowerType.DEBUFF;
        this.isTurnBased = true;
        updateDescription();
    }

    @Override
    public void onInitialApplication() {
        AbstractMonster m = (AbstractMonster) this.owner;
        this.moveIntent = m.intent;
        m.intent = AbstractMonster.Intent.STUN;
    }

    @Override
    public void atEndOfRound() {
        if (this.amount <= 1) {
            AbstractDungeon.actionManager.addToBottom(new ReducePowerAction(this.owner, this.owner, this, 1));
        } else {
            AbstractDungeon.actionManager.addToBottom(new ReducePowerAction(this.owner, this.owner, POWER_ID, 1));
        }
    }

    @Override
    public void onRemove() {
        if (this.moveIntent != null) {
            ((AbstractMonster) this.owner).intent = this.moveIntent;
        }
    }

    @Override
    public void updateDescription() {
        this.description = "Stunned for " + this.amount + " turn(s).";
    }
}
