// Stand-in for the game's class com.megacrit.cardcrawl.rooms.EmptyRoom (plain: a room where nothing happens).
package com.megacrit.cardcrawl.rooms;

public class EmptyRoom extends AbstractRoom {
    public EmptyRoom() {
        this.phase = RoomPhase.COMPLETE;
    }

    public void onPlayerEntry() {
    }
}
