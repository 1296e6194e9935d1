/*
 * Registers Ironclad, Defect and the random character, then draws fifty picks from a fixed-seed
 * Random and requires the set of picks to be exactly Ironclad and Defect. That rules out MP_RANDOM
 * picking itself and, for seed 7, shows each real class turning up at least once.
 */
package lorbeDex.modcompat;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.playerChars.NetworkDefect;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.monsters.playerChars.NetworkRandomChar;
import lorbeDex.patches.RandomCharacterPatches;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The random character (MP_RANDOM) becomes one of the real registered characters at embark.
 */
class RandomCharacterTest
{
    @Test
    void randomPicksOnlyRealCharacters()
    {
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.IRONCLAD, new NetworkIronclad());
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.DEFECT, new NetworkDefect());
        LorbeDexMod.allCharacterEntities.put(RandomCharacterPatches.Enums.MP_RANDOM, new NetworkRandomChar());

        // The fixed seed keeps the fifty draws the same on every run.
        Random rng = new Random(7);
        HashSet<AbstractPlayer.PlayerClass> picked = new HashSet<>();
        for (int i = 0; i < 50; i++)
            picked.add(NetworkRandomChar.PickRandomClass(rng));

        HashSet<AbstractPlayer.PlayerClass> expected = new HashSet<>();
        expected.add(AbstractPlayer.PlayerClass.IRONCLAD);
        expected.add(AbstractPlayer.PlayerClass.DEFECT);
        // Set equality fails if MP_RANDOM is ever picked or if a real class never is.
        assertEquals(expected, picked);
    }
}
