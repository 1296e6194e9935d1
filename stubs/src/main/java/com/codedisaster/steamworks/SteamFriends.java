// Stand-in for the Steam library class com.codedisaster.steamworks.SteamFriends: persona names of the users of the shared stand-in folder.
package com.codedisaster.steamworks;

public class SteamFriends {
    public enum PersonaChange { Name, Status, ComeOnline, GoneOffline, GamePlayed, GameServer, Avatar, JoinedSource, LeftSource, RelationshipChange, NameFirstSet, FacebookInfo, Nickname, SteamLevel }

    private final SteamFriendsCallback callback;

    public SteamFriends(SteamFriendsCallback callback) {
        this.callback = callback;
        StandIn.friendsCallbacks.add(callback);
    }

    public void dispose() {
        StandIn.friendsCallbacks.remove(callback);
    }

    public String getPersonaName() {
        return StandIn.personaName;
    }

    public String getFriendPersonaName(SteamID steamIDFriend) {
        return StandIn.userName(steamIDFriend.getAccountID());
    }
}
