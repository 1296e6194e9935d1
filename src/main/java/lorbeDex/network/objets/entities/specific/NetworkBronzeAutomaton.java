/*
 * Carries a Bronze Automaton across the network: on top of the first-move state, it reads the
 * monster's numTurns field by name through FieldManager and writes it back onto the monster that
 * ToStandard rebuilds.
 */
package lorbeDex.network.objets.entities.specific;

import com.megacrit.cardcrawl.monsters.city.BronzeAutomaton;

import java.io.Serializable;

import lorbeDex.util.FieldManager;

public class NetworkBronzeAutomaton extends NetworkFirstMoveMonster implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkBronzeAutomaton(BronzeAutomaton au)
    {
        super(au);
        numTurns = (int)FieldManager.getField("numTurns", au, BronzeAutomaton.class);
    }

    @Override
    public BronzeAutomaton ToStandard()
    {
        BronzeAutomaton au = (BronzeAutomaton)super.ToStandard();
        FieldManager.setField("numTurns", au, BronzeAutomaton.class, numTurns);
        return au;
    }

    public int numTurns;
}
