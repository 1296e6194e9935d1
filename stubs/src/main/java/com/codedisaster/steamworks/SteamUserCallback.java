// Stand-in for the Steam library class com.codedisaster.steamworks.SteamUserCallback (no callback of it is used).
package com.codedisaster.steamworks;

public interface SteamUserCallback {
}
