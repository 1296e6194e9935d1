/*
 * Clicks rows on the host settings tabs, each of which reads and writes
 * MPHostPresetsScreen.settings, which setUp replaces with new defaults. Ascension arrows stay
 * within 0 to 20. Typing in the seed field is read out upper-cased through the screen reader
 * output. The starting potions picker opens with the chosen potion picked and keeps it when
 * confirmed. Switching resurrection HP to percent brings 250 down to 100 and shows "100%".
 */
package lorbeDex.screens;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.megacrit.cardcrawl.potions.FirePotion;

import sayTheSpire.Output;

import lorbeDex.modcompat.ModManager;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.screens.lobby.settings.GameSettingsScreen;
import lorbeDex.screens.lobby.settings.ResurrectScreen;
import lorbeDex.ui.elements.settings.ButtonUISetting;
import lorbeDex.ui.elements.settings.InputfieldUISetting;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;
import lorbeDex.ui.elements.settings.ToggleUISetting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HostSettingsTest
{
    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
        // The tabs read this static, so a new default object per test keeps values from carrying
        // over.
        MPHostPresetsScreen.settings = new GameSettings();
    }

    @Test
    void ascensionArrowsStayWithinZeroToTwenty()
    {
        GameSettingsScreen tab = new GameSettingsScreen();
        tab.open();
        // Row 1 of the general tab is ascension; row 0 is the seed field used in the seed test.
        IntegerArrowUISetting ascension = (IntegerArrowUISetting) tab.GetIterables().get(1);

        // Right arrow at CONTROL_X + 72 + 220; the host screen updates the tab's rows.
        for (int i = 0; i < 25; i++)
            ScreenTestSupport.Click(ascension::update, 820 + 292 + 30, ascension.y + 30);
        // Twenty-five clicks at x 1142 (820 + 292, plus 30 into the arrow) would go past 20 from
        // any start, so the value must stop at 20.
        assertEquals(20, (int) MPHostPresetsScreen.settings.ascensionLevel);

        for (int i = 0; i < 25; i++)
            ascension.leftArrow.onLeftClick();
        assertEquals(0, (int) MPHostPresetsScreen.settings.ascensionLevel);
    }

    @Test
    void theSeedIsReadOutWithTheKeyJustTyped()
    {
        // The flag is on only while typing so the read-out goes to Output; it is off again before
        // the assertion, and lastText keeps the spoken line.
        ModManager.SayTheSpire_Running = true;
        GameSettingsScreen tab = new GameSettingsScreen();
        tab.open();
        InputfieldUISetting seed = (InputfieldUISetting) tab.GetIterables().get(0);
        // Typed "ab" is read out as "AB", so the seed value is upper-cased.
        seed.inputField.OnTextChange("ab");
        ModManager.SayTheSpire_Running = false;
        assertEquals("Changed game seed value to AB", Output.lastText);
    }

    @Test
    void startingPotionsPickerOpensWithTheChosenOnesPicked()
    {
        MPHostPresetsScreen.settings.startingPotions.add(new NetworkPotion(new FirePotion()));
        GameSettingsScreen tab = new GameSettingsScreen();
        tab.open();
        // The button is found by its label rather than by its row index.
        for (Object row : tab.GetIterables())
            if (row instanceof ButtonUISetting && ((ButtonUISetting) row).nameText.text.equals("STARTING POTIONS"))
                ((ButtonUISetting) row).OnClicked();

        // Confirmed unchanged: the potion chosen before stays.
        ScreenTestSupport.Click(ScreenManager.screen, 900, 120);
        assertEquals(1, MPHostPresetsScreen.settings.startingPotions.size());
        assertEquals(FirePotion.POTION_ID, MPHostPresetsScreen.settings.startingPotions.get(0).ToStandard().ID);
    }

    @Test
    void percentResurrectHpIsClampedToHundred()
    {
        MPHostPresetsScreen.settings.hpOnResurrect = 250;
        MPHostPresetsScreen.settings.hpOnResurrectIsPercent = false;
        ResurrectScreen tab = new ResurrectScreen();
        tab.open();
        IntegerArrowUISetting hp = (IntegerArrowUISetting) tab.GetIterables().get(0);
        ToggleUISetting isPercent = (ToggleUISetting) tab.GetIterables().get(1);

        // Turning percent on while HP is 250 must bring it down to 100.
        isPercent.toggle.onLeftClick();
        // One update of the HP row makes its text show the value after the toggle.
        hp.update();

        assertTrue(MPHostPresetsScreen.settings.hpOnResurrectIsPercent);
        assertEquals(100, (int) MPHostPresetsScreen.settings.hpOnResurrect);
        assertEquals("100%", hp.valueText.text);
    }
}
