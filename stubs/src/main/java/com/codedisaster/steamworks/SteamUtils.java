// Stand-in for the Steam library class com.codedisaster.steamworks.SteamUtils (only its callback registration is used).
package com.codedisaster.steamworks;

public class SteamUtils {
    private final SteamUtilsCallback callback;

    public SteamUtils(SteamUtilsCallback callback) {
        this.callback = callback;
        StandIn.utilsCallbacks.add(callback);
    }

    public void dispose() {
        StandIn.utilsCallbacks.remove(callback);
    }
}
