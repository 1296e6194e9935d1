package lorbeDex.util;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.saveAndContinue.SaveAndContinue;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.MultiplayerGameSave;

/**
 * Whenever the game saves the run, a connected player also saves the multiplayer game.
 */
public class SaveManager {
    @SpirePatch2(clz = SaveAndContinue.class, method = "save")
    public static class SaveMultiplayerGamePatch {
        public static void Postfix() {
            if (LorbeDexMod.isConnected)
                MultiplayerGameSave.SaveCurrentGame();
        }
    }
}
