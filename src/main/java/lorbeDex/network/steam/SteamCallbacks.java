/*
 * Receives Steamworks matchmaking, networking, utils and friends callbacks and queues each one
 * instead of acting on it. Every handler passes its own method name as the request string, with
 * its arguments in parameter order as an Object array. ForwardToMainThread appends that pair to
 * the shared SteamCallbacksMainThread.requests list while holding the list's monitor. Whatever
 * reads the list sees events in the order they were added and must pick arguments out by position
 * and cast them back.
 */
package lorbeDex.network.steam;

import com.codedisaster.steamworks.SteamFriends;
import com.codedisaster.steamworks.SteamFriendsCallback;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamMatchmaking;
import com.codedisaster.steamworks.SteamMatchmakingCallback;
import com.codedisaster.steamworks.SteamNetworking;
import com.codedisaster.steamworks.SteamNetworkingCallback;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUtilsCallback;

import lorbeDex.util.SerializablePair;

public class SteamCallbacks implements SteamMatchmakingCallback, SteamNetworkingCallback, SteamUtilsCallback, SteamFriendsCallback
{
    public void onSetPersonaNameResponse(boolean success, boolean localSuccess, SteamResult steamResult) { ForwardToMainThread("onSetPersonaNameResponse", success, localSuccess, steamResult); }
    public void onPersonaStateChange(SteamID friendID, SteamFriends.PersonaChange personaChange) { ForwardToMainThread("onPersonaStateChange", friendID, personaChange);}
    public void onGameOverlayActivated(boolean active) { ForwardToMainThread( "onGameOverlayActivated", active); }
    public void onGameLobbyJoinRequested(SteamID lobbyID, SteamID inviteeID)  { ForwardToMainThread("onGameLobbyJoinRequested", lobbyID, inviteeID); }
    /**
     * width, height and imageType are boxed into Integer objects at indexes 1 to 3 of the data
     * array.
     */
    public void onAvatarImageLoaded(SteamID friendID, int width, int height, int imageType)  { ForwardToMainThread("onAvatarImageLoaded", friendID, width, height, imageType); }
    public void onFriendRichPresenceUpdate(SteamID friendID, int appId) { ForwardToMainThread("onFriendRichPresenceUpdate", friendID, appId); }
    public void onGameRichPresenceJoinRequested(SteamID friendID, String connectString) { ForwardToMainThread("onGameRichPresenceJoinRequested", friendID, connectString); }
    public void onGameServerChangeRequested(String serverAddress, String serverName)  { ForwardToMainThread("onGameServerChangeRequested", serverAddress, serverName); }
    public void onFavoritesListChanged(int ip, int queryPort, int connectionPort, int appId, int flags, boolean added, int accountId)  { ForwardToMainThread("onFavoritesListChanged", ip, queryPort, connectionPort, appId, flags, added, accountId); }
    public void onLobbyInvite(SteamID inviterID, SteamID lobbyID, long gameID) { ForwardToMainThread("onLobbyInvite", inviterID, lobbyID, gameID); }
    /**
     * The parameter named unused is still forwarded, which keeps locked at index 2 and the enter
     * response at index 3.
     */
    public void onLobbyEnter(SteamID lobby, int unused, boolean locked, SteamMatchmaking.ChatRoomEnterResponse chatRoomEnterResponse) { ForwardToMainThread("onLobbyEnter", lobby, unused, locked, chatRoomEnterResponse);  }
    public void onLobbyDataUpdate(SteamID lobbyID, SteamID memberID, boolean success){ ForwardToMainThread("onLobbyDataUpdate", lobbyID, memberID, success); }
    public void onLobbyChatUpdate(SteamID lobby, SteamID target, SteamID caller, SteamMatchmaking.ChatMemberStateChange chatMemberStateChange) { ForwardToMainThread("onLobbyChatUpdate", lobby, target, caller, chatMemberStateChange); }
    public void onLobbyChatMessage(SteamID lobbyID, SteamID userID, SteamMatchmaking.ChatEntryType chatEntryType, int messageIndex)  { ForwardToMainThread("onLobbyChatMessage", lobbyID, userID, chatEntryType, messageIndex);  }
    /**
     * port is boxed as a Short, so casting that element to Integer would throw ClassCastException.
     */
    public void onLobbyGameCreated(SteamID lobbyID, SteamID gameServerID, int ip, short port)  { ForwardToMainThread("onLobbyGameCreated", lobbyID, gameServerID, ip, port);  }
    public void onLobbyMatchList(int lobbyCount)  {ForwardToMainThread("onLobbyMatchList", lobbyCount);}
    public void onLobbyKicked(SteamID lobbyID, SteamID adminID, boolean kicked) { ForwardToMainThread("onLobbyKicked", lobbyID, adminID, kicked); }
    public void onLobbyCreated(SteamResult result, SteamID lobby)  {ForwardToMainThread("onLobbyCreated", result, lobby); }
    public void onFavoritesListAccountsUpdated(SteamResult steamResult)  {ForwardToMainThread("onFavoritesListAccountsUpdated", steamResult);  }
    public void onP2PSessionConnectFail(SteamID remoteID, SteamNetworking.P2PSessionError p2PSessionError) {  ForwardToMainThread("onP2PSessionConnectFail", remoteID, p2PSessionError); }
    public void onP2PSessionRequest(SteamID remoteID)  { ForwardToMainThread("onP2PSessionRequest", remoteID); }
    /**
     * A bare null passed to the varargs becomes a null array, not a one-element array, so a reader
     * must handle null data for this request.
     */
    public void onSteamShutdown()  { ForwardToMainThread("onSteamShutdown", null); }

    /**
     * Public and static, so any code can queue a request under whatever name it passes.
     */
    public static void ForwardToMainThread(String request, Object... data)
    {
        // The list object itself is the lock, so concurrent adds from callbacks are serialised. A
        // reader has to hold the same monitor for its drain to see a consistent list.
        synchronized (SteamCallbacksMainThread.requests)
        {
            SteamCallbacksMainThread.requests.add(new SerializablePair<>(request, data));
        }
    }
}
