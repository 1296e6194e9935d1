/*
 * Represents a player reached through the PF server: SendData wraps the message in a "forward"
 * request addressed to this player's ID and sends it through the current PFIntegration, dropping
 * it when the integration is another kind. ID 0, the one the host gets, marks the lobby owner.
 */
package lorbeDex.network.PF;

import java.io.Serializable;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.NetworkMessage;

public class PFPlayer extends P2PPlayer implements Serializable
{
    static final long serialVersionUID = 1L;

    public PFPlayer(Integer id)
    {
        this.id = id;
    }

    public void SendData(NetworkMessage data)
    {
        // Forward the data to this player through the server
        if (P2PManager.integration instanceof PFIntegration)
            ((PFIntegration) P2PManager.integration).SendMessage(new NetworkMessage("forward", data, id));
    }

    public boolean IsLobbyOwner()
    {
        return id == 0;
    }
}
