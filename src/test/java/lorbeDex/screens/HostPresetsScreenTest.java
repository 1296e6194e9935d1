/*
 * Opens the host presets screen, clicks the HELL preset and checks that both the shared settings
 * and the ascension row on the first tab take its values. Then it saves, clears the static
 * settings and opens a new screen to see the saved preset loaded back. The preferences file is
 * moved into a temp folder so the save lands there.
 */
package lorbeDex.screens;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;
import lorbeDex.util.FileLocations;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HostPresetsScreenTest
{
    @TempDir
    File dir;

    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
        // Moving the preferences file keeps SaveSettings and the reload inside the test's temp
        // folder.
        FileLocations.gamePreferencesFile = new File(dir, "gameSettings.json").getAbsolutePath();
    }

    @Test
    void presetFillsTheTabsAndConfirmedSettingsLoadBack()
    {
        MPHostPresetsScreen screen = new MPHostPresetsScreen();
        screen.open();
        assertEquals(GameSettings.Presets.RECOMMENDED, MPHostPresetsScreen.settings.preset);

        // HELL is the second preset box (y 640 - 150); its square button starts at x 1230.
        ScreenTestSupport.Click(screen, 1290, 550);

        assertEquals(GameSettings.Presets.HELL, MPHostPresetsScreen.settings.preset);
        assertEquals(20, (int) MPHostPresetsScreen.settings.ascensionLevel);
        // Row 1 of the first tab is the ascension row; it must show 20 as well, so the preset has
        // to reach the tab's rows and not only the settings object.
        IntegerArrowUISetting ascension = (IntegerArrowUISetting) screen.tabs[0].GetIterables().get(1);
        assertEquals(20, (int) ascension.value);

        screen.SaveSettings();
        // With the static cleared, the new screen's open has to read the settings back from the
        // file.
        MPHostPresetsScreen.settings = null;
        new MPHostPresetsScreen().open();
        assertEquals(GameSettings.Presets.HELL, MPHostPresetsScreen.settings.preset);
        // 150 is HELL's enemy health value, which the test never set directly, so the whole preset
        // was saved.
        assertEquals(150, (int) MPHostPresetsScreen.settings.enemyHealthPercentBase);
    }
}
