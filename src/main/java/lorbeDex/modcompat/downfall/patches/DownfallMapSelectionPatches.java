/*
 * Adds a host-chosen "Downfall map" game setting to multiplayer lobbies. The setting is registered
 * with GameSettings and set to false by both reset and hell values. The host presets screen shows
 * it as a toggle. At Embark it is read from the session settings to set Downfall's evilMode before
 * the run starts.
 */
package lorbeDex.modcompat.downfall.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;

import downfall.patches.EvilModeCharacterSelect;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.settings.AbstractGameSetting;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.Screen;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Toggle;

public class DownfallMapSelectionPatches
{
    /**
     * Single key used for every read and write of this setting in this file.
     */
    public static String downfallMapSetting = "downfall_downfallMap";

    /**
     * Registers the setting along with Downfall's characters, so every game settings object made
     * afterwards holds it (off by default).
     */
    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class RegisterSetting
    {
        public static void Postfix()
        {
            GameSettings.RegisterGameSettings(new DownfallMapGameSetting());
        }
    }

    public static class DownfallMapGameSetting implements AbstractGameSetting
    {
        @Override
        public void ResetValues(GameSettings settings)
        {
            settings.setSetting(downfallMapSetting, false, false);
        }

        @Override
        public void SetHellValues(GameSettings settings)
        {
            // The hell preset is played on the normal map too.
            settings.setSetting(downfallMapSetting, false, false);
        }
    }

    @SpirePatch2(clz = MPHostPresetsScreen.class, method = "init", requiredModId = "downfall", optional = true)
    public static class DownfallMapCheckboxPatch
    {
        public static void Postfix(MPHostPresetsScreen __instance)
        {
            // The toggle starts from the stored value, so reopening the screen shows the current
            // choice.
            boolean downfallMap = (boolean)MPHostPresetsScreen.settings.getSetting(downfallMapSetting);

            __instance.AddIterable(new Toggle(Screen.ui.button_small, Screen.ui.button_small_confirm, 1280, 830, 72, 72)
            {
                @Override
                public void OnLeftClick() {
                    super.OnLeftClick();
                    // Any click, on or off, switches the preset to CUSTOM.
                    MPHostPresetsScreen.settings.setSetting(downfallMapSetting, toggled, false);
                    MPHostPresetsScreen.settings.preset = GameSettings.Presets.CUSTOM;
                }

                @Override
                public void update()
                {
                    super.update();

                    // This keeps the box in step with changes made elsewhere: if a preset resets
                    // the setting to false, the box unticks on the next update. It only clears the
                    // toggle and never ticks it from the settings.
                    if(toggled && !(boolean)MPHostPresetsScreen.settings.getSetting(downfallMapSetting))
                    {
                        toggled = false;
                        MPHostPresetsScreen.settings.setSetting(downfallMapSetting, toggled, false);
                    }
                }

                @Override
                public String GetInteractLine() {
                    return "Downfall map " + (toggled ? "selected" : "unselected");
                }

                @Override
                public String GetSelectedLine() {
                    return "Downfall map";
                }
            }.SetState(downfallMap));

            // The label sits just right of the 72-pixel box at x 1280, on the same row.
            __instance.frontLayer.Add(new BoxedLabel("Downfall map", 1350, 830, 450, 72, false, true));
        }
    }

    @SpirePatch2(clz = MPLobbyScreen.class, method = "Embark", requiredModId = "downfall", optional = true)
    public static class MapSet
    {
        public static void Prefix()
        {
            // Running as a prefix sets evilMode before Embark proceeds. The value comes from
            // P2PManager's session settings rather than the host screen's copy.
            EvilModeCharacterSelect.evilMode = (boolean) P2PManager.data.settings.getSetting(downfallMapSetting);
        }
    }
}
