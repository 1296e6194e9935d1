// Stand-in for the game's class com.megacrit.cardcrawl.rooms.MonsterRoomBoss (plain: the act's boss fight).
package com.megacrit.cardcrawl.rooms;

public class MonsterRoomBoss extends MonsterRoom {
    public MonsterRoomBoss() {
        this.mapSymbol = "B";
    }
}
