/*
 * Action whose update sets CreatureSyncPatches.playerTurn to true and then ticks its duration
 * until the action ends.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;

import lorbeDex.patches.network.CreatureSyncPatches;

public class StartOfPlayerTurnAction extends AbstractGameAction {
    public boolean isdone = false;

    @Override
    public void update() {
        if(!isdone)
            CreatureSyncPatches.playerTurn = true;
        tickDuration();
    }
}
