/*
 * Hosts a PFServer inside the test and drives joiners as raw loopback sockets through the join
 * sequence: setID, verifyMods, register, then a broadcast initializePlayer answered by
 * initializePlayerBack. host() starts the server before each test and waits until its own
 * connection is counted, and close() restores the heartbeat timings and clears the static session
 * state. The host only acts when update() is called, so every wait on a peer keeps pumping it. The
 * tests cover mod mismatch, a full game, dropped and silent joiners, changes to player data, and
 * forward and broadcast routing.
 */
package lorbeDex.network;

import static org.junit.jupiter.api.Assertions.*;

import com.evacipated.cardcrawl.modthespire.ModInfo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.PF.PFHeartbeat;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.PF.PFServer;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;

/**
 * A direct-IP host (PFServer with its own loopback client, id 0) in this JVM, and joiners played
 * by raw loopback sockets that speak the protocol. The test thread is the host's main thread: it
 * pumps P2PManager.integration.update().
 */
public class PFSessionTest
{
    /** A joining copy, seen from the wire. */
    static class Peer
    {
        final Socket socket = new Socket();
        final ObjectOutputStream out;
        final ObjectInputStream in;
        /**
         * Filled by the reader thread started in the constructor and drained by next().
         */
        final LinkedBlockingQueue<NetworkMessage> received = new LinkedBlockingQueue<>();
        /**
         * Stays null until the test stores the id received in setID; send() stamps it on every
         * outgoing message.
         */
        Integer id;

        Peer(int port) throws Exception
        {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 5000);
            // The output header is flushed before the input stream is built, because
            // ObjectInputStream's constructor waits for the host's header. If both ends built
            // their input first, each would wait on the other.
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            // Every incoming object is queued until the stream fails or closes, so a closed socket
            // ends the loop quietly.
            Thread t = new Thread(() -> {
                try
                {
                    while (true) received.add((NetworkMessage) in.readObject());
                }
                catch (Exception ignored)
                {
                }
            });
            // As a daemon, a reader still blocked at the end of the tests cannot keep the JVM
            // alive.
            t.setDaemon(true);
            t.start();
        }

        void send(NetworkMessage m) throws Exception
        {
            // Both the wrapper and any inner message get the peer's id, so the host can tell who
            // sent a broadcast or forward and skip that sender.
            m.senderID = id;
            if (m.object instanceof NetworkMessage) ((NetworkMessage) m.object).senderID = id;
            out.writeObject(m);
            out.flush();
            // reset clears the stream's table of written objects, so an object sent again later is
            // written in full rather than as a back-reference to its first copy.
            out.reset();
        }

        /** The next message of that request (heartbeats and others skipped), pumping the host meanwhile; null on timeout. */
        NetworkMessage next(String request, long millis) throws Exception
        {
            // Messages with another request are taken off the queue and lost, so a later next()
            // for them will not find them.
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end)
            {
                pump();
                // The 20 ms poll means the host is pumped about every 20 ms while the peer waits.
                NetworkMessage m = received.poll(20, TimeUnit.MILLISECONDS);
                if (m != null && m.request.equals(request)) return m;
            }
            return null;
        }

        /** Connects, gets its id, sends the mod list and, once registered, its player record. */
        Peer join(String name) throws Exception
        {
            // next returns null if no setID arrives within 5 seconds, and the cast and unboxing
            // then throw, which fails the test.
            id = (Integer) next(P2PRequests.PF.setID, 5000).object;
            send(new NetworkMessage(P2PRequests.PF.verifyMods, SpireHelp.Mods.GetModlist()));
            assertNotNull(next(P2PRequests.PF.register, 5000));
            PFPlayer self = new PFPlayer(id);
            self.username = name;
            // initializePlayer travels inside a broadcast. The host records the player and answers
            // with initializePlayerBack.
            send(new NetworkMessage("broadcast", new NetworkMessage(P2PRequests.PF.initializePlayer, self)));
            assertNotNull(next(P2PRequests.PF.initializePlayerBack, 5000));
            return this;
        }
    }

    int port;
    GameSettings settings;

    static void pump()
    {
        // Once a session has ended and integration is null, this does nothing.
        if (P2PManager.integration != null) P2PManager.integration.update();
    }

    static void pumpUntil(BooleanSupplier condition) throws InterruptedException
    {
        // Pumps every 10 ms for up to 5 seconds and then asserts, so a condition that never comes
        // true fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            pump();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @BeforeEach
    void host() throws Exception
    {
        // Port 0 makes the OS pick a free port, and the socket is closed at once so that PFServer
        // can bind the same number.
        try (ServerSocket s = new ServerSocket(0))
        {
            port = s.getLocalPort();
        }
        LorbeDexMod.HostPort = String.valueOf(port);
        settings = new GameSettings();
        // The host as MPHostPresetsScreen.Confirm starts it.
        P2PManager.Init(settings);
        // Building the server connects the host's own client, hence the connected flag.
        P2PManager.integration = new PFServer();
        assertTrue(LorbeDexMod.isConnected);
        Integration.clientID = 0;
        // The host is player 0, so joiners get ids from 1, and the count in clients includes the
        // host's own connection.
        P2PManager.AddPlayer(new PFPlayer(0));
        pumpUntil(() -> ((PFServer) P2PManager.integration).clients.size() == 1);
    }

    @AfterEach
    void close()
    {
        // Puts back the timings the heartbeat tests shrink, then clears the server, players,
        // clientID and connected flag. All of these are static and would otherwise carry into the
        // next test.
        PFHeartbeat.SECONDS_BETWEEN_SEND = 2;
        PFHeartbeat.SECONDS_BETWEEN_RECEIVE = 10;
        if (P2PManager.integration != null) P2PManager.integration.Terminate();
        P2PManager.integration = null;
        P2PManager.players.clear();
        Integration.clientID = null;
        LorbeDexMod.isConnected = false;
    }

    @Test
    void joinerGetsIdAndStartingDataAndBothListBoth() throws Exception
    {
        Peer peer = new Peer(port);
        NetworkMessage setID = peer.next(P2PRequests.PF.setID, 5000);
        // The first joiner gets id 1, after the host's 0.
        assertEquals(1, setID.object);
        peer.id = 1;

        peer.send(new NetworkMessage(P2PRequests.PF.verifyMods, SpireHelp.Mods.GetModlist()));
        NetworkStartingData data = (NetworkStartingData) peer.next(P2PRequests.PF.register, 5000).object;
        // Equal gameIDs show that register carries the host's current session data.
        assertEquals(P2PManager.data.gameID, data.clientData.gameID);

        PFPlayer joiner = new PFPlayer(1);
        joiner.username = "joiner";
        peer.send(new NetworkMessage("broadcast", new NetworkMessage(P2PRequests.PF.initializePlayer, joiner)));
        NetworkMessage back = peer.next(P2PRequests.PF.initializePlayerBack, 5000);

        // The reply carries the host's own record (id 0), so each side now lists the other: 2
        // players on the host.
        assertEquals(0, (int) ((PFPlayer) back.object).id);
        assertEquals(2, P2PManager.players.size());
        assertEquals("joiner", P2PManager.GetPlayer(1).username);
    }

    @Test
    void differentModsAreAskedThenAcceptRegistersAndDeclineGetsTheHostList() throws Exception
    {
        // The host's list plus one extra entry makes a mismatch certain.
        ArrayList<ModInfo> other = new ArrayList<>(SpireHelp.Mods.GetModlist());
        other.add(new ModInfo("someOtherMod", "Some other mod", "1.0"));

        Peer accepting = new Peer(port);
        accepting.id = (Integer) accepting.next(P2PRequests.PF.setID, 5000).object;
        accepting.send(new NetworkMessage(P2PRequests.PF.verifyMods, other));
        // A mismatch is not refused at once: the host asks first, and register only follows an
        // accept.
        assertNotNull(accepting.next(P2PRequests.PF.modMismatch_ask, 5000));
        accepting.send(new NetworkMessage(P2PRequests.PF.modMismatch_accept));
        assertNotNull(accepting.next(P2PRequests.PF.register, 5000));

        Peer declining = new Peer(port);
        declining.id = (Integer) declining.next(P2PRequests.PF.setID, 5000).object;
        declining.send(new NetworkMessage(P2PRequests.PF.verifyMods, other));
        assertNotNull(declining.next(P2PRequests.PF.modMismatch_ask, 5000));
        declining.send(new NetworkMessage(P2PRequests.PF.modMismatch_decline));
        NetworkMessage dc = declining.next(P2PRequests.PF.DC_ModMismatch, 5000);
        // The decline answer carries the host's mod list, so its size equals the local list's.
        assertEquals(SpireHelp.Mods.GetModlist().size(), ((ArrayList<?>) dc.object).size());
        // Waiting 300 ms without a register shows the declining peer was never registered.
        assertNull(declining.next(P2PRequests.PF.register, 300));
    }

    @Test
    void closedJoinerIsDroppedAndOthersAreTold() throws Exception
    {
        Peer leaving = new Peer(port).join("leaving");
        Peer staying = new Peer(port).join("staying");
        // Three players: the host and the two joiners.
        assertEquals(3, P2PManager.players.size());

        // Only the socket is closed and no message is sent, so the host must notice the drop by
        // itself.
        leaving.socket.close();

        NetworkMessage dc = staying.next(P2PRequests.disconnect, 5000);
        // The remaining peer learns the leaver's id through disconnect. The host removes both the
        // player and its connection, leaving its own and staying's (2).
        assertEquals(leaving.id, dc.object);
        assertNull(P2PManager.GetPlayer(leaving.id));
        assertEquals(2, ((PFServer) P2PManager.integration).clients.size());
    }

    @Test
    void silentJoinerGetsHeartbeatsThenTimesOut() throws Exception
    {
        // Heartbeats now go out on every update, and 1 second of silence is allowed. The peer's
        // reader takes in heartbeats but the peer sends none, so the host drops it.
        PFHeartbeat.SECONDS_BETWEEN_SEND = 0;
        PFHeartbeat.SECONDS_BETWEEN_RECEIVE = 1;
        Peer silent = new Peer(port).join("silent");

        assertNotNull(silent.next(P2PRequests.PF.heartbeat, 3000));
        pumpUntil(() -> P2PManager.GetPlayer(silent.id) == null);
        // Only the host's own connection remains.
        assertEquals(1, ((PFServer) P2PManager.integration).clients.size());
    }

    @Test
    void fullGameTurnsTheNextJoinerAway() throws Exception
    {
        // With a maximum of 2, the host and one joiner fill the game.
        settings.playerMax = 2;
        new Peer(port).join("first");

        Peer second = new Peer(port);
        assertNotNull(second.next(P2PRequests.PF.DC_ServerFull, 5000));
        // The refused socket gets no id and is not kept: clients still holds the host and first
        // (2).
        assertNull(second.next(P2PRequests.PF.setID, 300));
        assertEquals(2, ((PFServer) P2PManager.integration).clients.size());
    }

    @Test
    void changedPlayerDataReachesTheOtherSide() throws Exception
    {
        Peer peer = new Peer(port).join("peer");

        // The host's own change (UpdateX(true)) reaches the joiner.
        P2PManager.GetSelf().UpdateExtraData("ready", true, true);
        // The update arrives as a two-element array, key first and then value.
        Object[] kv = (Object[]) peer.next(P2PRequests.updateExtraData, 5000).object;
        assertEquals("ready", kv[0]);
        assertEquals(true, kv[1]);

        // The joiner's whole record (Send_ChangedPlayerData) replaces the host's copy.
        PFPlayer changed = new PFPlayer(peer.id);
        changed.username = "renamed";
        changed.gold = 123;
        peer.send(new NetworkMessage("broadcast", new NetworkMessage(P2PRequests.changedPlayerData, changed)));
        // The host applies the broadcast only while pumped, hence the wait. Still having 2 players
        // shows the record replaced the entry rather than adding one.
        pumpUntil(() -> "renamed".equals(P2PManager.GetPlayer(peer.id).username));
        assertEquals(123, (int) P2PManager.GetPlayer(peer.id).gold);
        assertEquals(2, P2PManager.players.size());
    }

    @Test
    void hostRoutesForwardToTargetAndBroadcastToAllButSender() throws Exception
    {
        Peer a = new Peer(port).join("a");
        Peer b = new Peer(port).join("b");

        // The third argument is the target id: only b receives the inner message, and a's 300 ms
        // null check shows nothing came back to the sender.
        a.send(new NetworkMessage("forward", new NetworkMessage("test.forwarded"), b.id));
        assertNotNull(b.next("test.forwarded", 5000));
        assertNull(a.next("test.forwarded", 300));

        // A broadcast reaches every other client but not the one that sent it.
        a.send(new NetworkMessage("broadcast", new NetworkMessage("test.broadcast")));
        assertNotNull(b.next("test.broadcast", 5000));
        assertNull(a.next("test.broadcast", 300));

        // Routing is the direct-IP host's alone: elsewhere a wrapper is not passed on.
        PFServer server = (PFServer) P2PManager.integration;
        // With integration null, AnalyzeMessage handles the wrapper as a copy that is not the
        // host.
        P2PManager.integration = null;
        NetworkMessage wrapper = new NetworkMessage("forward", new NetworkMessage("test.notRouted"), b.id);
        P2PMessageAnalyzer.AnalyzeMessage(wrapper);
        // The server is put back before the check, so b.next can pump it, and any relay that
        // slipped through would still show up.
        P2PManager.integration = server;
        assertNull(b.next("test.notRouted", 300));
    }
}
