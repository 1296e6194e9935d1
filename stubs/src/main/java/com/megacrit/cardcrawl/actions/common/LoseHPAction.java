// Stand-in for the game's class actions.common.LoseHPAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;

/** The target loses amount HP, ignoring block. */
public class LoseHPAction extends AbstractGameAction {
    public LoseHPAction(AbstractCreature target, AbstractCreature source, int amount) {
        this(target, source, amount, AttackEffect.NONE);
    }

    public LoseHPAction(AbstractCreature target, AbstractCreature source, int amount, AttackEffect effect) {
        setValues(target, source, amount);
        this.attackEffect = effect;
        this.actionType = ActionType.DAMAGE;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        // attackEffect is stored but never shown here, while the game's action plays that effect
        // on the target before the HP loss.
        if (!shouldCancelAction()) {
            this.target.damage(new DamageInfo(this.source, this.amount, DamageInfo.DamageType.HP_LOSS));
        }
        this.isDone = true;
    }
}
