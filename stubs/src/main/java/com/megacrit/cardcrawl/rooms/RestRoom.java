// Stand-in for the game's class com.megacrit.cardcrawl.rooms.RestRoom (plain: a rest site showing its campfire choices).
package com.megacrit.cardcrawl.rooms;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RestRoom extends AbstractRoom {
    public CampfireUI campfireUI;

    public RestRoom() {
        this.mapSymbol = "R";
    }

    public void onPlayerEntry() {
        phase = RoomPhase.INCOMPLETE;
        campfireUI = new CampfireUI();
    }

    public void update() {
        super.update();
        if (campfireUI != null) campfireUI.update();
    }

    public void render(SpriteBatch sb) {
        super.render(sb);
        if (campfireUI != null) campfireUI.render(sb);
    }
}
