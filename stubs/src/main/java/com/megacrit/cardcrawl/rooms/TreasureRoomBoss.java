// Stand-in for the game's class com.megacrit.cardcrawl.rooms.TreasureRoomBoss (plain: the room after the boss, before the next act).
package com.megacrit.cardcrawl.rooms;

public class TreasureRoomBoss extends AbstractRoom {
    public TreasureRoomBoss() {
        this.mapSymbol = "T";
    }

    public void onPlayerEntry() {
        phase = RoomPhase.COMPLETE;
    }
}
