/*
 * Runs the mod's Steam lobby flows against a Steam folder under the JUnit temp dir. The flows are
 * creating a lobby, listing and filtering, joining with a password, the unlocks of an event lobby,
 * a host watching a member come and go, an invite, and the fallback when Steam is off. start()
 * points the folder property at that directory and initialises SteamManager. stop() resets the
 * mod, disposes and nulls each Steam interface and shuts the API down, so the next test can
 * initialise again. The other account exists only as files: a name and an alive marker under
 * users, lobby property files under lobbies, and serialized packets in each account's p2p inbox.
 */
package lorbeDex.network;

import static org.junit.jupiter.api.Assertions.*;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamID;
import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.city.GremlinLeader;
import com.megacrit.cardcrawl.monsters.ending.CorruptHeart;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.powers.InvinciblePower;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.steam.SteamLobby;
import lorbeDex.network.steam.SteamLobbyMetadata;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.network.steam.SteamPlayer;
import lorbeDex.patches.MainThreadStuffPatch;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.ScreenTestSupport;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.screens.lobby.MPMenuScreen;
import lorbeDex.screens.lobby.PFConnectingScreen;
import lorbeDex.screens.misc.PopupScreen;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.screens.steam.SteamConnectingScreen;
import lorbeDex.screens.steam.SteamLobbyListScreen;
import lorbeDex.screens.steam.SteamPasswordScreen;
import lorbeDex.ui.elements.presets.SteamLobbyPanel;
import lorbeDex.util.FileLocations;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.TempGameFolder;

/**
 * Steam lobbies on the Steam stand-in, started as the game starts Steam (its SteamIntegration, then
 * SteamManager.Init). The test thread is the main thread: each frame() updates the open screen,
 * then runs the mod's per-frame network work (MainThreadStuffPatch). The other copy of the program (account OTHER) is played
 * through the shared folder, as that copy's stand-in would write it.
 */
public class SteamLobbyTest
{
    /**
     * Account id of the other copy; it names that copy's user files, its p2p inbox and its entry
     * in lobby member lists.
     */
    static final int OTHER = 999;

    @TempDir
    Path dir;
    File steamDir;

    @BeforeEach
    void start()
    {
        TempGameFolder.Use(dir);
        // UI strings, unlocks and an Ironclad network entity are set up because the screens and
        // the raid test read them.
        ScreenTestSupport.Setup();
        LorbeDexMod.setModID("lorbeDex");
        basemod.BaseMod.loadCustomStringsFile(com.megacrit.cardcrawl.localization.UIStrings.class, "lorbeDexResources/localization/eng/UIStrings.json");
        LorbeDexMod.unlocks = new Unlocks();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.IRONCLAD, new NetworkIronclad());
        MPHostPresetsScreen.settings = new GameSettings();
        steamDir = dir.resolve("steam").toFile();
        // The folder property must be set before SteamIntegration is built; the last test shows
        // that without it Steam reports unavailable.
        System.setProperty("steam.standin.dir", steamDir.getPath());
        CardCrawlGame.publisherIntegration = new com.megacrit.cardcrawl.integrations.steam.SteamIntegration();
        assertTrue(SteamManager.IsSteamAvailable());
        SteamManager.Init();
    }

    @AfterEach
    void stop() throws InterruptedException
    {
        // The mod is reset and all screens closed before Steam goes down, so nothing open still
        // calls into it.
        SpireHelp.Multiplayer.ResetMod(false, false);
        ScreenManager.CloseAll();
        if (SteamManager.matchmaking != null) SteamManager.matchmaking.dispose();
        if (SteamManager.networking != null) SteamManager.networking.dispose();
        if (SteamManager.friends != null) SteamManager.friends.dispose();
        if (SteamManager.utilities != null) SteamManager.utilities.dispose();
        SteamManager.callbacks = null;
        SteamManager.matchmaking = null;
        SteamManager.networking = null;
        SteamManager.friends = null;
        SteamManager.utilities = null;
        // The main-thread callback requests are cleared only after shutdown and a short pause, so
        // nothing queued during shutdown carries into the next test.
        SteamAPI.shutdown();
        Thread.sleep(200);
        lorbeDex.network.steam.SteamCallbacksMainThread.requests.clear();
        // Static list-screen and identity state is reset, so the next test starts without a
        // previous refresh or client id.
        SteamLobbyListScreen.lastRefreshed = null;
        System.clearProperty("steam.standin.dir");
        CardCrawlGame.publisherIntegration = null;
        Integration.clientID = null;
    }

    static void frame()
    {
        // Screens update first and the network work second, the same order as one frame of the
        // game.
        ScreenManager.UpdateScreens();
        MainThreadStuffPatch.MainThreadUpdate.Postfix();
    }

    static void framesUntil(BooleanSupplier condition) throws InterruptedException
    {
        // Runs a frame every 20 ms for up to 5 seconds, then asserts, so a state that is never
        // reached fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
        {
            frame();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    int self()
    {
        // This copy's account id, which names its own p2p inbox and appears in lobby member lists.
        return SteamManager.self.getSteamID().getAccountID();
    }

    // ---- the other copy, as it shows in the shared folder ----

    void otherIsRunning() throws Exception
    {
        // The name file makes the other account show as "Other", and the alive marker shows it as
        // running.
        Files.write(new File(steamDir, "users/" + OTHER + ".name").toPath(), "Other".getBytes("UTF-8"));
        new File(steamDir, "users/" + OTHER + ".alive").createNewFile();
    }

    /** A lobby the other copy owns, with the data its SteamLobbyMetadata gives. */
    void otherHostsLobby(long n, SteamLobbyMetadata m) throws Exception
    {
        otherIsRunning();
        // The lobby file holds the owner, type, limit, joinable flag and comma-separated members,
        // with each metadata entry under a "data." prefix.
        Properties p = new Properties();
        p.setProperty("owner", String.valueOf(OTHER));
        p.setProperty("type", "Public");
        p.setProperty("limit", "8");
        p.setProperty("joinable", "true");
        p.setProperty("members", String.valueOf(OTHER));
        for (Map.Entry<String, String> e : m.GetModlistMap().entrySet()) p.setProperty("data." + e.getKey(), e.getValue());
        // Each n is added to the same base id, so every call writes its own lobby file, and
        // repeating an n overwrites that lobby.
        writeLobby(0x0186000000000000L + 1000 + n, p);
    }

    File lobbyFile(long lobby)
    {
        return new File(steamDir, "lobbies/" + lobby + ".properties");
    }

    Properties readLobby(long lobby) throws Exception
    {
        Properties p = new Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(lobbyFile(lobby))) { p.load(in); }
        return p;
    }

    void writeLobby(long lobby, Properties p) throws Exception
    {
        // The lobbies folder is created on first write.
        lobbyFile(lobby).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(lobbyFile(lobby))) { p.store(out, null); }
    }

    /** A packet the other copy sends to this one. */
    void otherSends(NetworkMessage m) throws Exception
    {
        // The packet body is one serialized NetworkMessage.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(m); }
        File box = new File(steamDir, "p2p/" + self());
        // The file name starts with the zero-padded millisecond time and then the sender, so name
        // order follows sending time and the sender is known.
        Files.write(new File(box, String.format("%013d-%d-%010d-%d.pkt", System.currentTimeMillis(), OTHER, System.nanoTime() % 1000000000L, 0)).toPath(), bytes.toByteArray());
    }

    /** The requests of the packets this copy sent to the other one. */
    List<String> receivedByOther()
    {
        List<String> out = new ArrayList<>();
        // An inbox that does not exist yet yields an empty list instead of an error.
        File[] files = new File(steamDir, "p2p/" + OTHER).listFiles();
        if (files == null) return out;
        // Sorting by name puts the time-first file names in the order they were sent.
        java.util.Arrays.sort(files);
        for (File f : files)
            try (ObjectInputStream in = new ObjectInputStream(new java.io.FileInputStream(f))) { out.add(((NetworkMessage) in.readObject()).request); }
            catch (Exception e) { throw new IllegalStateException(e); }
        return out;
    }

    static SteamLobbyMetadata Metadata(String name, String password, GameSettings.Presets preset)
    {
        SteamLobbyMetadata m = new SteamLobbyMetadata();
        // GenerateMetadata fills the remaining fields; the list test relies on version and modlist
        // being set afterwards.
        m.GenerateMetadata(null);
        m.name = name;
        m.password = password;
        m.gamePreset = preset;
        return m;
    }

    SteamLobby ListedLobby(String name) throws InterruptedException
    {
        // Opening the list screen starts a lobby request. Frames run until the filtered list
        // exists and the master list holds a lobby with that name.
        ScreenManager.Open(SteamLobbyListScreen.class);
        framesUntil(() -> SteamManager.filteredLobbies != null && SteamManager.masterLobbyList.stream().anyMatch(l -> l.metadata.name.equals(name)));
        return SteamManager.masterLobbyList.stream().filter(l -> l.metadata.name.equals(name)).findFirst().get();
    }

    // ---- jobs ----

    @Test
    void badOrEmptyNamesAreRefusedAndTheCreatedLobbyOpensWithTheHostAsOwner() throws Exception
    {
        // The bad-word list is loaded from a local file URL. The load completes over frames, hence
        // the wait for "idiot".
        File words = dir.resolve("badWords.txt").toFile();
        Files.write(words.toPath(), "idiot\n".getBytes("UTF-8"));
        FileLocations.url_badWordsFile = words.toURI().toString();
        CreateLobbyScreen.RefreshLatestBadWords();
        framesUntil(() -> CreateLobbyScreen.badWords.contains("idiot"));

        ScreenManager.Open(CreateLobbyScreen.class);
        CreateLobbyScreen create = (CreateLobbyScreen) ScreenManager.screen;
        // The password is set here and then read back from the created lobby at the end of the
        // test.
        CreateLobbyScreen.lobbyPassword = "pw1";
        // NEXT button (1400, 30, 462x125)
        CreateLobbyScreen.lobbyName = "";
        // With an empty name, the click shows a status message and does not move on.
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 1600, 90);
        assertEquals("Enter a lobby name.", create.statusText.text);
        CreateLobbyScreen.lobbyName = "My IDIOT lobby";
        // "My IDIOT lobby" is refused, so the check ignores case and matches a word inside the
        // name.
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 1600, 90);
        assertEquals("The lobby name contains a forbidden word.", create.statusText.text);
        assertSame(create, ScreenManager.screen);

        CreateLobbyScreen.lobbyName = "Fun Lobby";
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 1600, 90);
        MPHostPresetsScreen presets = (MPHostPresetsScreen) ScreenManager.screen;
        // The preset is set before Confirm, which creates the lobby. MPLobbyScreen opens only once
        // creation has finished over some frames.
        MPHostPresetsScreen.settings.preset = GameSettings.Presets.HELL;
        presets.Confirm();
        framesUntil(() -> ScreenManager.screen instanceof MPLobbyScreen);

        assertTrue(LorbeDexMod.isConnected);
        assertTrue(SteamManager.IsLobbyOwner());
        // The host is lobby owner both in SteamManager and in its own player record.
        assertTrue(P2PManager.GetSelf().IsLobbyOwner());
        // A new SteamLobby built from the id reads the data back from the lobby, so the name,
        // password and preset really were written there.
        SteamLobby listed = new SteamLobby(SteamManager.currentLobby.lobbyID);
        assertEquals("Fun Lobby", listed.metadata.name);
        assertEquals("pw1", listed.metadata.password);
        assertEquals(GameSettings.Presets.HELL, listed.metadata.gamePreset);
    }

    @Test
    void listFiltersLobbiesAndShowsSevenAPage() throws Exception
    {
        // Ten lobbies: six fillers, one HELL, one with a password, one on an older version and one
        // with an extra mod.
        for (int i = 0; i < 6; i++) otherHostsLobby(i, Metadata("Filler " + i, "", GameSettings.Presets.RECOMMENDED));
        otherHostsLobby(6, Metadata("Hell Room", "", GameSettings.Presets.HELL));
        otherHostsLobby(7, Metadata("Locked Room", "pw", GameSettings.Presets.CUSTOM));
        SteamLobbyMetadata old = Metadata("Old Room", "", GameSettings.Presets.RECOMMENDED);
        old.version = new lorbeDex.saves.objects.JSON.Version("5.1.0");
        otherHostsLobby(8, old);
        SteamLobbyMetadata modded = Metadata("Modded Room", "", GameSettings.Presets.RECOMMENDED);
        modded.modlist.add("someMod:1.0");
        otherHostsLobby(9, modded);

        ListedLobby("Modded Room");
        SteamLobbyListScreen list = (SteamLobbyListScreen) ScreenManager.screen;
        // lastOffset is set once the screen has laid out its first page.
        framesUntil(() -> list.lastOffset != null);
        assertEquals(10, SteamManager.masterLobbyList.size());
        // Other versions are hidden at first; 9 left, 7 on the first page.
        assertEquals(9, SteamManager.filteredLobbies.getValue().size());
        assertEquals(7, list.lobbiesShown);
        // Setting refreshLobbies to lastOffset + 7 turns to the second page, which shows the
        // remaining 2 of the 9.
        list.refreshLobbies = list.lastOffset + list.lobbiesShown;
        frame();
        assertEquals(2, list.lobbiesShown);

        // Hiding passworded lobbies and requiring the same mod list drops Locked Room and Modded
        // Room: 9 − 2 = 7.
        SteamLobbyListScreen.showLobbiesWithPasswordFilter = false;
        SteamLobbyListScreen.modlistFilter = true;
        SteamManager.RefilterLobbies();
        assertEquals(7, SteamManager.filteredLobbies.getValue().size());
        // Old versions are shown again, but only a HELL preset passes, which leaves Hell Room
        // alone.
        SteamLobbyListScreen.hideOldTisVersions = false;
        SteamLobbyListScreen.filter_preset = GameSettings.Presets.HELL;
        SteamManager.RefilterLobbies();
        assertEquals("Hell Room", SteamManager.filteredLobbies.getValue().get(0).metadata.name);
        assertEquals(1, SteamManager.filteredLobbies.getValue().size());
        SteamLobbyListScreen.filter_preset = null;
        // The name filter ignores case: "OLD" finds Old Room, now that old versions are shown.
        SteamLobbyListScreen.lobbyNameFilter = "OLD";
        SteamManager.RefilterLobbies();
        assertEquals("Old Room", SteamManager.filteredLobbies.getValue().get(0).metadata.name);
    }

    @Test
    void enteringAnEventLobbyUnlocksTheRaidRewardsWithoutOpeningStatistics() throws Exception
    {
        SteamLobbyMetadata raid = Metadata("Raid Room", "", GameSettings.Presets.RECOMMENDED);
        // The special flag marks an event lobby; joining it must grant the raid rewards on
        // connect.
        raid.special = true;
        otherHostsLobby(1, raid);
        // The lobby has no password, so Join connects straight away.
        new SteamLobbyPanel(ListedLobby("Raid Room"), 45, 165, false).Join();
        framesUntil(() -> LorbeDexMod.isConnected);

        assertTrue(LorbeDexMod.unlocks.HasAchievement("Raider"));
        assertTrue(LorbeDexMod.unlocks.HasSkin(AbstractPlayer.PlayerClass.IRONCLAD, "REAPER"));
        assertEquals(true, LorbeDexMod.unlocks.getExtraData("raid_september_2023"));

        // In the raid every monster but the Heart starts its fights with Invincible of 20% of its max HP.
        AbstractDungeon.actionManager.actions.clear();
        // Only the Gremlin Leader queues an action, so the Heart is exempt. 28 would be 20% of a
        // 140 max HP.
        new GremlinLeader().useUniversalPreBattleAction();
        new CorruptHeart().useUniversalPreBattleAction();
        assertEquals(1, AbstractDungeon.actionManager.actions.size());
        AbstractPower invincible = ((ApplyPowerAction) AbstractDungeon.actionManager.actions.get(0)).getPowerToApply();
        assertEquals(InvinciblePower.POWER_ID, invincible.ID);
        assertEquals(28, invincible.amount);
    }

    @Test
    void passwordLobbyRefusesAWrongPasswordThenJoinsAndRegistersWithTheOwner() throws Exception
    {
        otherHostsLobby(1, Metadata("Locked Room", "secret1", GameSettings.Presets.RECOMMENDED));
        new SteamLobbyPanel(ListedLobby("Locked Room"), 45, 165, false).Join();
        SteamPasswordScreen pw = (SteamPasswordScreen) ScreenManager.screen;

        // CONNECT button (729, 108, 500x100)
        pw.passInputfield.OnTextChange("wrong");
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 900, 150);
        assertEquals("Password is incorrect!", pw.passInputfield.label.text);
        assertSame(pw, ScreenManager.screen);

        pw.passInputfield.OnTextChange("secret1");
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 900, 150);
        assertTrue(ScreenManager.screen instanceof SteamConnectingScreen);
        framesUntil(() -> LorbeDexMod.isConnected);
        // The handshake in the other copy's inbox shows that this copy announced itself to the
        // owner after connecting.
        framesUntil(() -> receivedByOther().contains(P2PRequests.Steam.handshake));

        // The owner answers the entering member with its player and the starting data.
        SteamPlayer owner = new SteamPlayer(SteamManager.matchmaking.getLobbyOwner(SteamManager.currentLobby.lobbyID));
        GameSettings hostSettings = new GameSettings();
        hostSettings.preset = GameSettings.Presets.RECOMMENDED;
        lorbeDex.network.P2P.P2PData hostData = new lorbeDex.network.P2P.P2PData(hostSettings);
        // A gameID set apart from the default shows the joiner takes its session data from
        // register.
        hostData.gameID = 4242L;
        otherSends(new NetworkMessage(P2PRequests.Steam.setPlayerData, owner));
        otherSends(new NetworkMessage(P2PRequests.Steam.register, new NetworkStartingData(hostData)));
        framesUntil(() -> ScreenManager.screen instanceof MPLobbyScreen);

        assertEquals(4242L, P2PManager.data.gameID);
        // Two players: this copy and the owner, whose name comes from the other account's name
        // file.
        assertEquals(2, P2PManager.players.size());
        assertEquals("Other", P2PManager.GetPlayer(OTHER).username);
        assertTrue(P2PManager.GetPlayer(OTHER).IsLobbyOwner());
    }

    @Test
    void hostSendsRegisterToAnEnteringMemberDropsALeaverAndReportsALostLobby() throws Exception
    {
        CreateLobbyScreen.lobbyName = "Host Room";
        CreateLobbyScreen.lobbyPassword = "";
        // CreateLobby is called directly, without going through the screens.
        CreateLobbyScreen.CreateLobby();
        framesUntil(() -> ScreenManager.screen instanceof MPLobbyScreen);
        // The native handle is the number the lobby's file is named after.
        long lobby = SteamNativeHandleOf(SteamManager.currentLobby.lobbyID);

        otherIsRunning();
        Properties p = readLobby(lobby);
        // Adding OTHER to the members in the file is how an entering member shows up. The host
        // then adds a player and sends it setPlayerData and register.
        p.setProperty("members", self() + "," + OTHER);
        writeLobby(lobby, p);
        framesUntil(() -> P2PManager.players.size() == 2);
        framesUntil(() -> receivedByOther().contains(P2PRequests.Steam.register));
        assertTrue(receivedByOther().contains(P2PRequests.Steam.setPlayerData));

        // Removing OTHER from members drops its player, and the host stays connected.
        p.setProperty("members", String.valueOf(self()));
        writeLobby(lobby, p);
        framesUntil(() -> P2PManager.players.size() == 1);
        assertTrue(LorbeDexMod.isConnected);

        // Deleting the lobby file makes the lobby vanish. The host then shows a lost-connection
        // popup, disconnects and closes its screen.
        assertTrue(lobbyFile(lobby).delete());
        framesUntil(() -> ScreenManager.overlay instanceof PopupScreen);
        assertEquals("Lost connection to the server.", ((PopupScreen) ScreenManager.overlay).message);
        assertFalse(LorbeDexMod.isConnected);
        assertNull(ScreenManager.screen);
    }

    @Test
    void steamInviteJoinsTheLobby() throws Exception
    {
        otherHostsLobby(1, Metadata("Friends", "", GameSettings.Presets.RECOMMENDED));
        SteamLobby lobby = ListedLobby("Friends");
        ScreenManager.CloseAll();
        // mpType is first set to PF, so the later assertion shows the invite switched it to STEAM.
        LorbeDexMod.mpType = Integration.MPType.PF;

        // What Steam calls when the player accepts a friend's invite in its overlay.
        SteamManager.callbacks.onGameLobbyJoinRequested(lobby.lobbyID, SteamManager.matchmaking.getLobbyOwner(lobby.lobbyID));
        framesUntil(() -> LorbeDexMod.isConnected);

        assertEquals(Integration.MPType.STEAM, LorbeDexMod.mpType);
        assertEquals(lobby.lobbyID, SteamManager.currentLobby.lobbyID);
        assertTrue(ScreenManager.screen instanceof SteamConnectingScreen);
    }

    @Test
    void withoutSteamItsLobbiesStayClosedAndDirectIpOpens() throws InterruptedException
    {
        // Calling stop() shuts Steam down and clears the folder property, so a new
        // SteamIntegration finds no Steam.
        stop();
        CardCrawlGame.publisherIntegration = new com.megacrit.cardcrawl.integrations.steam.SteamIntegration();
        assertFalse(SteamManager.IsSteamAvailable());
        assertFalse(SteamManager.IsInitialized());

        ScreenManager.Open(MPMenuScreen.class);
        // STEAM LOBBIES panel (230, 260, 660x620), DIRECT IP panel (1030, 260, 660x620)
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 500, 500);
        assertTrue(ScreenManager.screen instanceof MPMenuScreen);
        ScreenTestSupport.Click(ScreenManager::UpdateScreens, 1300, 500);
        assertTrue(ScreenManager.screen instanceof PFConnectingScreen);
    }

    static long SteamNativeHandleOf(SteamID id)
    {
        // The number SteamNativeHandle holds for a SteamID, used here as the name of the lobby's
        // file.
        return com.codedisaster.steamworks.SteamNativeHandle.getNativeHandle(id);
    }
}
