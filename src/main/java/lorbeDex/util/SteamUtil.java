/*
 * Picks out, from SteamManager's shared master lobby list, the lobbies whose metadata special flag
 * equals the given value.
 */
package lorbeDex.util;

import java.util.ArrayList;

import lorbeDex.network.steam.SteamLobby;
import lorbeDex.network.steam.SteamManager;

public class SteamUtil {

    public static ArrayList<SteamLobby> FilterLobbiesBySpecial(boolean special) {
        // A new list is built on each call, keeping the master list's order.
        ArrayList<SteamLobby> lobbies = new ArrayList<>();
        for (SteamLobby lobby : SteamManager.masterLobbyList) {
            if (lobby.metadata.special == special) {
                lobbies.add(lobby);
            }
        }

        return lobbies;
    }
}
