/*
 * Checks the Unlocks save. Each Unlock method returns true and saves only when the entry is new,
 * and the entries load back from disk. An achievement is refused while the session's settings
 * allow cheats. A nameplate's Owned follows its unlock method. CountingUnlocks counts Save calls
 * so a real save can be told from a repeat, and tearDown clears P2PManager.data because one test
 * sets it through Init.
 */
package lorbeDex.saves;

import com.badlogic.gdx.graphics.Color;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

class UnlocksTest
{
    @TempDir
    Path dir;

    /**
     * Counts each Save before handing it on, so the number of writes to disk can be checked.
     */
    static class CountingUnlocks extends Unlocks
    {
        int saves = 0;

        @Override
        public void Save()
        {
            saves++;
            super.Save();
        }
    }

    @BeforeEach
    void setUp()
    {
        TempGameFolder.Use(dir);
    }

    @AfterEach
    void tearDown()
    {
        P2PManager.data = null;
    }

    @Test
    void eachUnlockSavesOnceAndOnlyOnAChange()
    {
        CountingUnlocks u = new CountingUnlocks();
        assertTrue(u.UnlockNameplate("np"));
        assertFalse(u.UnlockNameplate("np"));
        assertTrue(u.UnlockScreenUI("ui"));
        assertFalse(u.UnlockScreenUI("ui"));
        assertTrue(u.UnlockBundle("GHOST"));
        assertFalse(u.UnlockBundle("GHOST"));
        assertTrue(u.UnlockAchievement("Teamwork"));
        assertFalse(u.UnlockAchievement("Teamwork"));
        // Four new entries and four repeats give 4 saves, so a repeat writes nothing.
        assertEquals(4, u.saves);

        Unlocks loaded = new Unlocks().Load();
        assertTrue(loaded.HasNameplate("np") && loaded.HasScreenUI("ui") && loaded.HasBundle("GHOST") && loaded.HasAchievement("Teamwork"));
        assertEquals(Unlocks.PatreonLevel.NONE, loaded.patreonLevel);
        assertFalse(loaded.hasMasterKey);
    }

    @Test
    void achievementIsRefusedWhileTheSessionAllowsCheats()
    {
        GameSettings settings = new GameSettings();
        settings.allowCheats = true;
        // Init stores the session whose allowCheats the achievement unlock checks; later the test
        // changes allowCheats on this same object without calling Init again and expects the
        // unlock to go through.
        P2PManager.Init(settings);
        CountingUnlocks u = new CountingUnlocks();
        assertFalse(u.UnlockAchievement("Raider"));
        assertFalse(u.HasAchievement("Raider"));

        settings.allowCheats = false;
        assertTrue(u.UnlockAchievement("Raider"));
        // Only the accepted unlock saved; the refused one wrote nothing.
        assertEquals(1, u.saves);
    }

    @Test
    void ownershipFollowsTheUnlockMethod()
    {
        // A new empty Unlocks is set first, since Owned is checked against what has been unlocked
        // there.
        LorbeDexMod.unlocks = new Unlocks();
        Nameplate free = new Nameplate("free_test", Color.WHITE, Unlockable.UnlockMethod.FREE);
        Nameplate patreon = new Nameplate("patreon_test", Color.WHITE, Unlockable.UnlockMethod.PATREON);
        Nameplate reward = new Nameplate("reward_test", Color.WHITE, Unlockable.UnlockMethod.ACHIEVEMENT);
        assertTrue(free.Owned());
        assertFalse(patreon.Owned());
        assertFalse(reward.Owned());
        LorbeDexMod.unlocks.UnlockNameplate("reward_test");
        assertTrue(reward.Owned());
    }
}
