/*
 * Tests the multiplayer achievements against a throwaway game folder. Before each test, setUp
 * points the game at a temp dir and gives LorbeDexMod fresh unlocks. It also keeps the loaded mod
 * list, which tearDown puts back, since one test swaps it.
 */
package lorbeDex.achievements;

import com.evacipated.cardcrawl.modthespire.Loader;
import com.evacipated.cardcrawl.modthespire.ModInfo;
import com.megacrit.cardcrawl.screens.stats.AchievementGrid;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

class AchievementTest
{
    @TempDir
    Path dir;
    ModInfo[] loaded;

    @BeforeEach
    void setUp()
    {
        TempGameFolder.Use(dir);
        LorbeDexMod.unlocks = new Unlocks();
        // Loader.MODINFOS is static, so without this copy a replaced list would leak into later
        // tests.
        loaded = Loader.MODINFOS;
    }

    @AfterEach
    void tearDown()
    {
        Loader.MODINFOS = loaded;
    }

    @Test
    void statsGridShowsTheMultiplayerAchievementsLockedUntilUnlocked()
    {
        LorbeDexMod.unlocks.UnlockAchievement("Teamwork");
        AchievementGrid grid = new AchievementGrid();
        // The count is taken first so only what Postfix adds to the grid is checked.
        int before = grid.items.size();
        AchievementManager.MainPatch.Postfix(grid);

        // Eleven entries are added. Teamwork, unlocked above, shows as unlocked; betrayal does
        // not, and seaOfGhosts stays hidden.
        assertEquals(before + 11, grid.items.size());
        assertTrue(AchievementManager.teamwork.isUnlocked);
        assertFalse(AchievementManager.betrayal.isUnlocked);
        assertTrue(AchievementManager.seaOfGhosts.isHidden);
    }

    @Test
    void achievementsAreEnabledOnlyWithoutContentMods()
    {
        LorbeDexMod.setModID("lorbeDex");
        // Only basemod and this mod's own id are loaded, so achievements come out enabled.
        Loader.MODINFOS = new ModInfo[]{new ModInfo("basemod", "BaseMod", "5"), new ModInfo("lorbeDex", "lorbeDex", "5.2.0")};
        LorbeDexMod.PostGameInitActions();
        assertTrue(SpireVariables.achievementsEnabled);

        // Swapping this mod for downfall, a mod other than basemod and this one, turns them off.
        Loader.MODINFOS = new ModInfo[]{new ModInfo("basemod", "BaseMod", "5"), new ModInfo("downfall", "Downfall", "1")};
        LorbeDexMod.PostGameInitActions();
        assertFalse(SpireVariables.achievementsEnabled);
    }
}
