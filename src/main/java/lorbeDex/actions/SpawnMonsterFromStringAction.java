/*
 * Turns a monster received over the network into a game monster and spawns it on the action's
 * first update. SpawnedMonsterManager.spawningFromNetwork is set only around the spawn call.
 * pauseSyncWhileGeneratingMonsters is cleared whether or not ToStandard returns a monster, so a
 * failed conversion still lifts that pause. The action then ticks its duration until it ends.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.common.SpawnMonsterAction;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.patches.SpawnedMonsterManager;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class SpawnMonsterFromStringAction extends AbstractGameAction {
    /**
     * update runs every frame until tickDuration ends the action, so this flag keeps the spawn to
     * a single time.
     */
    private boolean used = false;
    public NetworkMonster monster;

    public SpawnMonsterFromStringAction(NetworkMonster m)
    {
        this.monster = m;
    }

    @Override
    public void update() {
        if(!used){
            AbstractMonster m = monster.ToStandard();
            if (m != null) {
                SpireLogger.LogClient("Spawning monster: " + m.name);
                SpawnedMonsterManager.spawningFromNetwork = true;
                // The spawn action is updated directly instead of being queued, so the network
                // flag is still set while it runs. The false argument spawns the monster as a
                // non-minion.
                new SpawnMonsterAction(m, false).update();
                SpawnedMonsterManager.spawningFromNetwork = false;
                SpireVariables.pauseSyncWhileGeneratingMonsters = false;
            } else {
                SpireLogger.LogClient("Couldn't construct monster " + monster.name);
                SpireVariables.pauseSyncWhileGeneratingMonsters = false;
            }
            used = true;
        }

        tickDuration();
    }
}
