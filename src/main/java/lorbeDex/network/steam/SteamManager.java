/*
 * Holds the Steamworks wrappers and lobby state shared across the mod, and wraps lobby listing,
 * filtering, metadata publishing and joining. Init must run before the request, metadata and join
 * methods, since they use the matchmaking wrapper it creates. Listing is paged:
 * RequestInitialLobbyList resets the counters and asks for page 0. Each result, handled in
 * SteamCallbacksMainThread.onLobbyMatchList, calls RequestNextLobbyList until an empty page
 * arrives. After that, RefilterLobbies splits masterLobbyList into special and normal lobbies for
 * the list screen.
 */
package lorbeDex.network.steam;

import basemod.ReflectionHacks;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamAPICall;
import com.codedisaster.steamworks.SteamFriends;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamMatchmaking;
import com.codedisaster.steamworks.SteamNetworking;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUtils;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.screens.steam.SteamConnectingScreen;
import lorbeDex.screens.steam.SteamLobbyListScreen;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

public class SteamManager {
    public static SteamCallbacks callbacks;
    public static SteamMatchmaking matchmaking;
    public static SteamFriends friends;
    public static SteamNetworking networking;
    public static SteamUtils utilities;
    public static SteamUser self;

    /**
     * Set once a lobby is entered or created; null means not in a lobby, which is what IsInLobby
     * reports.
     */
    public static SteamLobby currentLobby;
    public static int channel = 0;
    /**
     * Only lobbies whose mod data equals this value are requested.
     */
    public static final String LOBBY_MOD_KEY = "TogetherInSpire";

    /**
     * Collects the pages of one listing pass; masterLobbyList takes it over when the pass ends.
     */
    public static ArrayList<SteamLobby> tempLobbyList = new ArrayList<>();
    public static ArrayList<SteamLobby> masterLobbyList = new ArrayList<>();
    /**
     * The key holds special lobbies and the value holds normal ones, as built by FilterLobbies.
     */
    public static SerializablePair<ArrayList<SteamLobby>, ArrayList<SteamLobby>> filteredLobbies;

    public static Integer pageToSearch = 0;

    public static boolean IsSteamAvailable(){
        // True only when the game's publisher integration is the Steam one and the Steam client is
        // running.
        return CardCrawlGame.publisherIntegration instanceof com.megacrit.cardcrawl.integrations.steam.SteamIntegration && SteamAPI.isSteamRunning();
    }

    public static void Init(){
        callbacks = new SteamCallbacks();
        matchmaking = new SteamMatchmaking(callbacks);
        friends = new SteamFriends(callbacks);
        networking = new SteamNetworking(callbacks);
        utilities = new SteamUtils(callbacks);
        // All four wrappers share one SteamCallbacks instance. The SteamUser is read by reflection
        // from a private field of the game's Steam integration.
        self = (SteamUser) ReflectionHacks.getPrivate(CardCrawlGame.publisherIntegration, com.megacrit.cardcrawl.integrations.steam.SteamIntegration.class, "steamUser");
    }

    public static boolean IsInitialized(){
        // Checks the five objects Init creates; self is not part of this test.
        if(callbacks != null && matchmaking != null && friends != null && networking != null && utilities != null)
            return true;
        return false;
    }

    public static SteamAPICall RequestInitialLobbyList() {
        // Resets the page counters, the refresh time and tempLobbyList so that a new pass starts
        // from page 0.
        pageToSearch = 0;
        SteamLobbyListScreen.lastRefreshed = null;
        CreateLobbyScreen.page = 0;
        tempLobbyList.clear();
        return RequestLobbyList();
    }

    public static SteamAPICall RequestNextLobbyList() {
        pageToSearch+=1;
        return RequestLobbyList();
    }

    public static void RefilterLobbies(){
        filteredLobbies = SteamManager.FilterLobbies(masterLobbyList);
        if(ScreenManager.screen instanceof SteamLobbyListScreen) {
            ((SteamLobbyListScreen) ScreenManager.screen).RefreshLobbies();
        }
    }

    private static SteamAPICall RequestLobbyList() {
        // Steamworks applies added filters only to the next requestLobbyList call, so all three
        // filters are added again for every page.
        SteamManager.matchmaking.addRequestLobbyListStringFilter("mod", LOBBY_MOD_KEY, SteamMatchmaking.LobbyComparison.Equal);
        SteamManager.matchmaking.addRequestLobbyListDistanceFilter(SteamMatchmaking.LobbyDistanceFilter.Worldwide);
        SteamManager.matchmaking.addRequestLobbyListStringFilter("page", pageToSearch.toString(), SteamMatchmaking.LobbyComparison.Equal);

        return SteamManager.matchmaking.requestLobbyList();
    }

    public static SerializablePair<ArrayList<SteamLobby>, ArrayList<SteamLobby>> FilterLobbies(ArrayList<SteamLobby> lobbyListIn){
        ArrayList<SteamLobby> normalFilteredLobbies = new ArrayList<>();
        ArrayList<SteamLobby> specialFilteredLobbies = new ArrayList<>();

        for(SteamLobby lobby : lobbyListIn){

            //Event lobbies always need a matching modlist
            if((lobby.metadata.special || SteamLobbyListScreen.modlistFilter) && !SpireHelp.Mods.AdvModlistMatch((lobby.metadata.modlist))){
                if(lobby.metadata.special && !lobby.metadata.version.equals(LorbeDexMod.version)){
                    SpireLogger.Log("Removing event lobby due to version mismatch.");
                    continue;
                }else {
                    SpireLogger.Log("Removing lobby due to modlist mismatch due to: ");
                    SpireHelp.Mods.LogDifferencesLimited(lobby.metadata.modlist, "CLIENT", "SERVER");
                    continue;
                }
            }

            // Show lobby based on filters

            if ((((SteamLobbyListScreen.showLobbiesWithPasswordFilter || lobby.metadata.password.equals("")) &&
                    (SteamLobbyListScreen.filter_preset == null || lobby.metadata.gamePreset.equals(SteamLobbyListScreen.filter_preset)) &&
                    (!SteamLobbyListScreen.hideOldTisVersions || lobby.metadata.version.equals(LorbeDexMod.version)) &&
                    (Objects.equals(SteamLobbyListScreen.lobbyNameFilter, "") || lobby.metadata.name.toLowerCase(Locale.ROOT).contains(SteamLobbyListScreen.lobbyNameFilter.toLowerCase(Locale.ROOT)))))){

                if(lobby.metadata.special) {
                    specialFilteredLobbies.add(lobby);
                }else {
                    normalFilteredLobbies.add(lobby);
                }
            }
        }

        return new SerializablePair<>(specialFilteredLobbies, normalFilteredLobbies);
    }

    public static boolean IsInLobby(){
        return currentLobby != null;
    }
    public static void UpdateMetadata(SteamLobbyMetadata metadata){
        // Writes each entry of the modlist map as lobby data, and does nothing when not in a
        // lobby.
        if(IsInLobby()){
            metadata.GetModlistMap().forEach((k,v)->{
                matchmaking.setLobbyData(currentLobby.lobbyID, k, v);
            });
        }
    }
    /**
     * Requires currentLobby to be set.
     */
    public static boolean IsLobbyOwner(){
        return matchmaking.getLobbyOwner(currentLobby.lobbyID).equals(self.getSteamID());
    }
    public static void JoinLobby(SteamID lobbyID){
        // The connecting screen opens first so that a failed entry can print to it.
        // SteamIntegration is installed before joining because onLobbyEnter casts
        // P2PManager.integration to it.
        ScreenManager.Open(SteamConnectingScreen.class);
        P2PManager.integration = new SteamIntegration();
        matchmaking.joinLobby(lobbyID);
    }
}
