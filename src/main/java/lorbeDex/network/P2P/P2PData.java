package lorbeDex.network.P2P;

import java.io.Serializable;

import lorbeDex.network.objets.settings.GameSettings;

/**
 * The data of a multiplayer session: its settings and the game id, shared by every player, and
 * the own private seed.
 */
public class P2PData implements Serializable
{
    static final long serialVersionUID = 1L;

    public GameSettings settings;
    public long gameID;
    public long privateSeed;

    public P2PData(GameSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Takes over the shared fields of the host's data; the private seed stays this player's.
     */
    public void LoadStartingData(P2PData hostData)
    {
        settings = hostData.settings;
        gameID = hostData.gameID;
    }
}
