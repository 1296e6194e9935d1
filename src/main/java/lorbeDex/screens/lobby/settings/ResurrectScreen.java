/*
 * Builds the resurrection settings page: an HP amount, a toggle that makes that amount a
 * percentage, and toggles for resurrecting after a boss kill and for collecting rewards while
 * dead. All four controls write into the shared MPHostPresetsScreen.settings object. The HP row's
 * update reads the percent flag every frame, so the two rows work as a pair and the HP value
 * follows the toggle without any other wiring. Rows sit at heights 960, 870, 780 and 690.
 */
package lorbeDex.screens.lobby.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;
import lorbeDex.ui.elements.settings.ToggleUISetting;

public class ResurrectScreen extends AbstractSettingsScreen
{
    public void init()
    {
        super.init();

        name = "RESURRECT";

        // Accepts values from 1 to 9999 on its own; the percent cap is applied later, in update.
        AddIterable(new IntegerArrowUISetting("Player HP on resurrected", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.hpOnResurrect, 1, 1, 9999)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                MPHostPresetsScreen.settings.hpOnResurrect = newValue;
            }

            @Override
            public void update()
            {
                // The base update runs first, so the clamp below sees any value the arrows just
                // changed.
                super.update();
                // A percentage can't go past 100
                if(MPHostPresetsScreen.settings.hpOnResurrectIsPercent && value > 100) {
                    // Clamping also pushes 100 into settings through OnValueChange, so a stored
                    // 250 becomes 100 as soon as percent mode is on.
                    value = 100;
                    SetText(value.toString());
                    OnValueChange(value);
                }
                // Runs every frame, so the suffix appears or disappears as soon as the flag
                // changes: 40 shows as 40% in percent mode and as 40 otherwise.
                SetText(value.toString() + (MPHostPresetsScreen.settings.hpOnResurrectIsPercent ? "%" : ""));
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change player HP on resurrected. Current value: " + MPHostPresetsScreen.settings.hpOnResurrect;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set player HP on resurrected to " + MPHostPresetsScreen.settings.hpOnResurrect;
            }
        });

        // Switching this on makes the HP row above clamp any stored value over 100 on its next
        // update.
        AddIterable(new ToggleUISetting("IS PERCENT", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.hpOnResurrectIsPercent)
        {
            @Override
            public void OnValueChange(Boolean newValue)
            {
                MPHostPresetsScreen.settings.hpOnResurrectIsPercent = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Toggle is player HP on resurrected percent. Current value: " + MPHostPresetsScreen.settings.hpOnResurrectIsPercent;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Changed is player HP on resurrected percent to " + MPHostPresetsScreen.settings.hpOnResurrectIsPercent;
            }
        }.MarkAsSubset());

        AddIterable(new ToggleUISetting("RESURRECT AFTER BOSS KILL", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.resurrectOnBossKill)
        {
            @Override
            public void OnValueChange(Boolean newValue)
            {
                MPHostPresetsScreen.settings.resurrectOnBossKill = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Toggle resurrect after boss kill. Current value: " + MPHostPresetsScreen.settings.resurrectOnBossKill;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Changed resurrect after boss kill to " + MPHostPresetsScreen.settings.resurrectOnBossKill;
            }
        });

        AddIterable(new ToggleUISetting("ALLOW REWARD COLLECT WHEN DEAD", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.allowRewardCollectingWhenDead)
        {
            @Override
            public void OnValueChange(Boolean newValue)
            {
                MPHostPresetsScreen.settings.allowRewardCollectingWhenDead = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Toggle allowing reward collecting when dead. Current value: " + MPHostPresetsScreen.settings.allowRewardCollectingWhenDead;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Changed allowing reward collecting when dead to " + MPHostPresetsScreen.settings.allowRewardCollectingWhenDead;
            }
        });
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
