/*
 * Checks the ghost skin that network character entities offer. The Ironclad's entity gives a skin
 * with id "GHOST" for the Ironclad class, and its LoadSkinOnPlayer reports false on a Watcher and
 * true on an Ironclad. The random-character entity offers none. setUp points the game at a
 * temporary folder and resets the unlocks and the entity map; tearDown clears the dungeon player
 * each test installs.
 */
package lorbeDex.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.characters.Watcher;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.monsters.playerChars.NetworkRandomChar;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A dead player at the start of a run wears its entity's ghost skin (LorbeDexMod's start-game
 * subscriber): the ghost skin of the class, loaded only on a player of that class.
 */
class GhostSkinTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void setUp()
    {
        TempGameFolder.Use(dir);
        LorbeDexMod.unlocks = new Unlocks();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
    }

    @AfterEach
    void tearDown()
    {
        AbstractDungeon.player = null;
    }

    @Test
    void ghostSkinOfTheClassLoadsOnlyOnThatClass()
    {
        PlayerSkin ghost = new NetworkIronclad().GetGhostSkin();
        assertEquals("GHOST", ghost.ID);
        assertEquals(AbstractPlayer.PlayerClass.IRONCLAD, ghost.playerClass);

        // LoadSkinOnPlayer reads AbstractDungeon.player, so the test swaps the global player
        // instead of passing one in.
        AbstractDungeon.player = new Watcher("Watcher");
        assertFalse(ghost.LoadSkinOnPlayer());
        AbstractDungeon.player = new Ironclad("Ironclad");
        assertTrue(ghost.LoadSkinOnPlayer());

        // The random character has no ghost skin: the result is null rather than a fallback skin.
        assertNull(new NetworkRandomChar().GetGhostSkin());
    }
}
