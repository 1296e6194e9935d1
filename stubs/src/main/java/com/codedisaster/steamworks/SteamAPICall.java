// Stand-in for the Steam library class com.codedisaster.steamworks.SteamAPICall: the handle of an asynchronous call.
package com.codedisaster.steamworks;

public class SteamAPICall extends SteamNativeHandle {
    SteamAPICall(long handle) {
        super(handle);
    }

    public boolean isValid() {
        return handle != 0L;
    }
}
