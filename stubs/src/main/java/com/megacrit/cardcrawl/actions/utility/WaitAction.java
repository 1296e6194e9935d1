// Stand-in for the game's class actions.utility.WaitAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.utility;

import com.megacrit.cardcrawl.actions.AbstractGameAction;

/** Waits the given time. */
public class WaitAction extends AbstractGameAction {
    public WaitAction(float setDur) {
        this.duration = setDur;
        this.startDuration = setDur;
        this.actionType = ActionType.WAIT;
    }

    @Override
    public void update() {
        tickDuration();
    }
}
