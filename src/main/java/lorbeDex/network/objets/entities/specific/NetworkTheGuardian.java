/*
 * Carries The Guardian's isOpen and closeUpTriggered flags alongside the shared monster data. It
 * reads them by name through FieldManager on construction and writes both onto the monster that
 * ToStandard rebuilds.
 */
package lorbeDex.network.objets.entities.specific;

import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;

import java.io.Serializable;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.util.FieldManager;

public class NetworkTheGuardian extends NetworkMonster implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkTheGuardian(TheGuardian g)
    {
        super(g);
        isOpen = (boolean)FieldManager.getField("isOpen", g, TheGuardian.class);
        closeUpTriggered = (boolean)FieldManager.getField("closeUpTriggered", g, TheGuardian.class);
    }

    @Override
    public TheGuardian ToStandard()
    {
        TheGuardian g = (TheGuardian)super.ToStandard();
        FieldManager.setField("isOpen", g, TheGuardian.class, isOpen);
        FieldManager.setField("closeUpTriggered", g, TheGuardian.class, closeUpTriggered);
        return g;
    }

    /**
     * Defaults are open and not yet triggered; the constructor overwrites both from the live
     * monster.
     */
    public boolean isOpen = true;
    public boolean closeUpTriggered = false;
}
