// Stand-in for the Steam library class com.codedisaster.steamworks.SteamUser: this copy's user of the shared stand-in folder.
package com.codedisaster.steamworks;

public class SteamUser {
    public SteamUser(SteamUserCallback callback) {
    }

    public SteamID getSteamID() {
        return new SteamID(StandIn.self);
    }

    public void dispose() {
    }
}
