// Stand-in for the game's class monsters.MonsterQueueItem (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters;

/** A monster waiting in GameActionManager.monsterQueue to take its turn. */
public class MonsterQueueItem {
    public AbstractMonster monster;

    public MonsterQueueItem(AbstractMonster m) {
        this.monster = m;
    }
}
