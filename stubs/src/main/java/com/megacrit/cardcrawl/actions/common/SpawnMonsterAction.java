// Stand-in for the game's class actions.common.SpawnMonsterAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;

/** Adds a monster to the current room's monster group and starts it (pre-battle action, first move). */
public class SpawnMonsterAction extends AbstractGameAction {
    private AbstractMonster m;
    /**
     * minion is stored but never read here, while the game's action gives a monster spawned as a
     * minion the Minion power.
     */
    private boolean minion;
    private int targetSlot;
    private boolean used = false;

    public SpawnMonsterAction(AbstractMonster m, boolean isMinion) {
        this(m, isMinion, -99);
    }

    public SpawnMonsterAction(AbstractMonster m, boolean isMinion, int slot) {
        this.m = m;
        this.minion = isMinion;
        this.targetSlot = slot;
        this.actionType = ActionType.SPECIAL;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (!this.used) {
            this.used = true;
            MonsterGroup group = AbstractDungeon.getMonsters();
            if (group != null && this.m != null) {
                this.m.init();
                if (this.targetSlot < 0) {
                    group.addMonster(this.m);
                } else {
                    group.addMonster(this.targetSlot, this.m);
                }
                this.m.usePreBattleAction();
                this.m.useUniversalPreBattleAction();
                this.m.createIntent();
            }
        }
        tickDuration();
    }
}
