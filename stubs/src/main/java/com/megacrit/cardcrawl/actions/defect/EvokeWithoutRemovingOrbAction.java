// Stand-in for the game's class actions.defect.EvokeWithoutRemovingOrbAction (plain: evokes the player's first orb, as many
// times as asked, and keeps it).
package com.megacrit.cardcrawl.actions.defect;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

public class EvokeWithoutRemovingOrbAction extends AbstractGameAction {
    public EvokeWithoutRemovingOrbAction(int amount) {
        this.amount = amount;
        this.actionType = ActionType.SPECIAL;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            for (int i = 0; i < this.amount; i++) AbstractDungeon.player.evokeWithoutLosingOrb();
        }
        this.isDone = true;
    }
}
