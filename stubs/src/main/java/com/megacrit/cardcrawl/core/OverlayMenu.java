// Stand-in for the game's class com.megacrit.cardcrawl.core.OverlayMenu (plain: the in-combat UI: end-turn button and energy).
package com.megacrit.cardcrawl.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.ui.buttons.EndTurnButton;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

public class OverlayMenu {
    public EndTurnButton endTurnButton = new EndTurnButton();
    public EnergyPanel energyPanel = new EnergyPanel();

    public void render(SpriteBatch sb) {
        AbstractRoom room = AbstractDungeon.getCurrRoom();
        // Draws only energy; the game also draws the end-turn button and piles.
        if (room != null && room.phase == AbstractRoom.RoomPhase.COMBAT) energyPanel.render(sb);
    }
}
