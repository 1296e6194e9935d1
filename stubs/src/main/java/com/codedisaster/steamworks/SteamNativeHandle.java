// Stand-in for the Steam library class com.codedisaster.steamworks.SteamNativeHandle: a 64-bit Steam handle.
package com.codedisaster.steamworks;

public abstract class SteamNativeHandle {
    long handle;

    SteamNativeHandle(long handle) {
        this.handle = handle;
    }

    public static <T extends SteamNativeHandle> long getNativeHandle(T handle) {
        return handle.handle;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(handle).hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SteamNativeHandle && handle == ((SteamNativeHandle) other).handle;
    }

    @Override
    public String toString() {
        return Long.toHexString(handle);
    }
}
