// Stand-in for the game's class com.megacrit.cardcrawl.integrations.steam.SteamIntegration (plain):
// the Steam platform link, made by the game when the Steam stand-in is configured. It starts
// Steam, keeps the user (private steamUser, read by mods) and runs Steam's callbacks on a ticker
// thread, as the game does.
package com.megacrit.cardcrawl.integrations.steam;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamFriends;
import com.codedisaster.steamworks.SteamFriendsCallback;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserCallback;
import com.megacrit.cardcrawl.integrations.PublisherIntegration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SteamIntegration implements PublisherIntegration {
    private static final Logger logger = LogManager.getLogger(SteamIntegration.class.getName());
    private static final long TICK_MILLIS = 100;

    private SteamUser steamUser;
    private SteamFriends friends;
    private Thread ticker;

    /** Whether the game should make this integration: the Steam stand-in names its folder. */
    public static boolean isAvailable() {
        return SteamAPI.isStandInConfigured();
    }

    public SteamIntegration() {
        if (!SteamAPI.init()) {
            logger.info("Steam is not running");
            return;
        }
        steamUser = new SteamUser(new SteamUserCallback() {
        });
        friends = new SteamFriends(new FriendsCallback());
        ticker = new Thread(() -> {
            while (SteamAPI.isSteamRunning()) {
                try {
                    SteamAPI.runCallbacks();
                    Thread.sleep(TICK_MILLIS);
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    logger.error("Steam callback failed", e);
                }
            }
        }, "SteamTicker");
        ticker.setDaemon(true);
        ticker.start();
        logger.info("Steam is running as " + friends.getPersonaName() + " (" + steamUser.getSteamID() + ")");
    }

    @Override
    public boolean isInitialized() {
        return steamUser != null && SteamAPI.isSteamRunning();
    }

    @Override
    public String getLocalUserName() {
        return friends == null ? null : friends.getPersonaName();
    }

    // The game reacts to none of these.
    private static class FriendsCallback implements SteamFriendsCallback {
        public void onSetPersonaNameResponse(boolean success, boolean localSuccess, SteamResult result) { }
        public void onPersonaStateChange(SteamID steamID, SteamFriends.PersonaChange change) { }
        public void onGameOverlayActivated(boolean active) { }
        public void onGameLobbyJoinRequested(SteamID steamIDLobby, SteamID steamIDFriend) { }
        public void onAvatarImageLoaded(SteamID steamID, int image, int width, int height) { }
        public void onFriendRichPresenceUpdate(SteamID steamIDFriend, int appID) { }
        public void onGameRichPresenceJoinRequested(SteamID steamIDFriend, String connect) { }
        public void onGameServerChangeRequested(String server, String password) { }
    }
}
