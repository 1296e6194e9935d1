/*
 * Base for the socket integrations: it holds the object streams both sides use and declares
 * SendMessage. Terminate runs the base termination, then closes and nulls the output stream and
 * then the input stream; a failed close is only logged, so both references still end up null.
 */
package lorbeDex.network.PF;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lorbeDex.network.Integration;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireLogger;

public abstract class PFIntegration extends Integration
{
    public ObjectOutputStream out;
    public ObjectInputStream in;

    public abstract void SendMessage(NetworkMessage message);

    public void Terminate()
    {
        super.Terminate();

        if (out != null)
        {
            try {
                out.close();
            } catch (Exception e)
            {
                SpireLogger.Log("Could not close OOS due to " + e.getMessage());
                e.printStackTrace();
            }
        }
        out = null;

        if (in != null)
        {
            try {
                in.close();
            } catch (Exception e)
            {
                SpireLogger.Log("Could not close OOS due to " + e.getMessage());
                e.printStackTrace();
            }
        }
        in = null;
    }
}
