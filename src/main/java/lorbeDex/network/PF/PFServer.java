/*
 * Hosts a game: Init opens a ServerSocket on HostPort and starts a thread that accepts
 * connections, wrapping each as a PFServerClient with an increasing ID. The host then connects to
 * itself through a local PFClient, which becomes client 0; later clients get setID and go through
 * the handshake in PFMessageAnalyzer, ending in RegisterClient. update ticks every client and the
 * local PFClient, and SendMessage hands messages straight to P2PMessageAnalyzer instead of writing
 * them to a socket. Terminate shuts down the local client, every client and the server socket.
 */
package lorbeDex.network.PF;

import com.megacrit.cardcrawl.random.Random;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

public class PFServer extends PFIntegration
{
    /**
     * Static, so serverSocket, connections and clientCount are shared by every PFServer instance;
     * Init resets connections and clientCount each time.
     */
    public static ServerSocket serverSocket;
    public List<PFServerClient> clients;
    public static ArrayList<Socket> connections;
    /**
     * The next ID to hand out; it only grows, so IDs stay unique until the next Init.
     */
    public static int clientCount;
    public PFClient client;

    public PFServer()
    {
        super();

        if (Init())
        {
            client = new PFClient(true);
            LorbeDexMod.isConnected = true;

            // Generate a new game ID
            P2PManager.data.gameID = new Random(System.nanoTime()).randomLong();
        }
    }

    public PFServer(MultiplayerGameSave loadedSave)
    {
        super();

        if (Init())
        {
            client = new PFClient(true);
            LorbeDexMod.isConnected = true;

            // With a loaded save, the state comes from LoadInData rather than from a freshly
            // generated gameID.
            loadedSave.LoadInData();
        }
    }

    boolean Init()
    {
        try {
            connections = new ArrayList<Socket>();
            clientCount = 0;
            serverSocket = new ServerSocket(Integer.parseInt(LorbeDexMod.HostPort));

            // Synchronized because the accept thread adds to it while other methods read it;
            // RegisterClient, DisconnectClient and UpdateClientHeartbeat also lock it while they
            // iterate.
            clients = Collections.synchronizedList(new ArrayList<PFServerClient>());

            new Thread() {
                public void run() {
                    super.run();
                    while (!terminate) {
                        try {
                            Socket connection = serverSocket.accept();
                            if (connection != null) {

                                // An empty list means this is the first connection, which is taken
                                // to be the host's local client.
                                if (clients.size() != 0)
                                {
                                    // The PFServerClient is built before the capacity check, so a
                                    // refused connection can still be sent DC_ServerFull and then
                                    // terminated.
                                    PFServerClient newClient = new PFServerClient(connection, clientCount, false);
                                    if (!SpireHelp.Multiplayer.Server.IsGameFull()) {
                                        clients.add(newClient);
                                        SpireLogger.LogServer("Registered a new client of ID " + clientCount + ". Current amount of players: " + clients.size());
                                        newClient.SendMessage(new NetworkMessage(P2PRequests.PF.setID, clientCount));
                                        // Example: the host is 0, so the first remote client gets
                                        // 1 and the next 2; a refused client does not use up an
                                        // ID, so the next accepted one receives that number.
                                        clientCount++;
                                    }
                                    else
                                    {
                                        SpireLogger.LogServer("Declined a new client connection due to server full");
                                        newClient.SendMessage(new NetworkMessage(P2PRequests.PF.DC_ServerFull));
                                        newClient.Terminate();
                                    }
                                }
                                else
                                {
                                    // The first connection is the host's own local client
                                    clients.add(new PFServerClient(connection, clientCount, true));
                                    PFClient.clientID = 0;
                                    clientCount++;
                                    SpireLogger.LogServer("Registered host.");
                                }
                            }
                        } catch (SocketException e) {
                            // A SocketException while terminate is set comes from closing
                            // serverSocket during shutdown and is passed over without logging.
                            if (!terminate) {
                                SpireLogger.LogServer("Socket exception occurred due to " + e.getMessage());
                                e.printStackTrace();
                                Terminate();
                            }
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // Any other IOException on accept shuts down the whole server.
                            Terminate();
                        }
                    }
                    SpireLogger.Log("PFServer connection listener terminated.");
                }
            }.start();

            SpireLogger.Log("Initialized PFServer");
            return true;

        } catch (IOException e) {
            SpireLogger.LogServer("Could not initialize PFServer due to " + e.getMessage());
            e.printStackTrace();
            // The caller still keeps this server as the integration: it must stay idle.
            terminate = true;
            SpireHelp.Gameplay.ResetModAndGoToMainMenu(true);
            ScreenManager.OpenOverlay(new PopupScreen("Could not create a server. Please submit a log to the discord or try again."));
            return false;
        }
    }

    public void RegisterClient(int clientID)
    {
        // Only a client not yet marked registered is sent starting data, built from the current
        // P2PManager.data, so a repeated accept cannot send it twice.
        synchronized (clients)
        {
            for (int i = 0; i < clients.size(); i++)
            {
                if (clients.get(i).id == clientID)
                {
                    if (!clients.get(i).registered)
                    {
                        SpireLogger.LogServer("Registered client " + clientID);
                        NetworkStartingData startingData = new NetworkStartingData(P2PManager.data);
                        clients.get(i).SendMessage(new NetworkMessage(P2PRequests.PF.register, startingData));
                        clients.get(i).registered = true;
                    }
                    else
                    {
                        SpireLogger.LogServer("Tried registering client " + clientID + " but client was already registered. This should not happen.");
                    }
                }
            }
        }
    }

    public void DisconnectClient(int clientID)
    {
        synchronized (clients)
        {
            for (int i = 0; i < clients.size(); i++)
            {
                if (clients.get(i).id == clientID)
                {
                    SpireLogger.LogServer("Disconnecting client of ID " + clients.get(i).GetID() + " under index " + i);
                    clients.get(i).Terminate();
                    // The break follows the removal at once, so the shifted indices are never
                    // read.
                    clients.remove(i);
                    break;
                }
            }
        }
    }

    public void UpdateClientHeartbeat(int clientID)
    {
        synchronized (clients)
        {
            for (int i = 0; i < clients.size(); i++)
            {
                if (clients.get(i).id == clientID)
                {
                    // A heartbeat from an ID not in the list is ignored.
                    clients.get(i).heartbeat.HeartbeatReceived();
                    break;
                }
            }
        }
    }

    @Override
    public void update()
    {
        // After a failed Init, clients and client are never set up, so this guard keeps update
        // from touching them.
        if (terminate) return;

        for (int i = 0; i < clients.size(); i++) {
            clients.get(i).update();
        }

        client.update();
    }

    public void SendMessage(NetworkMessage obj)
    {
        // The host handles its own outgoing messages in-process through P2PMessageAnalyzer instead
        // of a socket.
        P2PMessageAnalyzer.AnalyzeMessage(obj);
    }

    public void SendMessageToAll(NetworkMessage object)
    {
        P2PMessageAnalyzer.AnalyzeMessage(new NetworkMessage("broadcast", object));
    }

    public void Terminate()
    {
        // The order is: local client first, then the streams, then every PFServerClient, and the
        // server socket last, whose closing also ends the accept thread's blocked call.
        if (client != null) client.Terminate();

        super.Terminate();

        if (clients != null) for (int i = 0; i < clients.size(); i++) clients.get(i).Terminate();
        for (int i = 0; i < connections.size(); i++)
        {
            try
            {
                if (connections.get(i) != null) connections.get(i).close();
            } catch (Exception e)
            {
                SpireLogger.Log("Could not close socket due to " + e.getMessage());
                e.printStackTrace();
            }
        }
        connections = null;
        try
        {
            if (serverSocket != null) serverSocket.close();
        } catch (Exception e)
        {
            SpireLogger.Log("Could not close server socket due to " + e.getMessage());
            e.printStackTrace();
        }
        serverSocket = null;

        SpireLogger.Log("Terminated PFServer.");
    }
}
