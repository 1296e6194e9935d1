/*
 * Tests PFClient, the joining side, against a loopback ServerSocket that the test drives by hand
 * with object streams. The first test hands out id 3 and expects the mod list and a wrapped
 * heartbeat back. It then sends a server-full disconnect, which must clear P2PManager.integration
 * and the connected flag. The second test finds the listener thread the client starts and checks
 * that it ends once the server closes its socket. Both tests reset the static connection state in
 * finally, so a failure cannot leak a live client into later tests.
 */
package lorbeDex.network;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.FutureTask;

import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.PF.PFClient;
import lorbeDex.network.PF.PFHeartbeat;
import lorbeDex.util.NetworkMessage;

/**
 * The joining side (PFClient) against a server played by a raw loopback socket.
 */
public class PFClientTest
{
    /**
     * Reads objects until one carries the wanted request and discards every other message. It
     * calls the client's update on each turn so that the client's queued work, such as heartbeats,
     * goes out while the test waits. It relies on the caller's short socket timeout to get back to
     * the deadline check, and returns null after 5 seconds.
     */
    static NetworkMessage read(ObjectInputStream in, String request) throws Exception
    {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end)
        {
            if (P2PManager.integration != null) P2PManager.integration.update();
            try
            {
                NetworkMessage m = (NetworkMessage) in.readObject();
                if (m.request.equals(request)) return m;
            }
            catch (SocketTimeoutException ignored)
            {
            }
        }
        return null;
    }

    @Test
    void joinerTakesItsIdSendsItsModsAndHeartbeatsAndLeavesWhenTheGameIsFull() throws Exception
    {
        // Zero seconds between sends lets a heartbeat go out on any update, so the test need not
        // wait. The finally block puts the value back to 2.
        PFHeartbeat.SECONDS_BETWEEN_SEND = 0;
        try (ServerSocket server = new ServerSocket(0))
        {
            LorbeDexMod.IP = "127.0.0.1";
            LorbeDexMod.ConnectPort = String.valueOf(server.getLocalPort());
            // The client's streams wait for the server's, so the server side accepts on its own thread.
            FutureTask<Socket> accepted = new FutureTask<>(server::accept);
            new Thread(accepted).start();
            FutureTask<ObjectOutputStream> opened = new FutureTask<>(() -> {
                ObjectOutputStream o = new ObjectOutputStream(accepted.get().getOutputStream());
                o.flush();
                return o;
            });
            new Thread(opened).start();
            P2PManager.integration = new PFClient(false);
            assertTrue(LorbeDexMod.isConnected);

            Socket s = accepted.get();
            // Without this timeout, readObject would block for good, and read() could neither pump
            // the client nor reach its deadline.
            s.setSoTimeout(50);
            ObjectOutputStream out = opened.get();
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());

            out.writeObject(new NetworkMessage(P2PRequests.PF.setID, 3));
            out.flush();
            NetworkMessage mods = read(in, P2PRequests.PF.verifyMods);
            // The mod list must carry the id 3 sent just before, so the client has stored setID
            // before it sends.
            assertEquals(3, (int) mods.senderID);
            assertTrue(mods.object instanceof ArrayList);

            // A heartbeat travels wrapped: the outer request is "broadcast" and its object is the
            // heartbeat message.
            NetworkMessage beat = read(in, "broadcast");
            assertEquals(P2PRequests.PF.heartbeat, ((NetworkMessage) beat.object).request);

            out.writeObject(new NetworkMessage(P2PRequests.PF.DC_ServerFull));
            out.flush();
            long end = System.currentTimeMillis() + 5000;
            // The disconnect only takes effect inside the client's update, so the test pumps every
            // 10 ms until integration is null or 5 seconds pass.
            while (P2PManager.integration != null && System.currentTimeMillis() < end)
            {
                P2PManager.integration.update();
                Thread.sleep(10);
            }
            assertNull(P2PManager.integration);
            assertFalse(LorbeDexMod.isConnected);
        }
        finally
        {
            PFHeartbeat.SECONDS_BETWEEN_SEND = 2;
            if (P2PManager.integration != null) P2PManager.integration.Terminate();
            P2PManager.integration = null;
            Integration.clientID = null;
            LorbeDexMod.isConnected = false;
        }
    }

    @Test
    void whenTheServerClosesTheConnectionTheJoinerStopsListening() throws Exception
    {
        try (ServerSocket server = new ServerSocket(0))
        {
            LorbeDexMod.IP = "127.0.0.1";
            LorbeDexMod.ConnectPort = String.valueOf(server.getLocalPort());
            // The server opens both streams itself, so the client's constructor can finish its
            // stream handshake without the test's help.
            FutureTask<Socket> accepted = new FutureTask<>(() -> {
                Socket c = server.accept();
                new ObjectOutputStream(c.getOutputStream()).flush();
                new ObjectInputStream(c.getInputStream());
                return c;
            });
            new Thread(accepted).start();
            // Threads alive before the constructor are recorded, so the thread it starts can be
            // picked out afterwards by a class name that begins with PFClient's.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            P2PManager.integration = new PFClient(false);
            Thread listener = null;
            for (Thread t : Thread.getAllStackTraces().keySet())
                if (!before.contains(t) && t.getClass().getName().startsWith(PFClient.class.getName())) listener = t;

            // Closing the server's end ends the stream the listener reads, and its loop must then
            // exit within the 5-second join.
            accepted.get().close();
            listener.join(5000);
            assertFalse(listener.isAlive());
        }
        finally
        {
            if (P2PManager.integration != null) P2PManager.integration.Terminate();
            P2PManager.integration = null;
            LorbeDexMod.isConnected = false;
        }
    }
}
