// Stand-in for the Steam library class com.codedisaster.steamworks.SteamMatchmaking: lobbies kept in the shared stand-in folder; results
// come back through the callback from SteamAPI.runCallbacks().
package com.codedisaster.steamworks;

import java.util.ArrayList;
import java.util.List;

/**
 * Lobby creation always reports SteamResult.OK in this stub, where Steam can report a failure; the
 * enter callback always passes 0 chat permissions and not blocked; and requestLobbyList reads the
 * matching lobbies at the moment of the call, where Steam fills the list only when its query
 * answers.
 */
public class SteamMatchmaking {
    public enum LobbyType { Private, FriendsOnly, Public, Invisible }

    public enum LobbyComparison { EqualToOrLessThan, LessThan, Equal, GreaterThan, EqualToOrGreaterThan, NotEqual }

    public enum LobbyDistanceFilter { Close, Default, Far, Worldwide }

    public enum ChatRoomEnterResponse { Success, DoesntExist, NotAllowed, Full, Error, Banned, Limited }

    public enum ChatMemberStateChange { Entered, Left, Disconnected, Kicked, Banned }

    public enum ChatEntryType { Invalid, ChatMsg, Typing, InviteGame, Emote, LeftConversation, Entered, WasKicked, WasBanned, Disconnected }

    private final SteamMatchmakingCallback callback;
    private final List<String[]> filters = new ArrayList<>();
    private List<SteamID> lobbyList = new ArrayList<>();
    private long listRequests;

    public SteamMatchmaking(SteamMatchmakingCallback callback) {
        this.callback = callback;
        StandIn.matchmakingCallbacks.add(callback);
    }

    public void dispose() {
        StandIn.matchmakingCallbacks.remove(callback);
    }

    public void addRequestLobbyListStringFilter(String keyToMatch, String valueToMatch, LobbyComparison comparisonType) {
        filters.add(new String[]{keyToMatch, valueToMatch, comparisonType.name()});
    }

    /** Every lobby on this machine is "near": the distance filter changes nothing. */
    public void addRequestLobbyListDistanceFilter(LobbyDistanceFilter distanceFilter) {
    }

    /**
     * Lists the matching lobbies with the filters added since the last request; answers with onLobbyMatchList.
     * A new request cancels the answer of one still pending, as Steam does.
     */
    public SteamAPICall requestLobbyList() {
        final List<SteamID> found = StandIn.listLobbies(new ArrayList<>(filters));
        filters.clear();
        final long request;
        synchronized (this) {
            lobbyList = found;
            request = ++listRequests;
        }
        StandIn.post(() -> {
            if (isLatestListRequest(request)) {
                callback.onLobbyMatchList(found.size());
            }
        });
        return StandIn.newCall();
    }

    private synchronized boolean isLatestListRequest(long request) {
        return request == listRequests;
    }

    public synchronized SteamID getLobbyByIndex(int lobby) {
        return lobby >= 0 && lobby < lobbyList.size() ? lobbyList.get(lobby) : new SteamID();
    }

    public SteamAPICall createLobby(LobbyType lobbyType, int maxMembers) {
        final SteamID lobby = StandIn.createLobby(lobbyType, maxMembers);
        StandIn.post(() -> callback.onLobbyCreated(SteamResult.OK, lobby));
        return StandIn.newCall();
    }

    public SteamAPICall joinLobby(final SteamID steamIDLobby) {
        final ChatRoomEnterResponse response = StandIn.joinLobby(steamIDLobby.handle);
        StandIn.post(() -> callback.onLobbyEnter(steamIDLobby, 0, false, response));
        return StandIn.newCall();
    }

    public void leaveLobby(SteamID steamIDLobby) {
        StandIn.leaveLobby(steamIDLobby.handle);
    }

    public int getNumLobbyMembers(SteamID steamIDLobby) {
        java.util.Properties p = StandIn.readLobby(steamIDLobby.handle);
        return p == null ? 0 : StandIn.members(p).size();
    }

    public SteamID getLobbyMemberByIndex(SteamID steamIDLobby, int memberIndex) {
        java.util.Properties p = StandIn.readLobby(steamIDLobby.handle);
        List<Integer> members = p == null ? new ArrayList<Integer>() : StandIn.members(p);
        return memberIndex >= 0 && memberIndex < members.size() ? StandIn.user(members.get(memberIndex)) : new SteamID();
    }

    public String getLobbyData(SteamID steamIDLobby, String key) {
        return StandIn.lobbyData(steamIDLobby.handle, key);
    }

    public boolean setLobbyData(SteamID steamIDLobby, String key, String value) {
        return StandIn.setLobbyData(steamIDLobby.handle, key, value);
    }

    public boolean deleteLobbyData(SteamID steamIDLobby, String key) {
        return StandIn.setLobbyData(steamIDLobby.handle, key, null);
    }

    public boolean setLobbyMemberLimit(SteamID steamIDLobby, int maxMembers) {
        return StandIn.setLobbyProperty(steamIDLobby.handle, "limit", Integer.toString(maxMembers));
    }

    public int getLobbyMemberLimit(SteamID steamIDLobby) {
        java.util.Properties p = StandIn.readLobby(steamIDLobby.handle);
        return p == null ? 0 : Integer.parseInt(p.getProperty("limit", "0"));
    }

    public boolean setLobbyJoinable(SteamID steamIDLobby, boolean joinable) {
        return StandIn.setLobbyProperty(steamIDLobby.handle, "joinable", Boolean.toString(joinable));
    }

    public boolean setLobbyType(SteamID steamIDLobby, LobbyType type) {
        return StandIn.setLobbyProperty(steamIDLobby.handle, "type", type.name());
    }

    public SteamID getLobbyOwner(SteamID steamIDLobby) {
        java.util.Properties p = StandIn.readLobby(steamIDLobby.handle);
        return p == null ? new SteamID() : StandIn.user(Integer.parseInt(p.getProperty("owner")));
    }

    public boolean setLobbyOwner(SteamID steamIDLobby, SteamID steamIDNewOwner) {
        return StandIn.setLobbyProperty(steamIDLobby.handle, "owner", Integer.toString(steamIDNewOwner.getAccountID()));
    }
}
