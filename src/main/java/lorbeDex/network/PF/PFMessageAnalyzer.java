/*
 * Dispatches an incoming NetworkMessage by its request string, on both client and server. The
 * handshake runs in this order: the server sends setID, the client replies with its mod list, and
 * the server either registers it or asks whether to continue despite a mismatch. Registration
 * sends starting data, after which each player announces itself with initializePlayer and gets
 * initializePlayerBack in return. Heartbeat, server-closed and player-disconnect requests are
 * handled in the same method, and each cast of object assumes the payload type its request
 * carries.
 */
package lorbeDex.network.PF;

import com.evacipated.cardcrawl.modthespire.ModInfo;

import java.util.ArrayList;

import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.other.RoomDataManager;
import lorbeDex.patches.network.RoomEntryPatch;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.screens.lobby.PFConnectingScreen;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class PFMessageAnalyzer
{
    public static void AnalyzeMessage(NetworkMessage data)
    {
        String request = data.request;
        Object object = data.object;
        Integer senderID = data.senderID;
        //region Server
        if (request.equals(P2PRequests.PF.setID))
        {
            // The ID is stored before the mod list goes out, so it is already known when register
            // later builds the local PFPlayer.
            Integration.clientID = (Integer) object;
            P2PManager.SendDataToServer(new NetworkMessage(P2PRequests.PF.verifyMods, SpireHelp.Mods.GetModlist()));
        }
        else if (request.equals(P2PRequests.PF.DC_ServerFull))
        {
            // The mod is reset even when the connecting screen is not open; only the final message
            // depends on that screen.
            SpireHelp.Multiplayer.ResetMod(false);
            if (ScreenManager.screen instanceof PFConnectingScreen)
            {
                SpireLogger.LogClient("Connection declined due to server full.");
                ((PFConnectingScreen) ScreenManager.screen).PrintFinalMessage("The server is full.");
            }
        }
        //endregion

        //region Verify mods
        if (request.equals(P2PRequests.PF.verifyMods))
        {
            SpireLogger.LogServer("Received modlist of " + senderID);
            ArrayList<ModInfo> modlist = (ArrayList<ModInfo>) object;

            boolean modListMatch = SpireHelp.Mods.ModlistMatch(modlist, true);
            // On a match the client is registered at once; otherwise registration waits until the
            // client answers with modMismatch_accept.
            if (modListMatch)
            {
                SpireLogger.LogServer("Mod lists match!");
                ((PFServer) P2PManager.integration).RegisterClient(senderID);
            }
            else
            {
                SpireLogger.LogServer("Mod lists don't match! Asking client to proceed.");
                SpireHelp.Mods.LogDifferences(modlist, "SERVER", "CLIENT");
                P2PManager.SendData(new NetworkMessage(P2PRequests.PF.modMismatch_ask));
            }
        }

        //region Ask to proceed with mod mismatch
        if (request.equals(P2PRequests.PF.modMismatch_ask))
        {
            if (ScreenManager.screen instanceof PFConnectingScreen)
            {
                SpireLogger.LogClient("Server and client mods don't match. Asking client if they want to proceed.");
                ((PFConnectingScreen) ScreenManager.screen).AskForModMatch();
            }
        }

        // Received by the client after it declined; object is the server's mod list, logged
        // against the client's own.
        if (request.equals(P2PRequests.PF.DC_ModMismatch))
        {
            SpireHelp.Multiplayer.ResetMod(false);
            if (ScreenManager.screen instanceof PFConnectingScreen)
            {
                SpireLogger.LogClient("Connection declined due to mod mismatch.");
                SpireHelp.Mods.LogDifferences((ArrayList<ModInfo>) object, "CLIENT", "SERVER");
                ((PFConnectingScreen) ScreenManager.screen).DeclineMods();
            }
        }

        if (request.equals(P2PRequests.PF.modMismatch_accept))
        {
            SpireLogger.LogServer("Client decided to connect with mismatching mods.");
            ((PFServer) P2PManager.integration).RegisterClient(senderID);
        }

        if (request.equals(P2PRequests.PF.modMismatch_decline))
        {
            SpireLogger.LogServer("Client declined to connect with mismatching mods.");
            // The reply carries the server's mod list so the client can log the differences before
            // giving up.
            P2PManager.SendData(new NetworkMessage(P2PRequests.PF.DC_ModMismatch, SpireHelp.Mods.GetModlist()), senderID);
        }

        if (request.equals(P2PRequests.PF.register))
        {
            SpireLogger.LogServer("Received starting data from the server.");
            NetworkStartingData startingData = (NetworkStartingData) object;

            // P2PManager is initialised with the received settings before the local player is
            // added and the rest of the data is loaded.
            P2PManager.Init(startingData.clientData.settings);

            // The local player uses the ID received earlier with setID.
            P2PManager.AddPlayer(new PFPlayer(Integration.clientID));
            P2PManager.data.LoadStartingData(startingData.clientData);
            startingData.parseExtraData();

            RoomEntryPatch.refreshKeys = true;
            RoomDataManager.dungeon = startingData.rooms;
            // Monster HPs are refreshed only after the room layout has been replaced with the
            // received one.
            RoomDataManager.RefreshMonsterHPs();

            // Announces this player with no target ID; each receiver adds it and answers the
            // sender with initializePlayerBack.
            P2PManager.SendData(new NetworkMessage(P2PRequests.PF.initializePlayer, P2PManager.GetSelf()));
            // Example: a compatible save whose gameID equals the one in the starting data is
            // loaded and the method returns; with no match the lobby screen opens instead.
            for (int i = 0; i < SpireVariables.compatibleSaves.size(); i++) {
                if (SpireVariables.compatibleSaves.get(i).mpData.gameID == P2PManager.data.gameID)
                {
                    SpireHelp.Saves.LoadSave(SpireVariables.compatibleSaves.get(i), false);
                    return;
                }
            }
            ScreenManager.Open(MPLobbyScreen.class);
        }

        if (request.equals(P2PRequests.PF.initializePlayer))
        {
            P2PManager.AddPlayer((P2PPlayer)object);
            // The reply goes only to the sender, and initializePlayerBack just adds the player, so
            // the exchange ends after one round.
            P2PManager.SendData(new NetworkMessage(P2PRequests.PF.initializePlayerBack, P2PManager.GetSelf()), senderID);
        }

        else if (request.equals(P2PRequests.PF.initializePlayerBack))
        {
            P2PManager.AddPlayer((P2PPlayer)object);
        }
        //endregion

        //endregion

        //region Server closed notice
        else if (request.equals(P2PRequests.PF.serverClosed))
        {
            SpireHelp.Gameplay.ResetModAndGoToMainMenu(false);
            ScreenManager.OpenOverlay(new PopupScreen("The server has closed the game."));
        }
        //endregion

        //region Heartbeat
        else if (request.equals(P2PRequests.PF.heartbeat))
        {
            // Handle heartbeat updates on both client and server
            if (P2PManager.integration instanceof PFServer) ((PFServer) P2PManager.integration).UpdateClientHeartbeat(senderID); // update heartbeat from client on the server
            else if (P2PManager.integration instanceof PFClient) ((PFClient) P2PManager.integration).heartbeat.HeartbeatReceived(); // update heartbeat from server on the client
        }
        //endregion

        //region Player termination
        else if (request.equals(P2PRequests.PF.disconnectPlayer))
        {
            // Disconnect player
            P2PManager.Disconnect(data.targetID);
            // object is a Boolean flag; when true the other players also receive a disconnect
            // notice for targetID, the same notice the server-side heartbeat sends for registered
            // clients.
            if ((Boolean) object) P2PManager.SendData(new NetworkMessage(P2PRequests.disconnect, data.targetID));
        }
        //endregion
    }
}
