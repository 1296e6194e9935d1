/*
 * Sets up a seeded Exordium for an Ironclad in a connected session with Downfall's evil mode on,
 * then calls Downfall's start-of-act hook twice. The second call runs with a different monster
 * random state and a cleared boss key, and must still choose the same boss from EVIL_BOSSES.
 * tearDown resets the connection flag, evil mode, dungeon and player statics.
 */
package lorbeDex.modcompat;

import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.dungeons.Exordium;
import com.megacrit.cardcrawl.random.Random;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import downfall.downfallMod;
import downfall.patches.EvilModeCharacterSelect;

import lorbeDex.LorbeDexMod;

import static org.junit.jupiter.api.Assertions.*;

/**
 * On the Downfall map every player of the session meets the same act boss, whatever its own
 * random state.
 */
class SameBossTest
{
    @AfterEach
    void tearDown()
    {
        LorbeDexMod.isConnected = false;
        EvilModeCharacterSelect.evilMode = false;
        CardCrawlGame.dungeon = null;
        AbstractDungeon.player = null;
    }

    @Test
    void everyPlayerGetsTheSameBoss()
    {
        Settings.seed = 42L;
        // The seeds are derived from Settings.seed, so every run of the test starts from the same
        // state.
        AbstractDungeon.generateSeeds();
        CardCrawlGame.dungeon = new Exordium(new Ironclad("Ironclad"));
        LorbeDexMod.isConnected = true;
        EvilModeCharacterSelect.evilMode = true;
        AbstractDungeon.actNum = 2;

        new downfallMod().receiveStartAct();
        String boss = AbstractDungeon.bossKey;
        // The first pick must come from Downfall's evil boss list.
        assertTrue(Arrays.asList(downfallMod.EVIL_BOSSES).contains(boss));

        // Another player: same run seed, its own monster random state.
        AbstractDungeon.monsterRng = new Random(999L);
        // Clearing the key makes sure the second call sets it itself rather than leaving the first
        // result in place.
        AbstractDungeon.bossKey = null;
        new downfallMod().receiveStartAct();
        assertEquals(boss, AbstractDungeon.bossKey);
    }
}
