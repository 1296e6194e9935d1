package lorbeDex.network.P2P;

import java.util.ArrayList;

import lorbeDex.network.Integration;
import lorbeDex.network.PF.PFClient;
import lorbeDex.network.PF.PFIntegration;
import lorbeDex.network.PF.PFServer;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.other.RoomDataManager;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireLogger;

/**
 * The multiplayer session: its transport, its data and its players (the own one included).
 */
public class P2PManager
{
    public static Integration integration;
    public static P2PData data;
    public static ArrayList<P2PPlayer> players = new ArrayList<>();

    /**
     * A new session with these settings (host, or a direct-IP client on register).
     */
    public static void Init(GameSettings settings)
    {
        data = new P2PData(settings);
        players.clear();
    }

    /**
     * The starting data of the lobby owner (Steam register); the players already known stay.
     */
    public static void Init(NetworkStartingData startingData)
    {
        data = new P2PData(startingData.clientData.settings);
        data.LoadStartingData(startingData.clientData);
        RoomDataManager.dungeon = startingData.rooms;
        RoomDataManager.RefreshMonsterHPs();
        startingData.parseExtraData();
    }

    /**
     * Joining a Steam lobby: the own player is the only one known so far.
     */
    public static void Init(P2PPlayer self)
    {
        players.clear();
        players.add(self);
        Integration.clientID = self.id;
    }

    public static void AddPlayer(P2PPlayer p)
    {
        synchronized (players)
        {
            for (int i = 0; i < players.size(); i++)
            {
                if (players.get(i).id.equals(p.id))
                {
                    players.set(i, p);
                    return;
                }
            }
            players.add(p);
        }
        SpireLogger.Log("Added player " + p.id + (p.username != null ? " (" + p.username + ")" : ""));
        P2PCallbacks.OnPlayerRegistered();
    }

    public static P2PPlayer GetPlayer(Integer id)
    {
        if (id == null) return null;
        synchronized (players)
        {
            for (P2PPlayer p : players)
            {
                if (id.equals(p.id)) return p;
            }
        }
        return null;
    }

    public static P2PPlayer GetSelf()
    {
        return GetPlayer(Integration.clientID);
    }

    public static int GetPlayerCountWithoutSelf()
    {
        int count = 0;
        synchronized (players)
        {
            for (P2PPlayer p : players)
            {
                if (!p.id.equals(Integration.clientID)) count++;
            }
        }
        return count;
    }

    /**
     * Drops a player from the session; the direct-IP host also closes its connection. A second
     * call for the same id does nothing.
     */
    public static void Disconnect(Integer id)
    {
        P2PPlayer p = GetPlayer(id);
        if (p != null)
        {
            SpireLogger.Log("Player " + id + " disconnected");
            P2PCallbacks.OnPlayerDisconnected();
            synchronized (players)
            {
                players.remove(p);
            }
        }
        if (integration instanceof PFServer)
            ((PFServer) integration).DisconnectClient(id);
    }

    /**
     * To every other player.
     */
    public static void SendData(NetworkMessage m)
    {
        if (integration instanceof PFServer)
        {
            ((PFServer) integration).SendMessageToAll(m);
        }
        else if (integration instanceof PFClient)
        {
            ((PFClient) integration).SendMessageToAll(m);
        }
        else if (integration != null)
        {
            for (P2PPlayer p : new ArrayList<>(players))
            {
                if (!p.id.equals(Integration.clientID)) p.SendData(m);
            }
        }
    }

    /**
     * To one player, by id.
     */
    public static void SendData(NetworkMessage m, Integer target)
    {
        if (integration instanceof PFIntegration)
        {
            ((PFIntegration) integration).SendMessage(new NetworkMessage("forward", m, target));
        }
        else
        {
            P2PPlayer p = GetPlayer(target);
            if (p != null) p.SendData(m);
        }
    }

    public static void SendData(String request, Object data)
    {
        SendData(new NetworkMessage(request, data));
    }

    public static void SendData(String request, Object... data)
    {
        SendData(new NetworkMessage(request, data));
    }

    /**
     * Direct IP: unwrapped to the server, which analyses it itself. Steam: to the lobby owner.
     */
    public static void SendDataToServer(NetworkMessage m)
    {
        if (integration instanceof PFIntegration)
        {
            ((PFIntegration) integration).SendMessage(m);
        }
        else if (integration != null && SteamManager.currentLobby != null)
        {
            for (P2PPlayer p : new ArrayList<>(players))
            {
                if (p.IsLobbyOwner() && !p.id.equals(Integration.clientID)) p.SendData(m);
            }
        }
    }
}
