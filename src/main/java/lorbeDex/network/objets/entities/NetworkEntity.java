package lorbeDex.network.objets.entities;

import java.io.Serializable;

/**
 * Health and block of a creature as sent to the others.
 */
public class NetworkEntity implements Serializable
{
    static final long serialVersionUID = 1L;

    public Integer HP;
    public Integer maxHP;
    public Integer block;

    public NetworkEntity()
    {
    }
}
