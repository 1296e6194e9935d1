package lorbeDex.network.objets;

import java.io.Serializable;

import lorbeDex.network.objets.entities.NetworkPlayer;

/**
 * Serializable, so every NetworkPlayer in players must serialize too.
 */
public class PlayerGroup implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkPlayer[] players;

    public PlayerGroup() {

    }
}
