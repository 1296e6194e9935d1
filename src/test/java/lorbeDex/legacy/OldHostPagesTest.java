package lorbeDex.legacy;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import lorbeDex.screens.ScreenTestSupport;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.util.FileLocations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The older host pages, reached from the host settings tabs: the PLAYER tab's energy and the
 * MONSTER tab's older heal rows step within their limits, and the targeting box flips.
 */
class OldHostPagesTest
{
    @TempDir
    File dir;

    @Test
    void oldPagesStepWithinTheirLimits()
    {
        ScreenTestSupport.Setup();
        FileLocations.gamePreferencesFile = new File(dir, "gameSettings.json").getAbsolutePath();
        MPHostPresetsScreen screen = new MPHostPresetsScreen();
        screen.open();

        // PLAYER is the fifth tab button (x 1230 + 220, y 990 - 80); energy arrows at x 616 and 981.
        ScreenTestSupport.Click(screen, 1500, 940);
        assertEquals("PLAYER", screen.tabs[screen.currentTab].GetName());
        for (int i = 0; i < 5; i++)
            ScreenTestSupport.Click(screen, 640, 820);
        assertEquals(0, (int) MPHostPresetsScreen.settings.startingMaximumEnergy);
        for (int i = 0; i < 120; i++)
            ScreenTestSupport.Click(screen, 1000, 820);
        assertEquals(99, (int) MPHostPresetsScreen.settings.startingMaximumEnergy);

        // MONSTER is the third tab button (x 1230 + 440, y 990); below its four rows: heal flat,
        // heal %, targeting box.
        ScreenTestSupport.Click(screen, 1720, 1020);
        for (int i = 0; i < 15; i++)
            ScreenTestSupport.Click(screen, 600, 455);
        assertEquals(-100, (int) MPHostPresetsScreen.settings.enemyHealFlatPerTurn);
        for (int i = 0; i < 15; i++)
            ScreenTestSupport.Click(screen, 530, 365);
        assertEquals(10, (int) MPHostPresetsScreen.settings.enemyHealPercentPerTurn);
        ScreenTestSupport.Click(screen, 110, 255);
        assertTrue(MPHostPresetsScreen.settings.smartAttacks);
    }
}
