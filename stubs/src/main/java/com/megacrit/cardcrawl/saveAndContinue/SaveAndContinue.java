// Stand-in for the game's class com.megacrit.cardcrawl.saveAndContinue.SaveAndContinue (plain: one JSON autosave per character
// class under saves/).
package com.megacrit.cardcrawl.saveAndContinue;

import com.google.gson.Gson;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SaveAndContinue {
    public static final String SAVE_PATH = "saves" + File.separator;

    public static File getSaveFile(AbstractPlayer.PlayerClass c) {
        // The name has no save-slot prefix, unlike the game, which prefixes it for profile slots
        // other than the first.
        return new File(SAVE_PATH + c.name() + ".autosave");
    }

    public static void save(SaveFile save) {
        File f = new File(SAVE_PATH + save.play_class + ".autosave");
        try {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new Gson().toJson(save).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + f, e);
        }
    }

    public static boolean saveExistsAndNotCorrupted(AbstractPlayer.PlayerClass c) {
        return loadSaveFile(c) != null;
    }

    public static SaveFile loadSaveFile(AbstractPlayer.PlayerClass c) {
        File f = getSaveFile(c);
        if (!f.exists()) return null;
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), SaveFile.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static void deleteSave(AbstractPlayer.PlayerClass c) {
        getSaveFile(c).delete();
    }
}
