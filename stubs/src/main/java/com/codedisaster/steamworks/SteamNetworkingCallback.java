// Stand-in for the Steam library class com.codedisaster.steamworks.SteamNetworkingCallback.
package com.codedisaster.steamworks;

public interface SteamNetworkingCallback {
    void onP2PSessionConnectFail(SteamID steamIDRemote, SteamNetworking.P2PSessionError sessionError);

    void onP2PSessionRequest(SteamID steamIDRemote);
}
