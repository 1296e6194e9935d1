/*
 * Wraps a Steam lobby member as a P2P player. The constructor stores the SteamID, its native
 * handle, the account id and, when Steam friends is available, the persona name. After
 * deserialization GetSteamID rebuilds the transient SteamID from steamHandle, and SendData and
 * IsLobbyOwner both go through it.
 */
package lorbeDex.network.steam;

import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamNativeHandle;

import java.io.Serializable;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.util.NetworkMessage;

/**
 * A player met through a Steam lobby; its id is the Steam account id. The SteamID is not
 * Serializable, so its native handle travels instead.
 */
public class SteamPlayer extends lorbeDex.network.P2P.P2PPlayer implements Serializable
{
    static final long serialVersionUID = 1L;

    public long steamHandle;
    /**
     * Transient, so it is null after deserialization until GetSteamID recreates it from
     * steamHandle.
     */
    private transient SteamID steamID;

    public SteamPlayer(SteamID id)
    {
        steamID = id;
        steamHandle = SteamNativeHandle.getNativeHandle(id);
        this.id = id.getAccountID();
        if (SteamManager.friends != null) username = SteamManager.friends.getFriendPersonaName(id);
    }

    public SteamID GetSteamID()
    {
        if (steamID == null) steamID = SteamID.createFromNativeHandle(steamHandle);
        return steamID;
    }

    @Override
    public void SendData(NetworkMessage data)
    {
        // Sends only when the active integration is Steam; otherwise the message is dropped.
        if (P2PManager.integration instanceof SteamIntegration)
            ((SteamIntegration) P2PManager.integration).SendMessage(data, GetSteamID());
    }

    @Override
    public boolean IsLobbyOwner()
    {
        return SteamManager.currentLobby != null && GetSteamID().equals(SteamManager.matchmaking.getLobbyOwner(SteamManager.currentLobby.lobbyID));
    }
}
