/*
 * Queued action that clears SpireVariables.pauseSyncWhileGeneratingMonsters on its first update,
 * then ends through tickDuration.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;

import lorbeDex.util.SpireVariables;

public class ResumeMonsterSyncAction extends AbstractGameAction {

    public boolean done = false;

    @Override
    public void update() {
        if (!done){
            done = true;
            SpireVariables.pauseSyncWhileGeneratingMonsters = false;
        }
        tickDuration();
    }
}
