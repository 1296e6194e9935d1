// Stand-in for the Steam library class com.codedisaster.steamworks.SteamID: a user's or a lobby's 64-bit id; the low 32 bits are the account id.
package com.codedisaster.steamworks;

public class SteamID extends SteamNativeHandle {
    private static final long INVALID = 0L;

    public SteamID() {
        super(INVALID);
    }

    public SteamID(SteamID steamID) {
        super(steamID.handle);
    }

    SteamID(long id) {
        super(id);
    }

    public boolean isValid() {
        return handle != INVALID;
    }

    public int getAccountID() {
        return (int) (handle % (1L << 32));
    }

    public static SteamID createFromNativeHandle(long id) {
        return new SteamID(id);
    }
}
