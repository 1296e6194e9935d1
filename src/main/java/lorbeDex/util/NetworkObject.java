package lorbeDex.util;

import lorbeDex.LorbeDexMod;

/**
 * The older name of the message object, kept as a NetworkMessage so the older client/server
 * classes send and receive through the current paths. Unlike NetworkMessage, its third argument is
 * the sender's id (the server relays a message in the name of the player it came from), and the
 * older client signs its messages with the id its server gave it.
 */
public class NetworkObject extends NetworkMessage
{
    static final long serialVersionUID = 1L;

    /**
     * Handed by the older client to the main thread, not received over a connection.
     */
    public transient boolean forwarded = false;

    public NetworkObject(String request)
    {
        this(request, null);
    }

    public NetworkObject(String request, Object object)
    {
        super(request, object);
        if (LorbeDexMod.client != null && LorbeDexMod.client.data != null && LorbeDexMod.client.data.clientID != null)
            this.senderID = LorbeDexMod.client.data.clientID;
    }

    public NetworkObject(String request, Object object, Integer senderID)
    {
        super(request, object);
        this.senderID = senderID;
    }
}
