// Stand-in for the game's class com.megacrit.cardcrawl.helpers.SaveHelper (plain: writes the run's autosave while a run is going).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.saveAndContinue.SaveAndContinue;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;

public class SaveHelper {
    public static void saveIfAppropriate(SaveFile.SaveType type) {
        if (AbstractDungeon.player == null || AbstractDungeon.player.isDead || AbstractDungeon.monsterRng == null) return;
        SaveAndContinue.save(new SaveFile(type));
    }
}
