/*
 * Handles the two Steam-specific requests, setPlayerData and register, that
 * SteamCallbacksMainThread sends when members enter a lobby. Player data goes to P2PCallbacks and,
 * during a run, to every multiplayer relic the local player holds. Starting data from the host
 * initialises P2PManager and sets the global relics. The joiner then either resumes a compatible
 * save with the same gameID or opens the lobby screen.
 */
package lorbeDex.network.steam;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import lorbeDex.network.P2P.P2PCallbacks;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.relics.CustomMultiplayerRelic;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class SteamMessageAnalyzer {
    public static void AnalyzeMessage(NetworkMessage data){
        String request = data.request;
        Object object = data.object;

        if(request.equals(P2PRequests.Steam.setPlayerData)){
            SteamPlayer p = (SteamPlayer) object;
            SpireLogger.Log("Analyzing setplayerdata for player " + p.username);
            P2PCallbacks.OnPlayerChangedData(p);

            if(SpireHelp.Gameplay.IsInRun()) {
                for (AbstractRelic r : AbstractDungeon.player.relics) {
                    if (r instanceof CustomMultiplayerRelic) {
                        ((CustomMultiplayerRelic) r).onAllyChangedData(p);
                    }
                }
            }
        }

        if(request.equals(P2PRequests.Steam.register)){
            SpireLogger.LogServer("Received starting data from the lobby owner.");

            NetworkStartingData startingData = (NetworkStartingData) object;

            P2PManager.Init(startingData);

            SpireVariables.globalRelics = startingData.globalRelics;

            // compatibleSaves is filled when the join is requested. The first save whose gameID
            // matches the host's is loaded, and the lobby screen is skipped.
            for(int i = 0; i < SpireVariables.compatibleSaves.size(); i++){
                if(SpireVariables.compatibleSaves.get(i).mpData.gameID == P2PManager.data.gameID){
                    SpireHelp.Saves.LoadSave(SpireVariables.compatibleSaves.get(i), false);
                    return;
                }
            }

            ScreenManager.Open(MPLobbyScreen.class);
        }
    }
}
