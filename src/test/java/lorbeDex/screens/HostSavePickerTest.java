/*
 * Saves a running direct-IP session, resets it, then opens the host save picker and clicks through
 * it. A click on the first row starts a connected session with the saved game id, sets the game to
 * load a save and closes the picker. After another reset, the delete button needs two clicks
 * before the save is gone, and the picker stays open. setUp provides a temp game folder, an
 * Ironclad character entity and a free host port; tearDown resets the mod, the screens and the
 * game's menu state.
 */
package lorbeDex.screens;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.lobby.HostSavePickerScreen;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The direct-IP host's save picker: it lists the saved games, a row resumes its game on a new
 * server (the picker gives way to the run), and deleting takes a second click.
 */
class HostSavePickerTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void setUp() throws Exception
    {
        ScreenTestSupport.Setup();
        TempGameFolder.Use(dir);
        // The saves folder is made first so the save and the listing below have somewhere to go.
        new File(FileLocations.savesFolder).mkdirs();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        // The Ironclad entity matches the player class saved in the test.
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.IRONCLAD, new NetworkIronclad());
        // Port 0 lets the OS choose a free port; try-with-resources closes the socket, so the
        // server the picker starts can bind that port.
        try (ServerSocket s = new ServerSocket(0))
        {
            LorbeDexMod.HostPort = String.valueOf(s.getLocalPort());
        }
        LorbeDexMod.mpType = Integration.MPType.PF;
        CardCrawlGame.mainMenuScreen = new MainMenuScreen();
    }

    @AfterEach
    void tearDown()
    {
        SpireHelp.Multiplayer.ResetMod(false);
        ScreenManager.CloseAll();
        CardCrawlGame.loadingSave = false;
        CardCrawlGame.mainMenuScreen = null;
    }

    @Test
    void savedGameIsListedLoadsAndIsDeletedOnTheSecondClick()
    {
        // A running session, saved the way entering a room saves it.
        P2PManager.Init(new GameSettings());
        Integration.clientID = 0;
        PFPlayer self = new PFPlayer(0);
        self.playerClass = AbstractPlayer.PlayerClass.IRONCLAD;
        P2PManager.AddPlayer(self);
        P2PManager.data.gameID = 4242L;
        MultiplayerGameSave.SaveCurrentGame();
        // Ends the session so the picker starts disconnected; the save file stays on disk for the
        // listing.
        SpireHelp.Multiplayer.ResetMod(true);

        ScreenManager.Open(HostSavePickerScreen.class);
        // Opening the picker fills compatibleSaves, here with the one save just made.
        assertEquals(1, SpireVariables.compatibleSaves.size());

        // The first row spans x 220..1543, y 800..918; its delete button starts at x 1567.
        ScreenTestSupport.Click(ScreenManager.screen, 600, 850);
        assertTrue(LorbeDexMod.isConnected);
        assertEquals(4242L, P2PManager.data.gameID);
        assertTrue(CardCrawlGame.loadingSave);
        assertNull(ScreenManager.screen);
        // Resets again so the delete part starts disconnected, with the save still on disk.
        SpireHelp.Multiplayer.ResetMod(false);

        ScreenManager.Open(HostSavePickerScreen.class);
        ScreenTestSupport.Click(ScreenManager.screen, 1630, 850);
        // The first click only arms the delete, so the save is still listed until the second click
        // on the same button.
        assertEquals(1, MultiplayerGameSave.GetAllCompatibleSaves().size());
        ScreenTestSupport.Click(ScreenManager.screen, 1630, 850);
        assertTrue(MultiplayerGameSave.GetAllCompatibleSaves().isEmpty());
        // After deleting, the picker stays open instead of giving way like a load does.
        assertInstanceOf(HostSavePickerScreen.class, ScreenManager.screen);
    }
}
