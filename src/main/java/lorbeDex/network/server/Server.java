package lorbeDex.network.server;

import com.evacipated.cardcrawl.modthespire.ModInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PData;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFServer;
import lorbeDex.network.PF.PFServerClient;
import lorbeDex.network.client.Client;
import lorbeDex.network.heartbeat.HeartbeatManager;
import lorbeDex.network.objets.NetworkRoom;
import lorbeDex.network.objets.NetworkRoomMark;
import lorbeDex.network.objets.NetworkVector3;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.network.objets.StartingData;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

/**
 * The older dedicated server, joined to the direct-IP server: it hosts through PFServer (whose
 * connections read the messages and whose own client is id 0) and keeps the older server's state
 * for ServerObjectAnalyzer. The older client's messages are NetworkObjects; P2PMessageAnalyzer
 * hands those to Analyze. A player's slot is the id its connection got from PFServer.
 */
public class Server extends PFServer
{
    public boolean continueMode;
    public ServerData data;
    public PlayerGroup playerGroup;
    /**
     * The older server's players' connections, by id (null: no player). It hides PFServer's list of
     * every connection, which PFServer and P2PMessageAnalyzer keep using.
     */
    public ServerClient[] clients;
    /**
     * Connections that asked about the game but hold no slot (yet), by id.
     */
    public HashMap<Integer, ServerClient> tempClients = new HashMap<>();

    public Server(boolean continueMode)
    {
        this(continueMode, Prepare());
    }

    private Server(boolean continueMode, P2PData session)
    {
        super();
        this.continueMode = continueMode;
        data = new ServerData(session);
        playerGroup = new PlayerGroup(data.settings.playerMax);
        clients = new ServerClient[data.settings.playerMax];
        // PFServer could not open the port: it went back to the menu and stays idle.
        if (terminate) return;

        // Runs each frame through the current per-frame update, which reads the connections.
        P2PManager.integration = this;
        // The host plays through its own older client, as the others do.
        LorbeDexMod.client = new Client(data.settings, LorbeDexMod.HostPort);
        LorbeDexMod.isHost = true;
    }

    /**
     * PFServer takes the game id into the session data, so a session must exist first.
     */
    static P2PData Prepare()
    {
        if (P2PManager.data == null) P2PManager.Init(new GameSettings());
        return P2PManager.data;
    }

    /**
     * A message of an older client: it counts as that connection's heartbeat, then the older
     * server handles it.
     */
    public void Analyze(NetworkObject m)
    {
        if (m.senderID == null) return;
        UpdateClientHeartbeat(m.senderID);
        ServerClient from = GetClient(m.senderID);
        if (from == null) return;
        ServerObjectAnalyzer.AnalyzeMessage(m, from);
    }

    /**
     * The player of this id, else the connection known so far; a connection not met before is
     * kept in tempClients.
     */
    public ServerClient GetClient(int id)
    {
        if (id < clients.length && clients[id] != null) return clients[id];
        if (tempClients.containsKey(id)) return tempClients.get(id);
        for (PFServerClient c : new ArrayList<>(super.clients))
        {
            if (c.id == id)
            {
                ServerClient sc = new ServerClient(id, this);
                tempClients.put(id, sc);
                return sc;
            }
        }
        return null;
    }

    public boolean IsServerFull()
    {
        int count = 0;
        for (ServerClient c : clients) if (c != null) count++;
        return count >= data.settings.playerMax;
    }

    /**
     * Gives the connection of this id its slot and a lobby player.
     */
    public Integer RegisterClient(Integer id)
    {
        if (id >= clients.length)
        {
            clients = Arrays.copyOf(clients, id + 1);
            playerGroup.players = Arrays.copyOf(playerGroup.players, id + 1);
        }
        ServerClient c = tempClients.remove(id);
        clients[id] = c != null ? c : new ServerClient(id, this);
        SpireLogger.LogServer("Older client " + id + " holds a slot.");
        return id;
    }

    public void SendGlobalMessage(NetworkObject o)
    {
        for (ServerClient c : clients) if (c != null) c.SendMessage(o);
    }

    public void SendMessage(NetworkObject o, int id)
    {
        if (id < clients.length && clients[id] != null) clients[id].SendMessage(o);
    }

    /**
     * Frees the slot of a connection PFServer closes.
     */
    @Override
    public void DisconnectClient(int clientID)
    {
        super.DisconnectClient(clientID);
        tempClients.remove(clientID);
        if (clientID < clients.length && clients[clientID] != null)
        {
            clients[clientID] = null;
            if (playerGroup.players[clientID] != null) playerGroup.players[clientID].connected = false;
            SendGlobalMessage(new NetworkObject("playerDisconnected", null, clientID));
        }
    }

    @Override
    public void Terminate()
    {
        // The host's own older client stops, without ending the session, once its connection,
        // closed below, ends.
        if (LorbeDexMod.client != null) LorbeDexMod.client.terminate = true;
        super.Terminate();
        LorbeDexMod.client = null;
        LorbeDexMod.server = null;
        LorbeDexMod.isHost = false;
    }

    /**
     * The older server's game: its id and seed are the session's, and its settings are the
     * session's settings.
     */
    public static class ServerData
    {
        public long UGID;
        public long gameSeed;
        public ArrayList<String> modList = new ArrayList<>();
        public GameSettings settings;
        public NetworkRoom[][][] rooms;
        public StartingData.KeysData keysData = new StartingData.KeysData();
        public ArrayList<NetworkRoomMark> markedRooms = new ArrayList<>();

        public ServerData(P2PData session)
        {
            UGID = session.gameID;
            settings = session.settings;
            for (ModInfo info : SpireHelp.Mods.GetModlist()) modList.add(info.ID);
            rooms = new NetworkRoom[settings.roomMaxX][settings.roomMaxY][ACTS];
            for (int x = 0; x < rooms.length; x++)
                for (int y = 0; y < rooms[x].length; y++)
                    for (int z = 0; z < ACTS; z++)
                        rooms[x][y][z] = new NetworkRoom(new NetworkVector3(x, y, z));
        }

        /**
         * Acts of a run, the room grid's third axis.
         */
        public static final int ACTS = 8;
    }

    /**
     * One connection of the older server: messages to it go out through its PFServer connection.
     */
    public static class ServerClient
    {
        public Integer id;
        public HeartbeatManager heartbeatManager = new HeartbeatManager();
        Server server;

        public ServerClient(Integer id, Server server)
        {
            this.id = id;
            this.server = server;
        }

        public void SendMessage(NetworkObject o)
        {
            for (PFServerClient c : new ArrayList<>(((PFServer) server).clients))
            {
                if (c.id == id)
                {
                    c.SendMessage(o);
                    heartbeatManager.HeartbeatSent();
                }
            }
        }

        public void Close()
        {
            server.DisconnectClient(id);
        }
    }
}
