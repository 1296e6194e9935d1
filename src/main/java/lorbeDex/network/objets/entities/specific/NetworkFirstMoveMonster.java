/*
 * Adds a monster's firstTurn flag to the shared monster data and writes it back onto the monster
 * that ToStandard rebuilds. The flag is looked up on the monster's runtime class rather than a
 * fixed one, so this serves any monster type whose class has a firstTurn field.
 */
package lorbeDex.network.objets.entities.specific;

import com.megacrit.cardcrawl.monsters.AbstractMonster;

import java.io.Serializable;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.util.FieldManager;

public class NetworkFirstMoveMonster extends NetworkMonster implements Serializable {
    static final long serialVersionUID = 1L;

    public NetworkFirstMoveMonster(AbstractMonster m) {
        super(m);
        firstTurn = (boolean) FieldManager.getField("firstTurn", m, m.getClass());
    }

    @Override
    public AbstractMonster ToStandard() {
        AbstractMonster m = super.ToStandard();
        FieldManager.setField("firstTurn", m, m.getClass(), firstTurn);
        return m;
    }

    public boolean firstTurn;
}
