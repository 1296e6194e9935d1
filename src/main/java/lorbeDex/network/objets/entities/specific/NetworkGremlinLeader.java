/*
 * Sends a Gremlin Leader with its three gremlin slots as unique ID strings rather than monster
 * objects. The constructor maps each filled slot to the ID that UniqueIDPatches stores for that
 * gremlin, and an empty slot to null. PostGenPatch, after the base patch, searches the current
 * monsters for a matching ID and puts that monster back into the slot, so the gremlins must
 * already be in AbstractDungeon.getMonsters() when it runs.
 */
package lorbeDex.network.objets.entities.specific;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.city.GremlinLeader;

import java.io.Serializable;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.patches.monsters.UniqueIDPatches;

public class NetworkGremlinLeader extends NetworkMonster implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkGremlinLeader(GremlinLeader l)
    {
        super(l);

        for(int i = 0; i < 3; i++)
        {
            if(l.gremlins[i] != null)
                minions[i] = UniqueIDPatches.UniqueIDPatcher.uniqueID.get(l.gremlins[i]);
            else
                minions[i] = null;
        }
    }

    @Override
    public void PostGenPatch(AbstractMonster standard)
    {
        super.PostGenPatch(standard);
        GremlinLeader gl = (GremlinLeader)standard;

        for(int i = 0; i < 3; i++)
        {
            if(minions[i] != null) {
                for (int j = 0; j < AbstractDungeon.getMonsters().monsters.size(); j++)
                {
                    AbstractMonster m = AbstractDungeon.getMonsters().monsters.get(j);
                    // If no monster matches, the slot keeps whatever the rebuilt leader held; if
                    // several match, the last one in the list wins.
                    if (minions[i].equals(UniqueIDPatches.UniqueIDPatcher.uniqueID.get(m)))
                    {
                        gl.gremlins[i] = m;
                    }
                }
            }
            else
                gl.gremlins[i] = null;
        }
    }

    public String[] minions = new String[3];
}
