/*
 * Builds the monster settings page from four arrows for base and per-player health and damage
 * scaling, then appends the remaining rows of an older monster page. The arrows store whole
 * percentages in the shared MPHostPresetsScreen.settings object. The base rows display that
 * percentage as a multiplier, and the per-player rows display it with a percent sign. The arrows
 * sit at heights 960, 870, 780 and 690.
 */
package lorbeDex.screens.lobby.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.customScreens.lobby.postSettings.MPHPSS_Monster;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;

public class MonsterSettingsScreen extends AbstractSettingsScreen
{
    public void init()
    {
        super.init();

        name = "MONSTER";

        AddIterable(new IntegerArrowUISetting("MONSTER BASE HP MULTIPLIER", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.enemyHealthPercentBase, 10, 10, 1000)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // Stored as a whole percentage, so 150 means one and a half times base health.
                MPHostPresetsScreen.settings.enemyHealthPercentBase = newValue;
            }

            @Override
            public void SetText(String newText)
            {
                // Turns the percentage into a multiplier for display, so 150 shows as x1.5 and 100
                // as x1.0. The incoming text must be a plain integer, or parseInt throws
                // NumberFormatException.
                valueText.SetText("x" + Integer.parseInt(newText) / 100.0);
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change monster base hp multiplier arrows. Current value: " + MPHostPresetsScreen.settings.enemyHealthPercentBase+" percent";
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set monster base hp multiplier to " + MPHostPresetsScreen.settings.enemyHealthPercentBase+" percent";
            }
        });

        AddIterable(new IntegerArrowUISetting("MONSTER EXTRA HP GAINED PER PLAYER", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.enemyHealthPercentScaled, 10, 0, 1000)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // The per-player extra is stored as a percentage, so 20 means 20 percent more for
                // each extra player.
                MPHostPresetsScreen.settings.enemyHealthPercentScaled = newValue;
            }

            @Override
            public void SetText(String newText)
            {
                // Only a percent sign is added here, so 20 shows as 20%.
                valueText.SetText(newText + "%");
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change monster scaled hp per ally multiplier arrows. Current value: " + MPHostPresetsScreen.settings.enemyHealthPercentScaled+" percent";
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set monster scaled hp per ally multiplier to " + MPHostPresetsScreen.settings.enemyHealthPercentScaled+" percent";
            }
        });

        AddIterable(new IntegerArrowUISetting("MONSTER BASE DMG MULTIPLIER", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.enemyDamagePercentBase, 10, 10, 1000)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // Same percentage encoding as base health: 200 shows as x2.0.
                MPHostPresetsScreen.settings.enemyDamagePercentBase = newValue;
            }

            @Override
            public void SetText(String newText)
            {
                valueText.SetText("x" + Integer.parseInt(newText) / 100.0);
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change monster base damage multiplier arrows. Current value: " + MPHostPresetsScreen.settings.enemyDamagePercentBase+" percent";
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set monster base damage multiplier to " + MPHostPresetsScreen.settings.enemyDamagePercentBase+" percent";
            }
        });

        AddIterable(new IntegerArrowUISetting("MONSTER EXTRA DMG GAINED PER PLAYER", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.enemyDamagePercentScaled, 10, 0, 1000)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // Same percentage encoding as the per-player health row.
                MPHostPresetsScreen.settings.enemyDamagePercentScaled = newValue;
            }

            @Override
            public void SetText(String newText)
            {
                valueText.SetText(newText + "%");
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change monster scaled damage per ally multiplier arrows. Current value: " + MPHostPresetsScreen.settings.enemyDamagePercentScaled+" percent";
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set monster scaled damage per ally multiplier to " + MPHostPresetsScreen.settings.enemyDamagePercentScaled+" percent";
            }
        });

        // The older monster page's heal and targeting rows (past its own four scaling rows) sit
        // below these.
        MPHPSS_Monster older = new MPHPSS_Monster();
        // The older page is initialized here because its element list is read right after.
        older.init();
        // Elements from index 20 onward are appended after the four arrows, so the list must hold
        // at least 20 elements or subList throws. The appended objects are the older page's own
        // instances, not copies.
        iterables.addAll(older.elementManager.elements.subList(20, older.elementManager.elements.size()));
    }

    /**
     * This page adds no per-frame update, rendering or input handling of its own.
     */
    @Override
    public void UpdateIterables()
    {

    }

    @Override
    public void RenderIterables(SpriteBatch sb)
    {

    }

    @Override
    public void UpdateInputs()
    {

    }
}
