package lorbeDex.network.objets;

import java.io.Serializable;

/**
 * A power slot of a monster in the older server's rooms: an empty slot has a null ID and amount.
 */
public class NetworkAbstractPower implements Serializable
{
    static final long serialVersionUID = 1L;

    public String ID;
    public Integer amount;

    public NetworkAbstractPower(String ID, Integer amount)
    {
        this.ID = ID;
        this.amount = amount;
    }
}
