// Stand-in for the game's class com.megacrit.cardcrawl.map.MapRoomNode (plain: a map position holding a room).
package com.megacrit.cardcrawl.map;

import com.megacrit.cardcrawl.rooms.AbstractRoom;

/**
 * This stub ignores the flag; the game returns "*" when it is false.
 */
public class MapRoomNode {
    public int x;
    public int y;
    public AbstractRoom room;
    public boolean taken = false;
    public boolean hasEmeraldKey = false;

    public MapRoomNode(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public AbstractRoom getRoom() {
        return room;
    }

    public void setRoom(AbstractRoom room) {
        this.room = room;
    }

    public String getRoomSymbol(Boolean showSpecificRoomSymbol) {
        return room == null ? "*" : room.mapSymbol;
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
