/*
 * Registers the Downfall map setting, then checks its default and how the MapSet hook turns
 * Downfall's evil mode on or off from the session settings. tearDown trims the static
 * GameSettings.moddedSettings list back to the size recorded before registration, and resets the
 * session data and evil mode, so later tests start from the same state.
 */
package lorbeDex.modcompat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import downfall.patches.EvilModeCharacterSelect;

import lorbeDex.modcompat.downfall.patches.DownfallMapSelectionPatches;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.settings.GameSettings;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The host's "Downfall map" setting: registered with Downfall's content, off by default and after a
 * preset reset, and at embark it decides the evil (Downfall) map for every player.
 */
class DownfallMapSettingTest
{
    private int registered;

    @AfterEach
    void tearDown()
    {
        // Removes from the end only the entries this test appended.
        while (GameSettings.moddedSettings.size() > registered)
            GameSettings.moddedSettings.remove(GameSettings.moddedSettings.size() - 1);
        P2PManager.data = null;
        EvilModeCharacterSelect.evilMode = false;
    }

    @Test
    void settingIsRegisteredAndSetsTheMapAtEmbark()
    {
        // Recorded before the Postfix, so tearDown knows how many entries to keep.
        registered = GameSettings.moddedSettings.size();
        DownfallMapSelectionPatches.RegisterSetting.Postfix();

        GameSettings settings = new GameSettings();
        assertFalse((boolean) settings.getSetting(DownfallMapSelectionPatches.downfallMapSetting));

        settings.setSetting(DownfallMapSelectionPatches.downfallMapSetting, true, false);
        // MapSet reads the setting from the session data set up here, so Init must come before the
        // Prefix call.
        P2PManager.Init(settings);
        DownfallMapSelectionPatches.MapSet.Prefix();
        assertTrue(EvilModeCharacterSelect.evilMode);

        // Applying the HELL preset puts the modded setting back to its off default, and the next
        // MapSet turns evil mode off again.
        settings.SetValues(GameSettings.Presets.HELL);
        DownfallMapSelectionPatches.MapSet.Prefix();
        assertFalse(EvilModeCharacterSelect.evilMode);
    }
}
