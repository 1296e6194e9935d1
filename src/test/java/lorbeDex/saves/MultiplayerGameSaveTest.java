/*
 * Checks that the game's save of a connected run also writes a multiplayer save that
 * GetAllCompatibleSaves finds with its game id, and that an extra mod in the saved mod list makes
 * ModlistMatch fail. The test sets up the smallest connected session it needs in a temp game
 * folder, with a version, P2P data, one player and the connected flag, before it calls the game's
 * save. tearDown clears that session with ResetMod.
 */
package lorbeDex.saves;

import com.evacipated.cardcrawl.modthespire.ModInfo;
import com.megacrit.cardcrawl.saveAndContinue.SaveAndContinue;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.TempGameFolder;
import lorbeDex.util.version.VersionManager;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The game's save of a connected run also saves the multiplayer game, which the host's save
 * picker lists with its game id; a save made with another mod list is marked.
 */
class MultiplayerGameSaveTest
{
    @TempDir
    Path dir;

    @AfterEach
    void tearDown()
    {
        // Undoes the session the test builds so no connected state is left for later tests.
        SpireHelp.Multiplayer.ResetMod(true);
    }

    @Test
    void connectedRunSaveIsListedAndAnotherModListIsMarked()
    {
        TempGameFolder.Use(dir);
        VersionManager.Init();
        P2PManager.Init(new GameSettings());
        P2PManager.data.gameID = 42L;
        Integration.clientID = 0;
        P2PManager.AddPlayer(new PFPlayer(0));
        // This flag marks the run as connected, which is what makes the game's save write the
        // multiplayer save as well.
        LorbeDexMod.isConnected = true;

        SaveFile run = new SaveFile();
        run.play_class = "MP_SAVE_TEST";
        try
        {
            SaveAndContinue.save(run);
        }
        finally
        {
            // The finally removes only the game's own autosave for the test class; the multiplayer
            // save stays for the checks below.
            new File(SaveAndContinue.SAVE_PATH + run.play_class + ".autosave").delete();
        }

        ArrayList<MultiplayerGameSave> saves = MultiplayerGameSave.GetAllCompatibleSaves();
        assertEquals(1, saves.size());
        assertEquals(42L, saves.get(0).mpData.gameID);
        assertTrue(SpireHelp.Mods.ModlistMatch(saves.get(0).modInfos, true));

        // A mod the running game does not have makes the saved list differ from the loaded mods.
        saves.get(0).modInfos.add(new ModInfo("otherMod", "Other Mod", "1.0"));
        assertFalse(SpireHelp.Mods.ModlistMatch(saves.get(0).modInfos, true));
    }
}
