// Stand-in for the Steam library class com.codedisaster.steamworks.SteamUtilsCallback.
package com.codedisaster.steamworks;

public interface SteamUtilsCallback {
    void onSteamShutdown();
}
