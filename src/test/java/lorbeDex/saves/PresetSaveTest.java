/*
 * Round-trips each preset file kept in the temp game folder: the direct-IP fields, the player
 * preset, the UI preset and the host game settings. Each Save writes a file that a new instance's
 * Load reads back, except that PFPresetSave's LoadData copies its fields into LorbeDexMod statics.
 * It also checks what happens with no file (null presets, non-null settings, empty IP) and that
 * broken JSON loads as null.
 */
package lorbeDex.saves;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.GameSettingsSave;
import lorbeDex.saves.objects.JSON.PFPresetSave;
import lorbeDex.saves.objects.JSON.PlayerPresetSave;
import lorbeDex.saves.objects.JSON.UIPresetSave;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Host settings, player preset, UI preset and direct-IP fields are saved and loaded back.
 */
class PresetSaveTest
{
    @TempDir
    Path dir;
    TempGameFolder game;

    @BeforeEach
    void setUp()
    {
        // Each test gets its own folder, so files saved in one test never reach another.
        game = TempGameFolder.Use(dir);
    }

    @Test
    void withoutFilesLoadGivesNullOrDefaults()
    {
        assertNull(new PlayerPresetSave().Load());
        assertNull(new UIPresetSave().Load());
        assertNotNull(new GameSettingsSave().Load());

        // Starting IP at "old" shows that a load with no file overwrites it with an empty string
        // instead of leaving it alone.
        LorbeDexMod.IP = "old";
        new PFPresetSave().Load().LoadData();
        assertEquals("", LorbeDexMod.IP);
    }

    @Test
    void presetsRoundTrip()
    {
        PFPresetSave pf = new PFPresetSave();
        pf.IP = "127.0.0.1";
        pf.hostPort = "7777";
        pf.connectPort = "7778";
        pf.Save();
        new PFPresetSave().Load().LoadData();
        assertEquals("127.0.0.1", LorbeDexMod.IP);
        assertEquals("7777", LorbeDexMod.HostPort);
        assertEquals("7778", LorbeDexMod.ConnectPort);

        PlayerPresetSave player = new PlayerPresetSave();
        player.characterID = "THE_SILENT";
        player.skinID = "BASE";
        player.colorHex = "ff0000ff";
        player.Save();
        PlayerPresetSave p = new PlayerPresetSave().Load();
        assertEquals("THE_SILENT", p.characterID);
        assertEquals("BASE", p.skinID);
        assertEquals("ff0000ff", p.colorHex);

        UIPresetSave ui = new UIPresetSave();
        ui.nameplate = "starry";
        ui.ui = "modern";
        ui.Save();
        UIPresetSave u = new UIPresetSave().Load();
        assertEquals("starry", u.nameplate);
        assertEquals("modern", u.ui);

        GameSettings s = new GameSettings();
        s.ascensionLevel = 15;
        s.allowTrading = false;
        // A custom entry under "kept" is stored to check that it survives the save along with the
        // named fields.
        s.setSetting("kept", true, true);
        new GameSettingsSave().Save(s);
        GameSettings loaded = new GameSettingsSave().Load();
        assertEquals(15, loaded.ascensionLevel);
        assertFalse(loaded.allowTrading);
        assertEquals(true, loaded.getSetting("kept"));
    }

    @Test
    void unreadableFileLoadsAsNull() throws Exception
    {
        // The unclosed brace cannot be parsed; Load is expected to return null rather than throw.
        game.write("multiplayer/preferences/uiPreset.json", "{broken");
        assertNull(new UIPresetSave().Load());
    }
}
