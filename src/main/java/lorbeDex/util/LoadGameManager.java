package lorbeDex.util;

import com.megacrit.cardcrawl.core.CardCrawlGame;

import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.ScreenManager;

public class LoadGameManager
{
    /**
     * Resumes the multiplayer save in SpireVariables.loadedSave the way the game's own continue
     * does: the saved class is chosen, the game is told it is loading a save, and the main menu
     * fades out into the run. Call after loadedSave.LoadInData() has put the save's data back.
     */
    public static void ImitateGameLoading()
    {
        MultiplayerGameSave save = SpireVariables.loadedSave;
        if (save == null)
        {
            SpireLogger.Log("No multiplayer save is loaded, nothing to resume.");
            return;
        }

        SpireLogger.Log("Resuming multiplayer save of game " + save.mpData.gameID);
        CardCrawlGame.chosenCharacter = save.playerMPData.playerClass;
        CardCrawlGame.loadingSave = true;
        CardCrawlGame.mainMenuScreen.isFadingOut = true;
        CardCrawlGame.mainMenuScreen.fadeOutMusic();
        // The picker or connecting screen is done: the run shows, as after Embark.
        ScreenManager.CloseAll();
    }
}
