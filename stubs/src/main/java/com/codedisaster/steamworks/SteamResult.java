// Stand-in for the Steam library class com.codedisaster.steamworks.SteamResult (only the results the stand-in gives).
package com.codedisaster.steamworks;

public enum SteamResult {
    OK,
    Fail
}
