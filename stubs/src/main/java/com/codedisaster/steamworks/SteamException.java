// Stand-in for the Steam library class com.codedisaster.steamworks.SteamException.
package com.codedisaster.steamworks;

public class SteamException extends Exception {
    public SteamException(String message) {
        super(message);
    }

    public SteamException(String message, Throwable cause) {
        super(message, cause);
    }
}
