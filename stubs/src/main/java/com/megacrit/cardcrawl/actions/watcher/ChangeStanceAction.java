// Stand-in for the game's class actions.watcher.ChangeStanceAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.watcher;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.stances.AbstractStance;

/** Moves the player into another stance: the old stance's exit, then the new stance's entry. */
public class ChangeStanceAction extends AbstractGameAction {
    private String id;
    private AbstractStance newStance;

    public ChangeStanceAction(String newStanceId) {
        this.id = newStanceId;
        this.actionType = ActionType.SPECIAL;
    }

    public ChangeStanceAction(AbstractStance newStance) {
        this(newStance.ID);
        this.newStance = newStance;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        AbstractPlayer p = AbstractDungeon.player;
        if (p != null && (p.stance == null || !p.stance.ID.equals(this.id))) {
            AbstractStance next = this.newStance != null ? this.newStance : AbstractStance.getStanceFromName(this.id);
            if (p.stance != null) {
                p.stance.onExitStance();
            }
            p.stance = next;
            next.onEnterStance();
        }
        this.isDone = true;
    }
}
