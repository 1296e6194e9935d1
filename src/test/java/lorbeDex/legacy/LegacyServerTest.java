/*
 * Exercises the host server and client over real loopback sockets using Java object streams. Peer
 * stands in for a connected client: it opens a socket, starts a daemon reader thread that queues
 * every incoming message, and waits for its assigned id. Its next method also calls the
 * integration's update on the test thread, so the host processes traffic while the test waits.
 * close tears down the shared static integration, session data and connection flag after each
 * test. The last test checks the server send queue's deduplication without any sockets.
 */
package lorbeDex.legacy;

import static org.junit.jupiter.api.Assertions.*;

import com.megacrit.cardcrawl.helpers.SeedHelper;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.client.Client;
import lorbeDex.network.objets.StartingData;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.server.Server;
import lorbeDex.network.server.ServerMessageQueue;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.NetworkObject;

/**
 * The older server protocol on the joined server: an older client (a raw loopback socket) asks for
 * the game id, gets a slot, and a later one is turned away once the game is full. The test thread
 * pumps the host's per-frame update.
 */
class LegacyServerTest
{
    static class Peer
    {
        final Socket socket = new Socket();
        final ObjectOutputStream out;
        /**
         * Filled by the reader thread and drained by next; a blocking queue lets the two threads
         * share it.
         */
        final LinkedBlockingQueue<NetworkMessage> received = new LinkedBlockingQueue<>();
        final int id;

        Peer(int port) throws Exception
        {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 5000);
            // The output stream is created and flushed before the input stream, because an
            // ObjectInputStream constructor blocks until it reads the other side's stream header.
            // If both ends opened input first they would wait on each other.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            // The reader thread ends quietly on any exception, such as the socket closing. It is a
            // daemon, so it never keeps the JVM alive.
            Thread t = new Thread(() -> {
                try
                {
                    while (true) received.add((NetworkMessage) in.readObject());
                }
                catch (Exception ignored)
                {
                }
            });
            t.setDaemon(true);
            t.start();
            // The server's setID message carries this peer's slot id. If it does not arrive within
            // next's timeout, next returns null and this line throws.
            id = (Integer) next(P2PRequests.PF.setID).object;
        }

        void ask(String request) throws Exception
        {
            // Requests are sent with no payload and this peer's id as the sender.
            out.writeObject(new NetworkObject(request, null, id));
            out.flush();
        }

        NetworkMessage next(String request) throws Exception
        {
            // Polls for up to five seconds. Messages whose request does not match are dropped from
            // the queue, not kept for a later call.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end)
            {
                // Pumps the host's per-frame update on this thread, so the server handles queued
                // traffic while the test waits.
                if (P2PManager.integration != null) P2PManager.integration.update();
                NetworkMessage m = received.poll(20, TimeUnit.MILLISECONDS);
                if (m != null && m.request.equals(request)) return m;
            }
            // null on timeout, so a missing reply shows up as an assertion or cast failure in the
            // caller.
            return null;
        }
    }

    @AfterEach
    void close()
    {
        // Terminates only if a test left an integration in place; the own-client test clears it
        // itself after terminating once.
        if (P2PManager.integration != null) P2PManager.integration.Terminate();
        P2PManager.integration = null;
        P2PManager.data = null;
        LorbeDexMod.isConnected = false;
    }

    static int pointHostAtFreePort() throws Exception
    {
        // Binding port 0 lets the OS choose a free port. The socket is closed by
        // try-with-resources before the port is returned, so the server can bind it.
        try (ServerSocket s = new ServerSocket(0))
        {
            LorbeDexMod.HostPort = String.valueOf(s.getLocalPort());
            LorbeDexMod.IP = "127.0.0.1";
            return s.getLocalPort();
        }
    }

    @Test
    void olderClientGetsGameIdAndSlotUntilFull() throws Exception
    {
        int port = pointHostAtFreePort();
        // Constructing the server registers it as the integration that the peers' next loop pumps.
        Server server = LorbeDexMod.server = new Server(false);
        assertSame(server, P2PManager.integration);

        Peer a = new Peer(port);
        // Both peers connect while there is room, so each receives an id.
        Peer b = new Peer(port);
        a.ask("getGameUID");
        // The game id comes back as the seed-string form of the server's UGID.
        assertEquals(SeedHelper.getString(server.data.UGID), a.next("preGameID").object);
        a.ask("newGameRequest");
        assertEquals(Integer.valueOf(a.id), ((StartingData) a.next("connectionNewgameAllowed").object).id);
        assertNotNull(server.clients[a.id]);

        // b connected while there was room; its request comes once the slots are taken.
        server.data.settings.playerMax = 1;
        // With playerMax lowered to 1 after a took its slot, b's request reaches the full branch.
        b.ask("newGameRequest");
        assertEquals("full", b.next("connectionDenied").object);
        assertNull(server.clients[b.id]);
    }

    @Test
    void olderClientLeavesWhenItsServerCloses() throws Exception
    {
        try (ServerSocket s = new ServerSocket(0))
        {
            LorbeDexMod.IP = "127.0.0.1";
            // The fake server accepts on another thread and opens its object streams output first,
            // so the client's stream handshake completes.
            FutureTask<Socket> accepted = new FutureTask<>(() -> {
                Socket c = s.accept();
                new ObjectOutputStream(c.getOutputStream()).flush();
                new ObjectInputStream(c.getInputStream());
                return c;
            });
            new Thread(accepted).start();
            Client client = LorbeDexMod.client = new Client(new GameSettings(), String.valueOf(s.getLocalPort()));
            // get waits until the client has connected; closing the accepted socket then makes the
            // server side go away.
            accepted.get().close();
            client.join(5000);
            assertFalse(client.isAlive());
            // A client that leaves clears itself from LorbeDexMod.client.
            assertNull(LorbeDexMod.client);
        }
    }

    @Test
    void hostsOwnOlderClientStopsWithoutEndingTheSession() throws Exception
    {
        pointHostAtFreePort();
        Server server = LorbeDexMod.server = new Server(false);
        // Constructing the server also starts the host's own client thread, taken here.
        Client own = LorbeDexMod.client;
        AtomicReference<Throwable> failed = new AtomicReference<>();
        // Any uncaught exception from the client thread is captured, so the test can fail on it at
        // the end.
        own.setUncaughtExceptionHandler((thread, e) -> failed.set(e));
        // A host plays before it ends the game: its own client has been given its id.
        long end = System.currentTimeMillis() + 5000;
        while (own.data.clientID == null && System.currentTimeMillis() < end) Thread.sleep(10);
        assertNotNull(own.data.clientID);
        // Terminating the server must end the own client's thread within the join timeout.
        server.Terminate();
        own.join(5000);
        assertFalse(own.isAlive());
        assertNull(failed.get());
        // Nothing ended the session; the server, terminated once, is not terminated again after the test.
        assertSame(server, P2PManager.integration);
        // Cleared here so close does not terminate the server a second time.
        P2PManager.integration = null;
    }

    @Test
    void sendQueueKeepsLastOfEachRequestAndSender()
    {
        // The queue itself needs no sockets, so its owner is null.
        ServerMessageQueue queue = new ServerMessageQueue(null);
        // Requests as they come off the wire: equal text, distinct objects.
        queue.AddToQueue(new NetworkObject(new String("changedPlayerData"), 1, 2));
        queue.AddToQueue(new NetworkObject(new String("keyCollected"), "RED", 2));
        queue.AddToQueue(new NetworkObject(new String("changedPlayerData"), 3, 2));
        queue.AddToQueue(new NetworkObject(new String("changedPlayerData"), 4, 5));
        // Worked case, as sender and request: 2 changedPlayerData, 2 keyCollected, 2
        // changedPlayerData, 5 changedPlayerData. The first sender-2 changedPlayerData gives way
        // to the later one. That leaves RED, then 3 from sender 2, then 4 from sender 5, in that
        // order.
        queue.PurgeDuplicates();
        assertEquals(3, queue.queue.size());
        assertEquals("RED", queue.queue.get(0).object);
        assertEquals(3, queue.queue.get(1).object);
        assertEquals(4, queue.queue.get(2).object);
    }
}
