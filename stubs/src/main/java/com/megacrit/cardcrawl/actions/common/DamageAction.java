// Stand-in for the game's class actions.common.DamageAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;

/** Deals one hit of damage to the target. */
public class DamageAction extends AbstractGameAction {
    public DamageInfo info;

    public DamageAction(AbstractCreature target, DamageInfo info, AttackEffect effect) {
        this.info = info;
        setValues(target, info.owner, info.base);
        this.attackEffect = effect;
        this.actionType = ActionType.DAMAGE;
        this.duration = 0.1F;
    }

    public DamageAction(AbstractCreature target, DamageInfo info) {
        this(target, info, AttackEffect.NONE);
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        if (!shouldCancelAction()) {
            this.target.damage(this.info);
        }
        this.isDone = true;
    }
}
