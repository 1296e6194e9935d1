package lorbeDex.network.PF;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import lorbeDex.LorbeDexMod;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.util.MessageInputStream;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

public class PFClient extends PFIntegration
{
    public Socket socket;

    public PFHeartbeat heartbeat;

    public PFClient(boolean localConnect)
    {
        super();

        err = false;
        // isConnected is set before the attempt and cleared only if connecting or opening the
        // streams throws an IOException.
        LorbeDexMod.isConnected = true;

        try {
            socket = new Socket();

            SpireLogger.Log("Attempting connection to " + (localConnect ? "127.0.0.1" : LorbeDexMod.IP) + ":" + Integer.parseInt(localConnect ? LorbeDexMod.HostPort : LorbeDexMod.ConnectPort));
            // The connect attempt gives up after 5000 ms and throws, which leaves isConnected
            // false and the streams unset.
            socket.connect(new InetSocketAddress(localConnect ? "127.0.0.1" : LorbeDexMod.IP, Integer.parseInt(localConnect ? LorbeDexMod.HostPort : LorbeDexMod.ConnectPort)), 5000);
            // The ObjectOutputStream is created first; its constructor writes the stream header
            // that an object input stream on the other end waits for.
            out = new ObjectOutputStream(socket.getOutputStream());
            in = new MessageInputStream(socket.getInputStream());

        } catch (IOException e) {
            LorbeDexMod.isConnected = false;
        }

        new Thread() {
            public void run() {
                super.run();
                while (!terminate) {
                    try {
                        Object received = null;
                        // Reads are serialized on the in stream's monitor; readObject blocks until
                        // a whole object has arrived.
                        synchronized (in) {
                             received = in.readObject();
                        }
                        // Objects that are not NetworkMessage instances are dropped without a log
                        // entry.
                        if (received != null && received instanceof NetworkMessage) {
                            receivedMessages.add((NetworkMessage) received);
                        }
                    } catch (ClassCastException e) {
                        // Ignored; keep listening
                    } catch (SocketException | EOFException | NullPointerException se) {
                        // Closed by the server, or never opened: listening ends.
                        if (terminate) continue;
                        // Reached when the socket breaks while terminate is still clear; the break
                        // ends the loop, so this listener never resumes reading.
                        SpireLogger.Log("PFClient " + clientID + " socket connection broken due to " + se.getMessage(), "\u001b[31m");
                        se.printStackTrace();
                        SpireLogger.Log("");
                        break;
                    } catch (Exception e) {
                        // Any other exception is logged and the loop keeps reading from the same
                        // stream.
                        SpireLogger.LogClient("Something went wrong and the received message could not be read. Localized error message: " + e.getLocalizedMessage());
                        SpireLogger.LogClient("Clean Error Message: " + e);
                        SpireLogger.LogClient("Stacktrace: ");
                        e.printStackTrace();
                    }
                }
                SpireLogger.Log("PFClient listener terminated.");
            }
        }.start();

        // The heartbeat clocks start now, whether or not the connection succeeded.
        heartbeat = new PFHeartbeat();

        SpireLogger.Log("Initialized PFClient");
    }

    public PFClient()
    {
        // The no-argument form connects to LorbeDexMod.IP and ConnectPort rather than to the local
        // host port.
        this(false);
    }

    public void SendMessage(NetworkMessage obj)
    {
        if (out == null) return;
        try {
            out.writeObject(obj);
            out.flush();
            // reset clears the stream's record of objects already written, so a later write of the
            // same object sends its current fields instead of a back-reference to the earlier
            // copy.
            out.reset();
        } catch (SocketException e) {
            SpireLogger.Log("Could not send message due to " + e.getMessage());
            e.printStackTrace();
            // A SocketException on write is treated as a lost connection: the mod resets to the
            // main menu and a popup says so. Other IOExceptions are only logged.
            SpireHelp.Gameplay.ResetModAndGoToMainMenu(false);
            ScreenManager.OpenOverlay(new PopupScreen("Disconnected from the server."));
        } catch (IOException e) {
            SpireLogger.Log("Could not send message due to " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void SendMessageToAll(NetworkMessage object)
    {
        SendMessage(new NetworkMessage("broadcast", object));
    }

    public void Terminate()
    {
        // The superclass closes the streams first; closing the socket afterwards also unblocks the
        // listener thread's readObject.
        super.Terminate();

        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            SpireLogger.Log("Could not close socket due to " + e.getMessage());
            e.printStackTrace();
        }
        socket = null;
        heartbeat = null;

        SpireLogger.Log("Terminated PFClient");

    }

    /**
     * Raised by SetErr; the next update call performs the reset and popup and then clears it, so
     * each raise leads to one reset.
     */
    public boolean err = false;

    @Override
    public void update()
    {
        super.update();

        // heartbeat is null after Terminate, so later update calls stop sending heartbeats and
        // checking for timeouts.
        if (heartbeat != null) heartbeat.update();

        if (err)
        {
            SpireHelp.Gameplay.ResetModAndGoToMainMenu(false);
            ScreenManager.OpenOverlay(new PopupScreen("Disconnected from the server."));
            err = false;
        }
    }

    public void SetErr()
    {
        err = true;
    }
}
