// Stand-in for the game's class actions.defect.EvokeOrbAction (plain: evokes the player's first orb and empties its slot, as
// many times as asked).
package com.megacrit.cardcrawl.actions.defect;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

public class EvokeOrbAction extends AbstractGameAction {
    public EvokeOrbAction(int amount) {
        this.amount = amount;
        this.actionType = ActionType.SPECIAL;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            for (int i = 0; i < this.amount; i++) AbstractDungeon.player.evokeOrb();
        }
        this.isDone = true;
    }
}
