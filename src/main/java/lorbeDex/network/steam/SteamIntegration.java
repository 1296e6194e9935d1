/*
 * Moves NetworkMessages over Steam P2P. SendMessage serializes a message with Java serialization
 * and sends it reliably on SteamManager.channel. Each update drains every waiting packet on that
 * channel, deserializes it, stamps the sender's account id and queues it in receivedMessages
 * before the base update runs. The constructor sets Integration.clientID to the local account id
 * so it can be compared with those stamps. Terminate leaves the lobby and closes the sessions with
 * the other players before the base shutdown.
 */
package lorbeDex.network.steam;

import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamNetworking;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.MessageInputStream;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireLogger;

/**
 * The Steam transport: messages go as Java-serialized P2P packets on SteamManager.channel; the
 * sender of a received message is the remote account id.
 */
public class SteamIntegration extends Integration
{
    public SteamIntegration()
    {
        super();
        // Without a Steam user, clientID keeps whatever value it already had.
        if (SteamManager.self != null) Integration.clientID = SteamManager.self.getSteamID().getAccountID();
    }

    public void SendMessage(NetworkMessage m, SteamID to)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(m);
            out.close();
            byte[] data = bytes.toByteArray();
            // flip sets the limit to the number of bytes written and rewinds the position, so the
            // packet holds exactly the serialized bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
            buffer.put(data);
            buffer.flip();
            SteamManager.networking.sendP2PPacket(to, buffer, SteamNetworking.P2PSend.Reliable, SteamManager.channel);
        }
        catch (Exception e)
        {
            // A failed send is only logged, and the message is not retried.
            SpireLogger.Log("Could not send " + m.request + " to " + to + " due to " + e);
        }
    }

    @Override
    public void update()
    {
        if (SteamManager.networking != null)
        {
            int size;
            // The loop runs until isP2PPacketAvailable reports no packet, so one update empties
            // the channel's queue.
            while ((size = SteamManager.networking.isP2PPacketAvailable(SteamManager.channel)) > 0)
            {
                ByteBuffer buffer = ByteBuffer.allocateDirect(size);
                SteamID remote = new SteamID();
                try
                {
                    int read = SteamManager.networking.readP2PPacket(remote, buffer, SteamManager.channel);
                    byte[] data = new byte[read];
                    // Copying starts at position 0 and takes only the bytes actually read.
                    buffer.position(0);
                    buffer.get(data, 0, read);
                    Object o = new MessageInputStream(new ByteArrayInputStream(data)).readObject();
                    if (o instanceof NetworkMessage)
                    {
                        NetworkMessage m = (NetworkMessage) o;
                        // The sender comes from the packet's remote id, which replaces any
                        // senderID carried inside the serialized message.
                        m.senderID = remote.getAccountID();
                        receivedMessages.add(m);
                    }
                }
                catch (SteamException e)
                {
                    SpireLogger.Log("Could not read a Steam packet due to " + e.getMessage());
                    // A Steam read error stops the drain for this update. A message that fails to
                    // deserialize is only logged, and the loop moves on to the next packet.
                    break;
                }
                catch (Exception e)
                {
                    SpireLogger.Log("Could not read a Steam message due to " + e);
                }
            }
        }
        super.update();
    }

    @Override
    public void Terminate()
    {
        if (SteamManager.currentLobby != null && SteamManager.matchmaking != null)
            SteamManager.matchmaking.leaveLobby(SteamManager.currentLobby.lobbyID);
        if (SteamManager.networking != null)
        {
            for (P2PPlayer p : P2PManager.players)
            {
                // The local player's own entry is skipped, since there is no session with oneself.
                if (p instanceof SteamPlayer && !p.id.equals(Integration.clientID))
                    SteamManager.networking.closeP2PSessionWithUser(((SteamPlayer) p).GetSteamID());
            }
        }
        SteamManager.currentLobby = null;
        super.Terminate();
    }
}
