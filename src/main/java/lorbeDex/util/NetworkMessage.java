package lorbeDex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import lorbeDex.network.Integration;

/**
 * One message of the multiplayer protocol. senderID is this client's id when the message is made;
 * targetID is read by "forward" and by PF.disconnectPlayer.
 */
public class NetworkMessage implements Serializable
{
    static final long serialVersionUID = 1L;

    public String request;
    public Object object;
    public Integer senderID;
    public Integer targetID;

    public NetworkMessage(String request)
    {
        this(request, null);
    }

    public NetworkMessage(String request, Object object)
    {
        this.request = request;
        this.object = object;
        this.senderID = Integration.clientID;
    }

    public NetworkMessage(String request, Object object, Integer targetID)
    {
        this(request, object);
        this.targetID = targetID;
    }

    /**
     * Size in bytes of the serialized message; -1 when it can't be serialized.
     */
    public int Size()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return bytes.size();
        }
        catch (IOException e)
        {
            SpireLogger.Log("Could not measure message " + request + " due to " + e.getMessage());
            return -1;
        }
    }
}
