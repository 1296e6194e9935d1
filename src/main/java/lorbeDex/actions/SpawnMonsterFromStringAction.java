package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.common.SpawnMonsterAction;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.patches.SpawnedMonsterManager;
import lorbeDex.util.SpireHelper;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class SpawnMonsterFromStringAction extends AbstractGameAction {
    private boolean used = false;
    public String constructor;
    public Float x;
    public Float y;

    public SpawnMonsterFromStringAction(NetworkMonster m)
    {
        this.constructor = m.constructorID;
        this.x = m.constructorX;
        this.y = m.constructorY;
    }

    @Override
    public void update() {
        if(!used){
            try {
                Class c = Class.forName(constructor);
                AbstractMonster m = (AbstractMonster)SpireHelper.GetMonsterConstructor(c, x, y);
                SpireLogger.LogClient("Spawning monster: " + m.name);
                SpawnedMonsterManager.dontSetID = true;
                new SpawnMonsterAction(m, false).update();
                SpawnedMonsterManager.dontSetID = false;
                SpireVariables.pauseSyncWhileGeneratingMonsters = false;
            } catch (ClassNotFoundException e) {
                SpireLogger.LogClient("Couldn't construct monster with constructor '" + constructor + "' due to '" + e.getLocalizedMessage() + "'");
                SpireVariables.pauseSyncWhileGeneratingMonsters = false;
            }
            used = true;
        }

        tickDuration();
    }
}
