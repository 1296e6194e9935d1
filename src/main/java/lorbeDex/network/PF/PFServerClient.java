/*
 * Serves one socket accepted by the direct-IP server. The constructor opens Java object streams
 * and starts a daemon listener thread that blocks on readObject and adds each NetworkMessage to
 * the synchronized received list. On the main thread, update() drains that list, hands each
 * message to P2PMessageAnalyzer and ticks the heartbeat. SendMessage writes on the caller's thread
 * under a lock on the output stream. Terminate sets its flag before closing the socket, so the
 * read failure that follows ends the listener without reporting a lost connection.
 */
package lorbeDex.network.PF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.util.MessageInputStream;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireLogger;

/**
 * One connection accepted by the direct-IP server. Its own thread reads the messages, which
 * update() hands to the analyzer on the main thread. When the connection breaks, a
 * PF.disconnectPlayer message for this id is queued instead.
 */
public class PFServerClient
{
    public int id;
    /**
     * Sent along with the disconnect message and passed to each heartbeat tick.
     */
    public boolean registered = false;
    public boolean isHost;
    public PFHeartbeat heartbeat = new PFHeartbeat();

    Socket connection;
    ObjectOutputStream out;
    ObjectInputStream in;
    /**
     * Volatile because Terminate writes it on the main thread while the listener thread reads it.
     */
    volatile boolean terminated = false;
    /**
     * Filled by the listener thread and by Lost, drained by update(), which locks it for its
     * copy-and-clear.
     */
    final List<NetworkMessage> received = Collections.synchronizedList(new ArrayList<NetworkMessage>());

    public PFServerClient(Socket connection, int id, boolean isHost)
    {
        this.connection = connection;
        this.id = id;
        this.isHost = isHost;
        // The host's own client counts as registered from the start.
        this.registered = isHost;

        try
        {
            out = new ObjectOutputStream(connection.getOutputStream());
            // The output header is flushed before the input stream is built, since an
            // ObjectInputStream constructor blocks until it reads the peer's header; if both ends
            // read first, neither would ever write.
            out.flush();
            in = new MessageInputStream(connection.getInputStream());
        }
        catch (IOException e)
        {
            SpireLogger.LogServer("Could not open the streams of client " + id + " due to " + e.getMessage());
            // No listener starts; the queued disconnect reaches the analyzer on the next update(),
            // and SendMessage drops messages if out was never opened.
            Lost();
            return;
        }

        Thread listener = new Thread("PFServerClient " + id)
        {
            public void run()
            {
                while (!terminated)
                {
                    try
                    {
                        // Blocks until a whole object arrives or the socket fails.
                        Object o = in.readObject();
                        // Objects of any other type are dropped.
                        if (o instanceof NetworkMessage) received.add((NetworkMessage) o);
                    }
                    catch (ClassNotFoundException | ClassCastException e)
                    {
                        // A bad object is logged and skipped; the loop goes on reading the same
                        // stream.
                        SpireLogger.LogServer("Could not read a message of client " + PFServerClient.this.id + ": " + e);
                    }
                    catch (IOException e)
                    {
                        // After Terminate the read fails because the socket was closed on purpose,
                        // so no disconnect is queued then.
                        if (!terminated)
                        {
                            SpireLogger.LogServer("Connection of client " + PFServerClient.this.id + " broken due to " + e);
                            Lost();
                        }
                        break;
                    }
                }
            }
        };
        // A daemon thread does not keep the JVM alive at exit.
        listener.setDaemon(true);
        listener.start();
    }

    private void Lost()
    {
        received.add(new NetworkMessage(P2PRequests.PF.disconnectPlayer, registered, id));
    }

    public Integer GetID()
    {
        return id;
    }

    public void SendMessage(NetworkMessage m)
    {
        if (out == null) return;
        synchronized (out)
        {
            try
            {
                out.writeObject(m);
                out.flush();
                // reset clears the stream's table of written objects, so an object sent again
                // after changing is written in full rather than as a back-reference to its first
                // state, and the table does not grow with every message.
                out.reset();
            }
            catch (IOException e)
            {
                SpireLogger.LogServer("Could not send " + m.request + " to client " + id + " due to " + e.getMessage());
            }
        }
    }

    public void update()
    {
        ArrayList<NetworkMessage> toAnalyze;
        synchronized (received)
        {
            // Copy and clear under one lock, so no message added in between is lost; analysis runs
            // after the lock is released, so the listener is not held up meanwhile.
            toAnalyze = new ArrayList<>(received);
            received.clear();
        }
        for (NetworkMessage m : toAnalyze)
        {
            P2PMessageAnalyzer.AnalyzeMessage(m);
        }

        // A terminated client gets no further heartbeat ticks.
        if (!terminated) heartbeat.update(id, registered);
    }

    public void Terminate()
    {
        // Set before closing, so the listener, woken by the closed socket, sees it and exits
        // quietly.
        terminated = true;
        try
        {
            connection.close();
        }
        catch (IOException e)
        {
            SpireLogger.LogServer("Could not close the connection of client " + id + " due to " + e.getMessage());
        }
    }
}
