/*
 * Checks SpireHelp.Saves.LoadSave against a save built by hand, whose game id matches the one set
 * on P2PManager.data after Init. The save carries a private seed of 5 and a Defect. A main menu
 * screen is created for the continue flow to fade out. tearDown resets the mod, the game's loading
 * flag and its main menu, all of which are static and would otherwise leak into other tests.
 */
package lorbeDex.util;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PData;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.saves.objects.JSON.Unlocks;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A client whose save matches the joined game's id resumes it: same game id, the saved class,
 * and the game's continue flow started.
 */
class LoadSaveTest
{
    @AfterEach
    void tearDown()
    {
        SpireHelp.Multiplayer.ResetMod(true);
        CardCrawlGame.loadingSave = false;
        CardCrawlGame.mainMenuScreen = null;
    }

    @Test
    void matchingSaveResumesTheRun()
    {
        GameSettings settings = new GameSettings();
        P2PManager.Init(settings);
        P2PManager.data.gameID = 77L;

        MultiplayerGameSave save = new MultiplayerGameSave();
        save.mpData = new P2PData(settings);
        // Both game ids are 77, so the save counts as this game's. The seed 5 exists only in the
        // save, so finding it on P2PManager.data afterwards shows that the saved data was taken
        // over.
        save.mpData.gameID = 77L;
        save.mpData.privateSeed = 5L;
        save.playerMPData = new PFPlayer(3);
        save.playerMPData.playerClass = AbstractPlayer.PlayerClass.DEFECT;
        // Unlocks are created only when missing, which leaves any set by an earlier test in place.
        if (LorbeDexMod.unlocks == null) LorbeDexMod.unlocks = new Unlocks();
        CardCrawlGame.mainMenuScreen = new MainMenuScreen();

        SpireHelp.Saves.LoadSave(save, false);

        assertSame(save, SpireVariables.loadedSave);
        assertEquals(77L, P2PManager.data.gameID);
        assertEquals(5L, P2PManager.data.privateSeed);
        assertEquals(AbstractPlayer.PlayerClass.DEFECT, CardCrawlGame.chosenCharacter);
        assertTrue(CardCrawlGame.loadingSave);
        // The menu's fade-out is how the test sees that the continue flow started.
        assertTrue(CardCrawlGame.mainMenuScreen.isFadingOut);
    }
}
