/*
 * Hits the given monster once with a zero-amount DamageInfo whose source is the monster itself.
 * SpireVariables.noSyncOnDamage is set only for the length of that damage call, and the action
 * then ticks its duration until it ends.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.util.SpireVariables;

public class DamageMonsterAction extends AbstractGameAction {
    public AbstractMonster m;

    public boolean isdone = false;

    public DamageMonsterAction(AbstractMonster m)
    {
        this.m = m;
    }

    @Override
    public void update() {
        if(!isdone){
            SpireVariables.noSyncOnDamage = true;
            m.damage(new DamageInfo(m, 0));
            SpireVariables.noSyncOnDamage = false;
            // isdone is this class's own guard against repeating the hit. The inherited isDone,
            // which tickDuration sets once the duration runs out, is what ends the action.
            isdone = true;
        }
        tickDuration();
    }
}
