/*
 * Client side of a connection. A constructor opens a socket to LorbeDexMod.IP with a 5000 ms
 * timeout, builds the object streams, player group and heartbeat manager, and starts this thread.
 * The run loop reads objects until terminate is set. NetworkObjects go to ClientObjectAnalyzer and
 * count as received heartbeats, while NetworkMessages carry the connection id and heartbeat
 * probes. Outgoing objects pass through SendMessage under the output stream's lock. The static
 * helpers end the session and test whether everyone in the room has ended the turn.
 */
package lorbeDex.network.client;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.AbstractMessageReactor;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.heartbeat.HeartbeatManager;
import lorbeDex.network.objets.entities.NetworkPlayer;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.util.MessageInputStream;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class Client extends Thread
{
    public Socket socket;

    public ObjectOutputStream out;
    public ObjectInputStream in;

    public HeartbeatManager heartbeatManager;

    public boolean continueMode;
    public boolean noMainMenuWhenDisconnect = false;

    public ClientData data;
    public PlayerGroup playerGroup;

    public boolean terminate = false;

    /**
     * isConnected is raised before the attempt. An IOException lowers it again and skips starting
     * the thread, leaving the streams null. isHost is cleared on both paths. A non-numeric port
     * makes parseInt throw NumberFormatException, which is not an IOException and so passes out of
     * the constructor.
     */
    public Client(GameSettings preloadedSettings, String port) {
        LorbeDexMod.isConnected = true;
        try
        {
            data = new ClientData(preloadedSettings);

            continueMode = false;
            socket = new Socket();
            socket.connect(new InetSocketAddress(LorbeDexMod.IP, Integer.parseInt(port)), 5000);

            // ObjectOutputStream writes its stream header when it is constructed, so the output
            // stream is created before the input stream.
            out = new ObjectOutputStream(socket.getOutputStream());
            in = new MessageInputStream(socket.getInputStream());

            // Sized from playerMax for now; the server's starting data later replaces the whole
            // group.
            playerGroup = new PlayerGroup(data.settings.playerMax);

            heartbeatManager = new HeartbeatManager();
            this.start();
        }
        catch (IOException e) {
            LorbeDexMod.isConnected = false;
        }
        LorbeDexMod.isHost = false;
    }

    /**
     * In continue mode the saved ClientData is loaded. A missing or unreadable save throws
     * IOException, and the catch below turns that into a failed connection. The address and port
     * come from LorbeDexMod.
     */
    public Client(boolean continueMode)
    {
        LorbeDexMod.isConnected = true;
        try
        {
            if(!continueMode)
            {
                data = new ClientData();
            }
            else{
                data = ClientData.Load();
                if (data == null) throw new IOException("No client data to continue");
            }

            this.continueMode = continueMode;
            socket = new Socket();
            socket.connect(new InetSocketAddress(LorbeDexMod.IP, Integer.parseInt(LorbeDexMod.ConnectPort)), 5000);

            out = new ObjectOutputStream(socket.getOutputStream());
            in = new MessageInputStream(socket.getInputStream());

            playerGroup = new PlayerGroup(data.settings.playerMax);

            heartbeatManager = new HeartbeatManager();
            this.start();
        }
        catch (IOException e){
            LorbeDexMod.isConnected = false;
        }
        LorbeDexMod.isHost = false;
    }

    public void run() {
        while (!terminate) {
            try
            {
                Object received;
                // readObject blocks while holding the input stream's lock, so any other code that
                // synchronizes on in waits until an object arrives.
                synchronized(in)
                {
                    received = this.in.readObject();
                }
                if (received != null)
                {
                    // While doNotReceiveMessages is set, objects are still read off the socket but
                    // are dropped.
                    if(!SpireVariables.doNotReceiveMessages){
                        if (received instanceof NetworkObject)
                        {
                            ClientObjectAnalyzer.AnalyzeMessage((NetworkObject)received);
                            heartbeatManager.HeartbeatReceived();
                        }
                        else if (received instanceof NetworkMessage)
                        {
                            // The direct-IP server gives the connection its id and checks it is alive.
                            NetworkMessage m = (NetworkMessage) received;
                            if (P2PRequests.PF.setID.equals(m.request)) data.clientID = (Integer) m.object;
                            else if (P2PRequests.PF.heartbeat.equals(m.request)) SendMessage(new NetworkObject(P2PRequests.PF.heartbeat));
                        }
                    }
                }
            }
            catch (ClassCastException | NullPointerException ee) { }
            catch(SocketException | EOFException se) {
                // Once Disconnect has set terminate and closed the socket, the read fails with one
                // of these exceptions, and the loop ends without returning to the menu.
                if (terminate) continue;
                SpireLogger.Log("Disconnected. Returning to main menu.");
                // Disconnect acts on LorbeDexMod.client: it sets that client's terminate flag and
                // closes its socket.
                ReturnToMainMenu(this.noMainMenuWhenDisconnect);
            }
            catch (Exception e) {
                SpireLogger.LogClient("Something went wrong and the received message could not be read. Localized error message: " + e.getLocalizedMessage());
                SpireLogger.LogClient("Clean Error Message: " + e);
                SpireLogger.LogClient("Stacktrace: ");
                e.printStackTrace();
            }
        }
    }

    public void SendMessage(NetworkObject obj){
        if(SpireVariables.doNotSendMessages) return;

        // Heartbeat replies are not counted as sent traffic for the heartbeat manager; every other
        // request is.
        if(!obj.request.equals("heartbeat")){
            heartbeatManager.HeartbeatSent();
        }

        synchronized(out) {
            // A write failure is swallowed, so the caller is not told the message was lost.
            try {
                out.writeObject(obj);
                out.flush();
                // reset clears the stream's table of already-written objects. Without it, an
                // object sent again after being changed would go out as a back-reference to its
                // first copy.
                out.reset();
            }
            catch (IOException e) { }
        }
    }

    public void sendMessageToAll(NetworkObject object) {
        // The object travels as the payload of a "broadcast" request.
        SendMessage(new NetworkObject("broadcast", object));
    }

    public static void ReturnToMainMenu(boolean noMainMenuWhenDisconnect)
    {
        Disconnect();
        if(!noMainMenuWhenDisconnect) SpireHelp.Gameplay.ResetModAndGoToMainMenu(false);
    }

    /**
     * Ends the older client (its thread and socket) and the multiplayer session.
     */
    public static void Disconnect()
    {
        // The global is cleared first, so code reading LorbeDexMod.client no longer reaches the
        // closing client. ResetMod runs even when no client existed.
        Client c = LorbeDexMod.client;
        LorbeDexMod.client = null;
        if (c != null)
        {
            c.terminate = true;
            try
            {
                if (c.socket != null) c.socket.close();
            }
            catch (IOException e) { }
        }
        SpireHelp.Multiplayer.ResetMod(false);
    }

    /**
     * True when every connected player alive in this player's room has ended the turn.
     */
    public static boolean TurnEndCheck()
    {
        // Needs a live client with a clientID that indexes players. Missing, disconnected, dead or
        // HP-less players are skipped, and so are players in other rooms unless this player's room
        // is null. The loop includes this player. For example, with self ended, B dead and C in
        // another room, the result is true.
        PlayerGroup group = LorbeDexMod.client.playerGroup;
        NetworkPlayer self = group.players[LorbeDexMod.client.data.clientID];
        for (NetworkPlayer p : group.players)
        {
            if (p == null || !Boolean.TRUE.equals(p.connected) || p.HP == null || p.HP <= 0) continue;
            if (self.currentRoom != null && !self.currentRoom.equals(p.currentRoom)) continue;
            if (!Boolean.TRUE.equals(p.endedTurn)) return false;
        }
        return true;
    }

    public static void RegisterReactor(AbstractMessageReactor reactor)
    {
        // Reactors added here see each object before ClientObjectAnalyzer's own request handling
        // runs.
        ClientObjectAnalyzer.reactors.add(reactor);
    }
}
