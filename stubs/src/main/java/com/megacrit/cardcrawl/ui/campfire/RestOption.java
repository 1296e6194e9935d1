// Stand-in for the game's class com.megacrit.cardcrawl.ui.campfire.RestOption (plain: the rest-site choice that heals 30% of
// the player's max HP and ends the rest).
package com.megacrit.cardcrawl.ui.campfire;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.AbstractRoom;

public class RestOption extends AbstractCampfireOption {
    public RestOption() {
        this.label = "Rest";
        this.description = "Heal for 30% of your Max HP.";
    }

    @Override
    public void useOption() {
        AbstractDungeon.player.heal((int) (AbstractDungeon.player.maxHealth * 0.3F));
        AbstractDungeon.getCurrRoom().phase = AbstractRoom.RoomPhase.COMPLETE;
    }
}
