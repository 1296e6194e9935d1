package lorbeDex.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.util.NetworkMessage;

/**
 * The transport of a multiplayer session (Steam lobby or direct IP). Listener threads add what
 * they receive to receivedMessages; update() analyses them on the main thread.
 */
public abstract class Integration
{
    public enum MPType
    {
        STEAM,
        PF
    }

    public static Integer clientID;

    public boolean terminate = false;

    public List<NetworkMessage> receivedMessages = Collections.synchronizedList(new ArrayList<NetworkMessage>());

    public Integration()
    {
    }

    public void update()
    {
        ArrayList<NetworkMessage> toAnalyze;
        synchronized (receivedMessages)
        {
            if (receivedMessages.isEmpty()) return;
            toAnalyze = new ArrayList<>(receivedMessages);
            receivedMessages.clear();
        }
        for (NetworkMessage m : toAnalyze)
        {
            P2PMessageAnalyzer.AnalyzeMessage(m);
            // A message may end the session (e.g. serverClosed); the rest is then dropped.
            if (terminate) break;
        }
    }

    public void Terminate()
    {
        terminate = true;
    }
}
