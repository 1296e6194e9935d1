/*
 * Base for handlers that receive every incoming network object; the client analyzer passes null as
 * the sender.
 */
package lorbeDex.network;

import lorbeDex.network.server.Server;
import lorbeDex.util.NetworkObject;

public abstract class AbstractMessageReactor
{
    public abstract void AnalyzeMessage(NetworkObject o, Server.ServerClient from);
}
