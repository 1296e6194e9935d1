/*
 * Runs Steam callback handlers on the game's main thread. Each entry queued in requests names a
 * handler method of this class and carries its arguments, and update drains the queue by invoking
 * the entries in order. Most handlers only log. The handlers with logic drive lobby membership.
 * Joining goes from onGameLobbyJoinRequested through SteamManager.JoinLobby to onLobbyEnter, which
 * sets up P2PManager and sends a handshake to each existing member. Hosting starts in
 * onLobbyCreated, onLobbyChatUpdate tracks members who arrive or leave, and onLobbyMatchList walks
 * lobby-list pages until an empty one comes back.
 */
package lorbeDex.network.steam;

import com.codedisaster.steamworks.SteamFriends;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamMatchmaking;
import com.codedisaster.steamworks.SteamNetworking;
import com.codedisaster.steamworks.SteamResult;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.random.Random;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import lorbeDex.LorbeDexMod;
import lorbeDex.achievements.AchievementManager;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.screens.steam.SteamConnectingScreen;
import lorbeDex.screens.steam.SteamLobbyListScreen;
import lorbeDex.util.LoadGameManager;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.Reflection;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

public class SteamCallbacksMainThread {
    /**
     * Queue of pending handler calls. Each key is passed with this class to
     * Reflection.InvokeMethod, and the value is the argument array for that call. Because it is a
     * synchronized list, its own lock is the one update holds while draining.
     */
    public static List<SerializablePair<String, Object[]>> requests = Collections.synchronizedList(new ArrayList<>());

    /**
     * When a handler run by update sets this to true, update stops right after that call, clears
     * every queued entry including the one just run, and resets the flag to false.
     */
    public static boolean purgeRequests = false;

    /**
     * Drains the queue in insertion order while holding the list's lock, so calls to the list's
     * own methods from other threads wait until the drain ends. An entry is removed only after its
     * handler has been invoked.
     */
    public static void update() {
        synchronized(requests){
            ListIterator<SerializablePair<String, Object[]>> iter = requests.listIterator();
            while(iter.hasNext()){
                SerializablePair<String, Object[]> method = iter.next();
                Reflection.InvokeMethod(method.getKey(), SteamCallbacksMainThread.class, method.getValue());
                // Example: with three entries queued and the second handler setting purgeRequests,
                // the first entry runs and is removed, the second runs, and then the second and
                // third are both cleared without the third ever running.
                if(purgeRequests)
                    break;
                iter.remove();
            }
            if(purgeRequests){
                requests.clear();
                purgeRequests = false;
            }
        }
    }

    /**
     * This handler and the ones below it up to onLobbyInvite only log that they ran.
     */
    @SuppressWarnings("unused")
    public static void onSetPersonaNameResponse(Boolean success, Boolean localSuccess, SteamResult result)
    {
        SpireLogger.Log("onSetPersonalNameResponse");
    }
    @SuppressWarnings("unused")
    public static void onPersonaStateChange(SteamID steamID, SteamFriends.PersonaChange change)
    {
        SpireLogger.Log("Received onPersonaStateChange callback with status " + change.name());
    }
    @SuppressWarnings("unused")
    public static void onGameOverlayActivated(Boolean active)
    {
        SpireLogger.Log("onGameOverlayActivated");
    }
    @SuppressWarnings({"unused"})
    public static void onGameLobbyJoinRequested(SteamID lobbyID, SteamID friendID)
    {
        SpireLogger.Log("Received onGameLobbyJoinRequested callback for lobby "+lobbyID.toString());
        // Acts only outside a run and after SteamManager.Init has built its wrappers; otherwise
        // the request is just logged. The mod is reset before joining. compatibleSaves is filled
        // here because the register message handled later in SteamMessageAnalyzer searches it for
        // a save with the host's gameID.
        if(!SpireHelp.Gameplay.IsInRun() && SteamManager.IsInitialized()){
            SpireLogger.Log("Joining lobby "+ lobbyID);
            SpireHelp.Multiplayer.ResetMod(false, false);
            LorbeDexMod.mpType = Integration.MPType.STEAM;
            SpireVariables.compatibleSaves = MultiplayerGameSave.GetAllCompatibleSaves();
            // Joining is asynchronous, and its outcome comes back through onLobbyEnter.
            SteamManager.JoinLobby(lobbyID);
        }
    }
    @SuppressWarnings("unused")
    public static void onAvatarImageLoaded(SteamID steamID, Integer image, Integer width, Integer height)
    {
        SpireLogger.Log("onAvatarImageLoaded");
    }
    @SuppressWarnings("unused")
    public static void onFriendRichPresenceUpdate(SteamID steamIDFriend, Integer appID)
    {
        SpireLogger.Log("onFriendRichPresenceUpdate");
    }
    @SuppressWarnings("unused")
    public static void onGameRichPresenceJoinRequested(SteamID steamIDFriend, String connectString)
    {
        SpireLogger.Log("onGameRichPresenceJoinRequested");
    }
    @SuppressWarnings("unused")
    public static void onGameServerChangeRequested(String server, String password)
    {
        SpireLogger.Log("onGameServerChangeRequested");
    }
    @SuppressWarnings("unused")
    public static void onFavoritesListChanged(Integer ip, Integer queryPort, Integer connPort, Integer appID, Integer flags, Boolean add, Integer accountId)
    {
        SpireLogger.Log("onFavoritesListChanged");
    }
    @SuppressWarnings("unused")
    public static void onLobbyInvite(SteamID friendID, SteamID lobbyID, long gameID)
    {
        SpireLogger.Log("onLobbyInvite");
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onLobbyEnter(SteamID lobbyID, Integer friendID, Boolean locked, SteamMatchmaking.ChatRoomEnterResponse chatRoomEnterResponse)
    {
        SpireLogger.Log("Received onLobbyEnter callback with response "+chatRoomEnterResponse);
        // On success, P2PManager is initialised around the local player before anyone else is
        // added. Then every member already in the lobby is added and sent a handshake. The cast of
        // P2PManager.integration relies on SteamManager.JoinLobby having installed a
        // SteamIntegration. Any other response only reports a failed connection, and only if the
        // connecting screen is still open.
        if(chatRoomEnterResponse == SteamMatchmaking.ChatRoomEnterResponse.Success) {
            P2PManager.Init(new SteamPlayer(SteamManager.self.getSteamID()));
            SteamManager.currentLobby = new SteamLobby(lobbyID, true);
            for (SteamID player : SteamManager.currentLobby.GetMembersWithoutSelf()) {
                P2PManager.AddPlayer(new SteamPlayer(player));

                ((SteamIntegration) P2PManager.integration).SendMessage(
                        new NetworkMessage(
                                P2PRequests.Steam.handshake
                        ), player);
            }

            LorbeDexMod.isConnected = true;

            // Entering a lobby whose metadata marks it special grants an achievement, a skin and
            // an extra-data flag.
            if (SteamManager.currentLobby.metadata.special) {
                LorbeDexMod.unlocks.UnlockAchievement(AchievementManager.raider.ID);
                LorbeDexMod.unlocks.UnlockSkin("REAPER", AbstractPlayer.PlayerClass.IRONCLAD);

                LorbeDexMod.unlocks.setExtraData("raid_september_2023", true);
            }
        }else if(ScreenManager.screen instanceof SteamConnectingScreen){
            ((SteamConnectingScreen)ScreenManager.screen).PrintFinalMessage("Connection failed");
        }
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onLobbyDataUpdate(SteamID pSteamIDLobby, SteamID pSteamIDMember, Boolean success)
    {
        SpireLogger.Log("onLobbyDataUpdate");
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onLobbyChatUpdate(SteamID lobbyID, SteamID memberChangedID, SteamID responsibleID, SteamMatchmaking.ChatMemberStateChange stateChange)
    {
        SpireLogger.Log("Received onLobbyChatUpdate callback with "+stateChange.name()+" as the reason and "+memberChangedID+" as target");
        // When a member enters, the newcomer is added and sent this player's own data from
        // GetSelf. The host also sends NetworkStartingData built from P2PManager.data, which the
        // joiner handles as the register request in SteamMessageAnalyzer.
        if(stateChange == SteamMatchmaking.ChatMemberStateChange.Entered){
            P2PManager.AddPlayer(new SteamPlayer(memberChangedID));
            ((SteamIntegration) P2PManager.integration).SendMessage(
                    new NetworkMessage(
                            P2PRequests.Steam.setPlayerData,
                            P2PManager.GetSelf()
                    ), memberChangedID);

            //We are the host, so this means we must send starting player data
            if(SteamManager.IsLobbyOwner()){
                SpireLogger.Log("Sending starting data");

                NetworkStartingData startingData = new NetworkStartingData(P2PManager.data);

                ((SteamIntegration) P2PManager.integration).SendMessage(
                        new NetworkMessage(
                                P2PRequests.Steam.register,
                                startingData
                        ), memberChangedID);
            }
        }else{
            // Every state change other than Entered counts as a departure. If this user is the one
            // leaving, the mod resets to the main menu and a popup explains why. Otherwise the
            // member is disconnected only when P2PManager knows their account ID, so a repeated or
            // unknown departure is ignored.
            if(memberChangedID.equals(SteamManager.self.getSteamID())){
                SpireLogger.LogError("Steam connection broken. Returning to main menu.", SpireLogger.ErrorType.NON_FATAL);
                SpireHelp.Gameplay.ResetModAndGoToMainMenu(false, false);
                ScreenManager.OpenOverlay(new PopupScreen("Lost connection to the server."));
            }else {
                if(P2PManager.GetPlayer(memberChangedID.getAccountID()) != null) {
                    P2PManager.Disconnect(memberChangedID.getAccountID());
                }
            }
        }
    }
    @SuppressWarnings("unused")
    public static void onLobbyChatMessage(SteamID lobbyID, SteamID userSender, SteamMatchmaking.ChatEntryType entryType, Integer messageID)
    {
        SpireLogger.Log("onLobbyChatMessage");
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onLobbyGameCreated(SteamID lobbyID, SteamID gameServerID, Integer ip, Short port)
    {
        SpireLogger.Log("onLobbyGameCreated");
    }
    @SuppressWarnings({"unused"})
    public static void onLobbyMatchList(Integer lobbiesMatching)
    {
        SpireLogger.Log("Received onLobbyMatchList result with " +lobbiesMatching+" lobbies for page "+SteamManager.pageToSearch);

        // Lobbies arrive one page at a time through the page filter set in
        // SteamManager.RequestLobbyList, and each page's results are appended to tempLobbyList.
        for(int i = 0; i < lobbiesMatching; i++){
            SteamManager.tempLobbyList.add(new SteamLobby(SteamManager.matchmaking.getLobbyByIndex(i)));
        }

        SpireLogger.Log("Appended all new lobbies. Current lobby total: "+SteamManager.masterLobbyList.size());

        // Any non-empty page triggers a request for the next one, so the chain ends only at the
        // first empty page. For example, if pages 0, 1 and 2 return 30, 5 and 0 lobbies, three
        // requests are made and tempLobbyList ends with 35 lobbies. A page with more than 40
        // results also advances CreateLobbyScreen.page.
        if(lobbiesMatching >= 1){
            if(lobbiesMatching > 40){
                CreateLobbyScreen.page+=1;
            }

            SteamManager.RequestNextLobbyList();
        }else{
            // Once the empty page arrives, the refresh time is recorded and the collected list
            // becomes masterLobbyList. The filtered view is then rebuilt and pushed to the lobby
            // list screen if that screen is open.
            SteamLobbyListScreen.lastRefreshed = System.nanoTime();
            SteamManager.masterLobbyList = SteamManager.tempLobbyList;

            SteamManager.RefilterLobbies();
        }
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onLobbyKicked(SteamID lobbyID, SteamID playerKicker, Boolean playerDisconnected)
    {
        SpireLogger.Log("onLobbyKicked");
    }
    @SuppressWarnings({"unused"})
    public static void onLobbyCreated(SteamResult result, SteamID steamIDLobby)
    {
        SpireLogger.Log("Received onLobbyCreated result with result of "+result);

        // Only an OK result acts; any other result is just logged.
        if (result == SteamResult.OK) {
            SpireLogger.Log("ID of newly created lobby is " + steamIDLobby.toString());

            LorbeDexMod.isConnected = true;
            SteamManager.currentLobby = new SteamLobby(steamIDLobby, false);

            // A loaded save overrides the host presets, so the published metadata reflects the
            // saved run's settings.
            if(SpireVariables.loadedSave != null)
                MPHostPresetsScreen.settings = SpireVariables.loadedSave.mpData.settings;

            SteamManager.currentLobby.metadata.GenerateMetadata(MPHostPresetsScreen.settings);
            // UpdateMetadata writes anything only because currentLobby was set just above.
            SteamManager.UpdateMetadata(SteamManager.currentLobby.metadata);

            // For a new game, P2PManager is set up with the presets, the host is added as the
            // first player, and a random gameID is drawn. Joiners later compare this gameID
            // against their compatible saves.
            if(SpireVariables.loadedSave == null) {
                P2PManager.Init(MPHostPresetsScreen.settings);
                P2PManager.integration = new SteamIntegration();
                P2PManager.AddPlayer(new SteamPlayer(SteamManager.self.getSteamID()));

                //Random ID identifying this run
                P2PManager.data.gameID = new Random(System.nanoTime()).randomLong();

                ScreenManager.Open(MPLobbyScreen.class);
            }else{
                //Start a multiplayer game given that the host is loading a game
                P2PManager.Init(SpireVariables.loadedSave.mpData.settings);
                P2PManager.integration = new SteamIntegration();

                // For a loaded game, LoadInData runs after P2PManager.Init and before the host is
                // added. The run then starts at once through LoadGameManager instead of the lobby
                // screen.
                SpireVariables.loadedSave.LoadInData();

                P2PManager.AddPlayer(new SteamPlayer(SteamManager.self.getSteamID()));

                LoadGameManager.ImitateGameLoading();
            }
        }
    }
    @SuppressWarnings({"unused", "DanglingJavadoc"})
    public static void onFavoritesListAccountsUpdated(SteamResult result)
    {
        SpireLogger.Log("onFavoritesListAccountsUpdated");
    }

    @SuppressWarnings("unused")
    public static void onP2PSessionConnectFail (SteamID steamID, SteamNetworking.P2PSessionError error) {
        SpireLogger.LogError("P2PConnection failed due to " + error.name(), SpireLogger.ErrorType.NON_FATAL);
    }

    @SuppressWarnings("unused")
    public static void onP2PSessionRequest (SteamID steamID) {
        SpireLogger.Log("Starting a P2PSession with " + steamID);
        // Every incoming session request is accepted, which lets packets from that user through.
        SteamManager.networking.acceptP2PSessionWithUser(steamID);
    }

    @SuppressWarnings("unused")
    public static void onSteamShutdown()
    {
        SpireLogger.Log("onSteamShutdown");
    }
}
