/*
 * Runs the mod's start against a temp game folder and checks each branch of VersionManager.Update:
 * what gets wiped, whether the classic reward nameplate is granted, and whether unlocks are reset
 * or converted. Every branch must end with the running version written to disk. Start repeats the
 * start's order, loading or creating unlocks before Update, so a branch that replaces unlocks acts
 * on what Start loaded. InstallVersion writes an older version file, and Stamped reads back the
 * file Update wrote.
 */
package lorbeDex.saves;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.saves.objects.JSON.Version;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.TempGameFolder;
import lorbeDex.util.UIElements;
import lorbeDex.util.version.VersionManager;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The start's save-folder handling: first and second start, and each migration branch of
 * VersionManager.Update, which always ends by stamping the running version.
 */
class VersionManagerTest
{
    @TempDir
    Path dir;
    TempGameFolder game;

    @BeforeEach
    void setUp()
    {
        game = TempGameFolder.Use(dir);
        // The running version keeps the file it was stamped to; each test has its own folder.
        LorbeDexMod.version.filePath = null;
        // Start needs the character map and the nameplate list ready, as the game's start would
        // have them.
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        UIElements.Nameplates.Init();
    }

    /** The start's own order: unlocks (loaded, else made and saved at once), then Update. */
    private void Start()
    {
        // Load gives null when there is no unlocks file, so a first start makes an empty Unlocks
        // and saves it before Update runs.
        LorbeDexMod.unlocks = new Unlocks().Load();
        if (LorbeDexMod.unlocks == null)
        {
            LorbeDexMod.unlocks = new Unlocks();
            LorbeDexMod.unlocks.Save();
        }
        VersionManager.Update();
    }

    private void InstallVersion(String json) throws Exception
    {
        // The version file holds JSON with mainNum, minorNum and patchNum.
        game.write("multiplayer/info.tis", json);
    }

    private Version Stamped()
    {
        // A new Version is loaded from disk and compared with the running version to prove Update
        // wrote it.
        return new Version().Load();
    }

    @Test
    void firstStartMakesFoldersAndUnlocksSecondStartLoadsThem()
    {
        Start();
        assertTrue(new File(FileLocations.savesFolder).isDirectory());
        assertTrue(new File(FileLocations.preferencesFolder).isDirectory());
        assertTrue(new File(FileLocations.unlocksFile).isFile());
        assertEquals(LorbeDexMod.version, Stamped());

        LorbeDexMod.unlocks.UnlockNameplate("starry_test");
        // Clearing the field makes the second Start read the nameplate from disk rather than from
        // memory.
        LorbeDexMod.unlocks = null;
        Start();
        assertTrue(LorbeDexMod.unlocks.HasNameplate("starry_test"));
    }

    @Test
    void alphaInstallIsWipedAndGetsClassicRewards() throws Exception
    {
        // A version.txt reading "alpha" with no info.tis is the alpha case: the folder is wiped,
        // so old.dat is gone, and "the_spire" is granted.
        game.write("multiplayer/version.txt", "alpha");
        game.write("multiplayer/old.dat", "x");
        Start();
        assertFalse(game.file("multiplayer/old.dat").exists());
        assertTrue(LorbeDexMod.unlocks.HasNameplate("the_spire"));
        assertEquals(LorbeDexMod.version, Stamped());
    }

    @Test
    void v2InstallWithoutAlphaFileIsWipedWithoutRewards() throws Exception
    {
        // Files present but no version file of either kind counts as a v2 install: wiped, with no
        // reward.
        game.write("multiplayer/old.dat", "x");
        Start();
        assertFalse(game.file("multiplayer/old.dat").exists());
        assertFalse(LorbeDexMod.unlocks.HasNameplate("the_spire"));
    }

    @Test
    void unreadableVersionFileWipesWithoutRewards() throws Exception
    {
        // An info.tis that cannot be parsed wipes the saves without a reward, makes the saves
        // folder again and still writes the current version.
        InstallVersion("{not json");
        game.write("multiplayer/saves/old.sav", "x");
        Start();
        assertFalse(game.file("multiplayer/saves/old.sav").exists());
        assertTrue(new File(FileLocations.savesFolder).isDirectory());
        assertFalse(LorbeDexMod.unlocks.HasNameplate("the_spire"));
        assertEquals(LorbeDexMod.version, Stamped());
    }

    @Test
    void version301IsWipedRewardedAndGetsFreshUnlocks() throws Exception
    {
        // Version 3.0.1 is wiped and, unlike the unreadable case, gets the classic reward.
        InstallVersion("{\"mainNum\":3,\"minorNum\":0,\"patchNum\":1}");
        game.write("multiplayer/saves/old.sav", "x");
        Start();
        assertFalse(game.file("multiplayer/saves/old.sav").exists());
        assertTrue(LorbeDexMod.unlocks.HasNameplate("the_spire"));
        assertEquals(LorbeDexMod.version, Stamped());
    }

    @Test
    void below310StartsFromFreshUnlocks() throws Exception
    {
        // 3.0.5 is below 3.1.0, so the unlocks are reset. UnlockNameplate already saved
        // "kept_before", so the second check proves the file on disk was replaced too; unlike
        // 3.0.1, there is no reward.
        InstallVersion("{\"mainNum\":3,\"minorNum\":0,\"patchNum\":5}");
        Unlocks old = new Unlocks();
        old.UnlockNameplate("kept_before");
        Start();
        assertFalse(LorbeDexMod.unlocks.HasNameplate("kept_before"));
        assertFalse(new Unlocks().Load().HasNameplate("kept_before"));
        assertFalse(LorbeDexMod.unlocks.HasNameplate("the_spire"));
    }

    @Test
    void below400MovesLegacySkinsIntoTheNewList() throws Exception
    {
        // 3.5.0 is below 4.0.0, so a skin kept in the old unlockedSkins list is moved to where
        // HasSkin finds it, and the old list is left empty.
        InstallVersion("{\"mainNum\":3,\"minorNum\":5,\"patchNum\":0}");
        Unlocks old = new Unlocks();
        old.unlockedSkins = new java.util.ArrayList<>();
        old.unlockedSkins.add(new SerializablePair<>("OLD_SKIN", AbstractPlayer.PlayerClass.IRONCLAD));
        old.Save();
        Start();
        assertTrue(LorbeDexMod.unlocks.HasSkin(AbstractPlayer.PlayerClass.IRONCLAD, "OLD_SKIN"));
        assertTrue(LorbeDexMod.unlocks.unlockedSkins.isEmpty());
        assertEquals(LorbeDexMod.version, Stamped());
    }

    @Test
    void currentVersionKeepsEverything() throws Exception
    {
        // The first Start writes the current version, so the second sees nothing older and keeps
        // both the save file and the unlocks.
        Start();
        game.write("multiplayer/saves/game.sav", "x");
        LorbeDexMod.unlocks.UnlockNameplate("mine");
        Start();
        assertTrue(game.file("multiplayer/saves/game.sav").exists());
        assertTrue(LorbeDexMod.unlocks.HasNameplate("mine"));
    }
}
