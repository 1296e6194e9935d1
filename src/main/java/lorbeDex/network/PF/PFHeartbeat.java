/*
 * Tracks when a heartbeat was last sent and last received, and decides in update when to send
 * another and when to treat the link as dead. PFClient calls the no-argument update; the
 * two-argument form takes a player ID for the server side, and PFMessageAnalyzer and PFServer call
 * HeartbeatReceived when a heartbeat arrives.
 */
package lorbeDex.network.PF;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

public class PFHeartbeat
{
    public LocalDateTime lastSent;
    public LocalDateTime lastReceived;

    /**
     * ChronoUnit.SECONDS.between truncates to whole seconds and the checks use >, so a send
     * happens once 3 whole seconds have passed (2.9 s counts as 2, not enough) and a timeout once
     * 11 have.
     */
    public static Integer SECONDS_BETWEEN_SEND = 2;
    public static Integer SECONDS_BETWEEN_RECEIVE = 10;

    public PFHeartbeat()
    {
        lastSent = LocalDateTime.now();
        lastReceived = LocalDateTime.now();
    }

    // Informational method executed when sending the heartbeat message
    public void HeartbeatSent()
    {
        lastSent = LocalDateTime.now();
    }

    // Executed upon receiving a heartbeat message
    public void HeartbeatReceived()
    {
        lastReceived = LocalDateTime.now();
    }

    // Executed by the CLIENT
    public void update()
    {
        // When the integration is the PFServer, its local PFClient skips these checks.
        if (P2PManager.integration instanceof PFServer) return;

        if (ChronoUnit.SECONDS.between(lastSent, LocalDateTime.now()) > SECONDS_BETWEEN_SEND)
        {
            P2PManager.SendData(new NetworkMessage(P2PRequests.PF.heartbeat));
            HeartbeatSent();
        }

        // Because lastReceived starts at construction time, the limit also counts from creation
        // until the first heartbeat arrives.
        if (ChronoUnit.SECONDS.between(lastReceived, LocalDateTime.now()) > SECONDS_BETWEEN_RECEIVE)
        {
            SpireLogger.LogError("PFClient " + PFClient.clientID + " socket connection broken due to heartbeat timeout", SpireLogger.ErrorType.NON_FATAL_CONNECTION_BROKEN);
            SpireHelp.Gameplay.ResetModAndGoToMainMenu(false);
            ScreenManager.OpenOverlay(new PopupScreen("Disconnected from the server."));
        }
    }

    // Executed by the SERVER
    public void update(Integer playerID, boolean isRegistered)
    {
        if (playerID == 0) return; // don't update the host

        if (ChronoUnit.SECONDS.between(lastSent, LocalDateTime.now()) > SECONDS_BETWEEN_SEND)
        {
            P2PManager.SendData(new NetworkMessage(P2PRequests.PF.heartbeat), playerID);
            HeartbeatSent();
        }

        if (ChronoUnit.SECONDS.between(lastReceived, LocalDateTime.now()) > SECONDS_BETWEEN_RECEIVE)
        {
            SpireLogger.LogError("PFServerClient " + playerID + " socket connection broken due to heartbeat timeout", SpireLogger.ErrorType.NON_FATAL_CONNECTION_BROKEN);

            // The disconnect notice to the other players is sent only for a registered client, one
            // that has already been sent its starting data.
            P2PManager.Disconnect(playerID);
            if (isRegistered) P2PManager.SendData(new NetworkMessage(P2PRequests.disconnect, playerID));
        }
    }
}
