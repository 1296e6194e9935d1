/*
 * Sends a setPlayerData packet from the local Steam user to its own Steam ID and checks, by
 * polling the integration, that it changes the existing self player instead of adding a second
 * one. Also checks that lobby metadata with a long mod list, turned into lobby data and read back,
 * keeps its list, name and password. The first test keeps its session in static fields of
 * P2PManager, Integration and SteamManager, so close must reset them and shut SteamAPI down after
 * every test.
 */
package lorbeDex.network;

import static org.junit.jupiter.api.Assertions.*;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamFriends;
import com.codedisaster.steamworks.SteamNetworking;
import com.codedisaster.steamworks.SteamUser;

import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.steam.SteamCallbacks;
import lorbeDex.network.steam.SteamIntegration;
import lorbeDex.network.steam.SteamLobbyMetadata;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.network.steam.SteamPlayer;
import lorbeDex.util.NetworkMessage;

/**
 * The Steam transport on the Steam stand-in (one user in this JVM, sending to itself), and the
 * lobby metadata kept in lobby data.
 */
public class SteamTransportTest
{
    @AfterEach
    void close()
    {
        // Clearing these statics stops one test's session from carrying into the next.
        P2PManager.integration = null;
        P2PManager.players.clear();
        Integration.clientID = null;
        SteamManager.networking = null;
        SteamManager.friends = null;
        SteamManager.self = null;
        SteamAPI.shutdown();
        System.clearProperty("steam.standin.dir");
    }

    @Test
    void playerDataSentAsPacketArrivesWithTheSenderAccount() throws Exception
    {
        // Each run gets a new temp directory through the system property that close clears again.
        System.setProperty("steam.standin.dir", Files.createTempDirectory("steam").toString());
        assertTrue(SteamAPI.init());
        SteamCallbacks callbacks = new SteamCallbacks();
        SteamManager.networking = new SteamNetworking(callbacks);
        SteamManager.friends = new SteamFriends(callbacks);
        // Only getSteamID is called on this user, so it is built with a null argument.
        SteamManager.self = new SteamUser(null);

        P2PManager.integration = new SteamIntegration();
        SteamPlayer self = new SteamPlayer(SteamManager.self.getSteamID());
        // Init registers the self player, so players already holds one entry before the packet
        // arrives; the last assertion expects it to still hold one.
        P2PManager.Init(self);

        SteamPlayer changed = new SteamPlayer(SteamManager.self.getSteamID());
        changed.gold = 77;
        NetworkMessage m = new NetworkMessage(P2PRequests.Steam.setPlayerData, changed);
        // The sender is given as -1, yet the assertions expect the self player with the local
        // Steam ID, so the receiver goes by the Steam account and not by this field.
        m.senderID = -1;
        ((SteamIntegration) P2PManager.integration).SendMessage(m, SteamManager.self.getSteamID());

        // Delivery happens inside update, so the loop polls every 10 ms for up to 5000 ms until
        // gold reads 77; without it the check would run before the packet is read.
        long end = System.currentTimeMillis() + 5000;
        while (P2PManager.GetSelf().gold != 77 && System.currentTimeMillis() < end)
        {
            P2PManager.integration.update();
            Thread.sleep(10);
        }
        assertEquals(77, (int) P2PManager.GetSelf().gold);
        assertEquals(SteamManager.self.getSteamID(), ((SteamPlayer) P2PManager.GetSelf()).GetSteamID());
        assertEquals(1, P2PManager.players.size());
    }

    @Test
    void longModListSurvivesTheLobbyDataKeys()
    {
        // 800 entries, from "mod0:1.0.0" to "mod799:1.0.799", make the list long enough for
        // GetModlistMap to split it over several keys, and a modlistCount above 1 confirms the
        // split.
        SteamLobbyMetadata m = new SteamLobbyMetadata();
        m.name = "lobby";
        m.password = "pw";
        for (int i = 0; i < 800; i++) m.modlist.add("mod" + i + ":1.0." + i);

        // Only the map from GetModlistMap is read back, so name and password must be carried in
        // that same map.
        SteamLobbyMetadata back = SteamLobbyMetadata.FromLobbyData(m.GetModlistMap());

        assertTrue(Integer.parseInt(m.GetModlistMap().get("modlistCount")) > 1);
        assertEquals(new ArrayList<>(m.modlist), back.modlist);
        assertEquals("lobby", back.name);
        assertEquals("pw", back.password);
    }
}
