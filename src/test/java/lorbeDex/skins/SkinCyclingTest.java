/*
 * Tests the lobby's skin arrows on the Ironclad's network entity. Over the full list, GetNextSkin
 * and GetPrevSkin wrap from last to first and from first to last; with the owned-only flag they
 * skip skins that are not owned. setUp registers a fresh NetworkIronclad under IRONCLAD, so
 * CharacterEntity.Get returns the same instance the arrows are called on. It also resets the
 * unlocks, leaving BASE as the only owned skin.
 */
package lorbeDex.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The lobby's skin arrows (MPLobbyScreen asks the class's entity for the previous/next skin).
 */
class SkinCyclingTest
{
    @TempDir
    Path dir;

    CharacterEntity ironclad;

    @BeforeEach
    void setUp()
    {
        TempGameFolder.Use(dir);
        LorbeDexMod.unlocks = new Unlocks();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        ironclad = new NetworkIronclad();
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.IRONCLAD, ironclad);
    }

    @Test
    void allSkinsWrapAroundAtBothEnds()
    {
        // The false flag lists every skin whatever is owned; all.get(1) below needs at least two
        // entries.
        ArrayList<PlayerSkin> all = CharacterEntity.Get(AbstractPlayer.PlayerClass.IRONCLAD, false).GetAllSkins();
        PlayerSkin first = all.get(0);
        PlayerSkin last = all.get(all.size() - 1);

        assertEquals(first.ID, ironclad.GetNextSkin(last, false).ID);
        assertEquals(last.ID, ironclad.GetPrevSkin(first, false).ID);
        // The next skin after the first is the second entry, so cycling follows the order of
        // GetAllSkins.
        assertEquals(all.get(1).ID, ironclad.GetNextSkin(first, false).ID);
    }

    @Test
    void onlyOwnedSkinsAreOfferedAndTheDefaultComesBack()
    {
        PlayerSkin base = ironclad.GetDefaultSkin();
        assertEquals("BASE", base.ID);
        // Nothing but BASE is owned: both arrows stay on it.
        assertEquals("BASE", ironclad.GetNextSkin(base, true).ID);
        assertEquals("BASE", ironclad.GetPrevSkin(base, true).ID);

        // Once HEARTSLAYER is owned there are two owned skins: next from BASE gives HEARTSLAYER,
        // and next from HEARTSLAYER wraps back to BASE, passing over locked skins.
        LorbeDexMod.unlocks.UnlockSkin("HEARTSLAYER", AbstractPlayer.PlayerClass.IRONCLAD);
        PlayerSkin next = ironclad.GetNextSkin(base, true);
        assertEquals("HEARTSLAYER", next.ID);
        assertEquals("BASE", ironclad.GetNextSkin(next, true).ID);
        // Looking the skin up by id and class yields the same id the arrows returned.
        assertEquals(next.ID, PlayerSkin.GetSkin("HEARTSLAYER", AbstractPlayer.PlayerClass.IRONCLAD).ID);
    }
}
