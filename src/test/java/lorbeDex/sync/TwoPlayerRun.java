/*
 * Sets up and tears down a two-player run for tests, all through static state shared by every
 * test. Start marks the mod as connected, builds an Exordium dungeon around an Ironclad, and
 * registers self and ally in P2PManager.players. Stop undoes the connection, dungeon, players and
 * integration. Start has to run before anything else here is used, because self, ally and the
 * dungeon are null until it does.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.dungeons.Exordium;

import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.ScreenManager;
import lorbeDex.util.NetworkMessage;

/**
 * This copy (player 0) in a run, connected with one ally (player 1) in the same room. What this
 * copy sends to the ally lands in ally.received; FromAlly hands a message to this copy's analyzer
 * as if the ally had sent it.
 */
public class TwoPlayerRun
{
    /**
     * Records sends in memory instead of sending them over a network, so tests can inspect
     * outgoing messages in the order they were sent.
     */
    public static class TestPlayer extends P2PPlayer
    {
        public final ArrayList<NetworkMessage> received = new ArrayList<>();

        public TestPlayer(int id, String name)
        {
            this.id = id;
            this.username = name;
        }

        @Override
        public void SendData(NetworkMessage data)
        {
            received.add(data);
        }

        /**
         * Scans from the newest message backwards, so a request sent several times gives its
         * latest payload; it gives null when the request never reached this player.
         */
        public NetworkMessage Last(String request)
        {
            for (int i = received.size() - 1; i >= 0; i--)
                if (received.get(i).request.equals(request)) return received.get(i);
            return null;
        }
    }

    public static TestPlayer self, ally;

    public static void Start()
    {
        LorbeDexMod.isConnected = true;
        ScreenManager.CloseAll();
        P2PManager.integration = new Integration() {};
        P2PManager.Init(new GameSettings());
        // Client ID 0 matches self's id, so this copy acts as player 0.
        Integration.clientID = 0;
        if (LorbeDexMod.allCharacterEntities == null)
            LorbeDexMod.allCharacterEntities = new HashMap<>();
        // The map may already exist from an earlier test; putIfAbsent keeps any Ironclad entry
        // already there instead of replacing it.
        LorbeDexMod.allCharacterEntities.putIfAbsent(AbstractPlayer.PlayerClass.IRONCLAD, new NetworkIronclad());
        self = new TestPlayer(0, "Self");
        ally = new TestPlayer(1, "Ally");
        self.playerClass = AbstractPlayer.PlayerClass.IRONCLAD;
        P2PManager.players.add(self);
        P2PManager.players.add(ally);
        CardCrawlGame.mode = CardCrawlGame.GameMode.GAMEPLAY;
        CardCrawlGame.dungeon = new Exordium(new Ironclad("Self"));
        self.UpdateDungeonStats(false);
        // Self's location is read after UpdateDungeonStats and copied to the ally, which puts both
        // in the same room.
        ally.location = self.location;
        // The ally starts alive at 50 of 80 HP; tests set HP to 0 to make it dead.
        ally.HP = 50;
        ally.maxHP = 80;
    }

    public static void FromAlly(String request, Object object)
    {
        NetworkMessage m = new NetworkMessage(request, object);
        // The sender ID is set to 1, so the analyzer treats the message as coming from the ally
        // rather than this copy.
        m.senderID = ally.id;
        P2PMessageAnalyzer.AnalyzeMessage(m);
    }

    public static void Stop()
    {
        LorbeDexMod.isConnected = false;
        CardCrawlGame.dungeon = null;
        // Start adds self and ally on every call, so without this clear the player list would grow
        // from test to test.
        P2PManager.players.clear();
        P2PManager.integration = null;
        ScreenManager.CloseAll();
    }
}
