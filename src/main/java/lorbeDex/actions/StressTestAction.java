/*
 * Hits every monster for 1 damage and queues Weak at amount 0 each pass, refilling health at half,
 * repeating while NetworkCommand.allowStressTest is set.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.WeakPower;

import lorbeDex.devcommands.network.NetworkCommand;

public class StressTestAction extends AbstractGameAction {
    public void update() {
        for(AbstractMonster monster : AbstractDungeon.getMonsters().monsters) {
            monster.damage(new DamageInfo(monster, 1));
            AbstractDungeon.actionManager.addToTop(new ApplyPowerAction(monster, monster, new WeakPower(monster, 0, true)));
            // Integer division: with maxHealth 45, health refills at 22 or less.
            if(monster.currentHealth <= monster.maxHealth / 2) {
                monster.currentHealth = monster.maxHealth;
            }

            if(NetworkCommand.allowStressTest) {
                // Queued once per monster, so three monsters add three copies per pass.
                AbstractDungeon.actionManager.addToTop(new StressTestAction());
            }
        }

        this.tickDuration();
    }
}
