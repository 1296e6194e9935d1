package lorbeDex.network.objets.entities;

import com.megacrit.cardcrawl.stances.AbstractStance;

import java.io.Serializable;

/**
 * A stance as sent to the others: its id.
 */
public class NetworkStance implements Serializable
{
    static final long serialVersionUID = 1L;

    public String ID;

    public NetworkStance(AbstractStance s)
    {
        ID = s == null ? null : s.ID;
    }
}
