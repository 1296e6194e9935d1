/*
 * Handles each NetworkObject that the client thread receives, choosing the action by its request
 * string. Every registered reactor sees the object first. A chain of string checks then updates
 * the client's settings, player group, seeds, map highlights and trading state, or triggers lobby,
 * continue and room transitions, often replying to the server. Requests that no branch handles are
 * marked forwarded and queued in MainThreadStuffPatch.pendingMessages. Several branches queue
 * follow-up work there too, because this code runs on the network thread.
 */
package lorbeDex.network.client;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.map.MapRoomNode;
import com.megacrit.cardcrawl.rooms.AbstractRoom;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.network.AbstractMessageReactor;
import lorbeDex.network.objets.NetworkRoom;
import lorbeDex.network.objets.NetworkRoomMark;
import lorbeDex.network.objets.StartingData;
import lorbeDex.network.objets.entities.NetworkPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.other.TradingSide;
import lorbeDex.patches.MainThreadStuffPatch;
import lorbeDex.patches.network.EndTurnPatch;
import lorbeDex.patches.ui.SelectMapNodePatch;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPConnectingScreen;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.screens.trading.TradingScreen;
import lorbeDex.util.FieldManager;
import lorbeDex.util.LoadGameManager;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class ClientObjectAnalyzer {
    /**
     * Filled by Client.RegisterReactor and iterated here on the network thread without a lock.
     */
    public static ArrayList<AbstractMessageReactor> reactors = new ArrayList<>();

    public static void AnalyzeMessage(NetworkObject object) {
        SpireLogger.LogClient("Received request: " + object.request);
        String request = object.request;
        Object data = object.object;
        // Where it is used, senderID indexes playerGroup.players, so it must be non-null and below
        // playerMax.
        Integer senderID = object.senderID;

        for (AbstractMessageReactor r : reactors)
            r.AnalyzeMessage(object, null);

        // Client.run also calls HeartbeatReceived after every analyzed object, so a heartbeat
        // reaches the manager twice.
        if (request.equals("heartbeat")) {
            LorbeDexMod.client.heartbeatManager.HeartbeatReceived();
        } else if (request.equals("preGameID")) {
            MPConnectingScreen.gameID = SeedHelper.getLong((String) data);
        } else if (request.equals("gameMods")) {
            MPConnectingScreen.modList = (ArrayList<String>) data;
        } else if (request.equals("connectionNewgameAllowed")) {
            // The server accepted a new-game join. The client adopts the server's settings, player
            // group and this player's id before sending its lobby player, then opens the lobby.
            // Key and info-box setup are queued for the main thread.
            StartingData startingData = (StartingData) data;

            LorbeDexMod.client.data.settings = startingData.gameSettings;
            LorbeDexMod.client.playerGroup = startingData.playerGroup;

            LorbeDexMod.client.data.clientID = startingData.id;

            Quick.SendMessage("changedPlayerData", NetworkPlayer.GenerateLobbyPlayer());

            ScreenManager.Open(MPLobbyScreen.class);
            SpireVariables.generatePlayerModels = true;

            ForwardToMainThread(new NetworkObject("UpdateKeys", startingData.keysData));
            ForwardToMainThread(new NetworkObject("InitializePlayerInfoBoxes"));
            ForwardToMainThread(new NetworkObject("UpdatePlayerInfoBoxes"));
        } else if (request.equals("connectionDenied")) {
            // Disconnect runs first and clears LorbeDexMod.client. The message assumes the
            // connecting screen is open, and any reason other than "full" or "inProgress" prints
            // nothing.
            Client.Disconnect();
            String reason = (String) data;
            if (reason.equals("full")) {
                ((MPConnectingScreen) ScreenManager.openScreen).PrintMessage("Server Full");
            } else if (reason.equals("inProgress")) {
                ((MPConnectingScreen) ScreenManager.openScreen).PrintMessage("Game in progress");
            }
        } else if (request.equals("connectionContinueAllowed")) {
            StartingData startingData = (StartingData) data;

            LorbeDexMod.client.data.settings = startingData.gameSettings;
            LorbeDexMod.client.playerGroup = startingData.playerGroup;

            LorbeDexMod.client.data.clientID = startingData.id;

            // On the continue path the saved game is loaded first. Then this player's own entry
            // loads its character and is sent back as its current data.
            LoadGameManager.ImitateGameLoading();

            LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID].LoadCharacter();
            Quick.SendMessage("changedPlayerData", LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID]);

            SpireVariables.generatePlayerModels = true;

            ForwardToMainThread(new NetworkObject("UpdateKeys", startingData.keysData));
            ForwardToMainThread(new NetworkObject("InitializePlayerInfoBoxes"));
            ForwardToMainThread(new NetworkObject("UpdatePlayerInfoBoxes"));
        } else if (request.equals("changedPlayerData")) {
            NetworkPlayer character = (NetworkPlayer) data;
            // The old and new player entries are forwarded together before the slot is
            // overwritten, so the main-thread handler receives both.
            ForwardToMainThread(new NetworkObject("OnPlayerDataChange", new Object[]{LorbeDexMod.client.playerGroup.players[senderID], character}, senderID));

            LorbeDexMod.client.playerGroup.players[senderID] = character;
            SpireVariables.generatePlayerModels = true;

            ForwardToMainThread(new NetworkObject("UpdatePlayerInfoBox", null, senderID));
            ForwardToMainThread(new NetworkObject("UpdatePlayerPowers", null, senderID));
            ForwardToMainThread(new NetworkObject("SwitchStance", senderID));
            ForwardToMainThread(new NetworkObject("UpdatePlayerFlip", null, senderID));

            // A data change can be the last player ending the turn; TurnEndCheck then lets this
            // client end its turn too.
            if (Client.TurnEndCheck()) EndTurnPatch.AllowEndTurn = true;

        } else if (request.equals("changedCharacter")) {
            LorbeDexMod.client.playerGroup.players[senderID].character = (String) data;
            SpireVariables.generatePlayerModels = true;
        } else if (request.equals("serverSeed")) {
            LorbeDexMod.client.data.serverSeed = SeedHelper.getLong((String)data);
        } else if (request.equals("gameID")) {
            LorbeDexMod.client.data.UGID = SeedHelper.getLong((String)data);
        } else if (request.equals("verifyContinuation")) {
            // If the server is continuing a saved game but this client joined as a new one, the
            // client leaves.
            boolean serverContinueMode = (boolean) data;
            if (serverContinueMode && !LorbeDexMod.client.continueMode) {
                Client.ReturnToMainMenu(LorbeDexMod.client.noMainMenuWhenDisconnect);
            }
        } else if (request.equals("changeGameSetting")) {
            Object[] objectPair = (Object[]) data;
            // objectPair holds a field name and its new value, and the named GameSettings field is
            // set by reflection. For example, "playerMax" with 4 sets settings.playerMax to 4.
            FieldManager.setField((String) objectPair[0], LorbeDexMod.client.data.settings, GameSettings.class, objectPair[1]);
        } else if (request.equals("playerDisconnected")) {
            // The slot keeps the player's data, but marked disconnected and with no room, so
            // TurnEndCheck skips it.
            LorbeDexMod.client.playerGroup.players[senderID].connected = false;
            LorbeDexMod.client.playerGroup.players[senderID].currentRoom = null;

            ForwardToMainThread(new NetworkObject("UpdatePlayerInfoBox", null, senderID));
        } else if (request.equals("roomCleared")) {
            // Another player cleared this room. The client lifts cannotLose, resets and sends its
            // endedTurn, removes the room's monsters and ends the battle. Messages held back
            // during room generation are then sent in their queued order and the list is emptied.
            AbstractDungeon.getCurrRoom().cannotLose = false;
            LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID].endedTurn = false;
            Quick.SendPresetUpdatedPlayer();
            ClearCurrentRoom();
            SpireVariables.preRoomGeneration = false;
            for (NetworkObject o : SpireVariables.lateObjects) {
                LorbeDexMod.client.SendMessage(o);
            }
            SpireVariables.lateObjects.clear();
        } else if (request.equals("generateRoomData")) {
            // The server asks this client to build the room. The generated room is sent as
            // setRoomData, and then the held-back messages are flushed.
            LorbeDexMod.client.SendMessage(new NetworkObject("setRoomData", NetworkRoom.GenerateRoom(true)));

            SpireVariables.preRoomGeneration = false;
            for (NetworkObject o : SpireVariables.lateObjects) {
                LorbeDexMod.client.SendMessage(o);
            }
            SpireVariables.lateObjects.clear();
        } else if (request.equals("endTurn")) {
            EndTurnPatch.AllowEndTurn = true;
        } else if (request.equals("selectedMapNode")) {
            SpireLogger.LogClient("Received map node selected request from server");
            NetworkRoomMark location = (NetworkRoomMark) data;
            // A mark is drawn only when it belongs to the act this player is in. The map is
            // indexed by row y, then column x, and the colour is the sender's player colour.
            if (LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID].actName.equals(location.act)) {
                MapRoomNode node = AbstractDungeon.map.get(location.y).get(location.x);
                SelectMapNodePatch.HighlightedField.isHighlighted.set(node, true);
                SelectMapNodePatch.HighlightedField.nodeColor.set(node, (LorbeDexMod.client.playerGroup.players[senderID].playerColor.ToStandard()));
            }
        } else if (request.equals("deselectedMapNode")) {
            SpireLogger.LogClient("Received map node deselected request from server");
            NetworkRoomMark location = (NetworkRoomMark) data;
            if (LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID].actName.equals(location.act)) {
                MapRoomNode node = AbstractDungeon.map.get(location.y).get(location.x);
                SelectMapNodePatch.HighlightedField.isHighlighted.set(node, false);
            }
        } else if (request.equals("MarkedRoomList")) {
            // Unlike the single-node case, this list is applied without checking the act, and each
            // mark uses its own colour.
            ArrayList<NetworkRoomMark> roomList = (ArrayList<NetworkRoomMark>) data;
            if (roomList.size() > 0) {
                for (NetworkRoomMark p : roomList) {
                    MapRoomNode node = AbstractDungeon.map.get(p.y).get(p.x);
                    SelectMapNodePatch.HighlightedField.isHighlighted.set(node, true);
                    SelectMapNodePatch.HighlightedField.nodeColor.set(node, p.color.ToStandard());
                }
            }
        }

        //TRADING

        else if (request.equals("updatedTradingSide")){
            // The partner's new side replaces the one shown and CheckSide runs on it. This
            // player's side is then unlocked.
            TradingScreen.otherPlayer = (TradingSide) data;
            TradingScreen.otherPlayer.CheckSide();
            TradingScreen.player.locked = false;
        }
        else if (request.equals("tradeRequested")){
            // Requests are stored by sender id, and a repeated request adds a second entry.
            SpireVariables.tradingRequests.add(senderID);
        }
        else{
            if (request.equals("cancelTradeRequest")){
                // Only the first matching entry is removed, and the method returns at once.
                for (int i = 0; i < SpireVariables.tradingRequests.size(); i++){
                    if(SpireVariables.tradingRequests.get(i).equals(senderID)){
                        SpireVariables.tradingRequests.remove(i);
                        return;
                    }
                }
            }
            else if (request.equals("lockTrade")) {
                // Unlike updatedTradingSide, this replaces the partner's side without unlocking
                // this player's side.
                TradingScreen.otherPlayer = (TradingSide) data;
            }
            else if (request.equals("tradeRequest")) {
                // After a trade has been made, each incoming request gets cancelTrading sent back
                // to its sender.
                if (TradeOption.alreadyTraded){
                    Quick.SendMessage("cancelTrading", senderID);
                }
            }
            else ForwardToMainThread(object);
        }
    }

    /**
     * Another player cleared this room first: its monsters are gone and the battle ends.
     */
    public static void ClearCurrentRoom()
    {
        // Returns when there is no room. endBattle is skipped when the battle is already over, so
        // it does not run twice.
        AbstractRoom room = AbstractDungeon.getCurrRoom();
        if (room == null) return;
        if (room.monsters != null) room.monsters.monsters.clear();
        if (!room.isBattleOver) room.endBattle();
    }

    public static void ForwardToMainThread(NetworkObject o)
    {
        // Only the older main-thread requests go this way; the older server's analyzer must not
        // take them for messages it received.
        o.forwarded = true;
        // The queue is shared with other code that locks the same list, so this network-thread add
        // holds that lock.
        synchronized (MainThreadStuffPatch.pendingMessages){
            MainThreadStuffPatch.pendingMessages.add(o);
        }
    }
}
