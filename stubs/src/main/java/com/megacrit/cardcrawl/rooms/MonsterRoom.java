// Stand-in for the game's class com.megacrit.cardcrawl.rooms.MonsterRoom (plain: a room that starts a fight with its monsters
// when entered).
package com.megacrit.cardcrawl.rooms;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.MonsterGroup;

public class MonsterRoom extends AbstractRoom {
    public MonsterRoom() {
        this.mapSymbol = "M";
    }

    public void onPlayerEntry() {
        if (monsters == null) monsters = AbstractDungeon.getMonsterForRoomCreation();
        monsters.init();
        startCombat();
    }
}
