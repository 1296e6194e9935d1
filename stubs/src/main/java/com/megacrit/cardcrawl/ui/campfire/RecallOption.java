// Stand-in for the game's class com.megacrit.cardcrawl.ui.campfire.RecallOption (plain: the rest-site choice that gives the Ruby
// key and ends the rest).
package com.megacrit.cardcrawl.ui.campfire;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.vfx.ObtainKeyEffect;

public class RecallOption extends AbstractCampfireOption {
    public RecallOption() {
        this.label = "Recall";
        this.description = "Obtain the Ruby Key.";
    }

    @Override
    public void useOption() {
        AbstractDungeon.topLevelEffects.add(new ObtainKeyEffect(ObtainKeyEffect.KeyColor.RED));
        AbstractDungeon.getCurrRoom().phase = AbstractRoom.RoomPhase.COMPLETE;
    }
}
