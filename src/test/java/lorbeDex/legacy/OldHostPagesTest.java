package lorbeDex.legacy;

import org.junit.jupiter.api.Test;

import lorbeDex.customScreens.lobby.postSettings.MPHPSS_Monster;
import lorbeDex.customScreens.lobby.postSettings.MPHPSS_Player;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.ScreenTestSupport;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.useable.Clickable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The older host pages: the player page's energy and the monster page's heal rows step within
 * their limits, and the targeting box flips.
 */
class OldHostPagesTest
{
    @Test
    void oldPagesStepWithinTheirLimits()
    {
        ScreenTestSupport.Setup();
        MPHostPresetsScreen.settings = new GameSettings();

        MPHPSS_Player player = new MPHPSS_Player();
        player.init();
        // Each row: left arrow, value box, value label, right arrow (after the two titles).
        for (int i = 0; i < 5; i++)
            ((Clickable) player.elementManager.elements.get(2)).onLeftClick();
        assertEquals(0, (int) MPHostPresetsScreen.settings.startingMaximumEnergy);
        for (int i = 0; i < 120; i++)
            ((Clickable) player.elementManager.elements.get(5)).onLeftClick();
        assertEquals(99, (int) MPHostPresetsScreen.settings.startingMaximumEnergy);

        MPHPSS_Monster monster = new MPHPSS_Monster();
        monster.init();
        // Rows of five (title, left, box, value, right); the heal flat row is the fifth.
        for (int i = 0; i < 15; i++)
            ((Clickable) monster.elementManager.elements.get(21)).onLeftClick();
        assertEquals(-100, (int) MPHostPresetsScreen.settings.enemyHealFlatPerTurn);
        for (int i = 0; i < 15; i++)
            ((Clickable) monster.elementManager.elements.get(26)).onLeftClick();
        assertEquals(10, (int) MPHostPresetsScreen.settings.enemyHealPercentPerTurn);
        ((Clickable) monster.elementManager.elements.get(30)).onLeftClick();
        assertTrue(MPHostPresetsScreen.settings.smartAttacks);
    }
}
