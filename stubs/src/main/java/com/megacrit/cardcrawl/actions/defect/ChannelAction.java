// Stand-in for the game's class actions.defect.ChannelAction (plain: puts an orb into the player's orb slots).
package com.megacrit.cardcrawl.actions.defect;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.orbs.AbstractOrb;

public class ChannelAction extends AbstractGameAction {
    private final AbstractOrb orb;

    public ChannelAction(AbstractOrb orb) {
        this.orb = orb;
        this.actionType = ActionType.SPECIAL;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            AbstractDungeon.player.channelOrb(this.orb);
        }
        this.isDone = true;
    }
}
