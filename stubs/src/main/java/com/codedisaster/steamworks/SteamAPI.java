// Stand-in for the Steam library class com.codedisaster.steamworks.SteamAPI. Steam is "running" only when the system property
// steam.standin.dir (or env STEAM_STANDIN_DIR) names the folder the copies on this machine share
// (see StandIn); otherwise init() fails, as on a machine without Steam.
package com.codedisaster.steamworks;

public class SteamAPI {
    private static boolean running;

    public static boolean isStandInConfigured() {
        return StandIn.configuredDir() != null;
    }

    public static synchronized boolean init() {
        if (!running) {
            running = StandIn.init();
        }
        return running;
    }

    public static boolean isSteamRunning() {
        return running;
    }

    public static void runCallbacks() {
        if (running) {
            StandIn.runCallbacks();
        }
    }

    public static synchronized void shutdown() {
        running = false;
    }
}
