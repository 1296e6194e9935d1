/*
 * Replaces seven dungeon RNG streams after loadSeeds when connected, so shops, treasure, relics,
 * potions, shuffles and card rolls follow this player's private seed.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.random.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.util.SpireLogger;

public class RandomSeedPatches
{
    @SpirePatch(clz = AbstractDungeon.class, method = "loadSeeds")
    public static class SeedPatcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                SpireLogger.LogClient("Patching custom seeds.");
                // Runs as a Postfix, so these values overwrite what loadSeeds just set. Every
                // stream gets the same seed and starts on the same sequence. Streams not listed
                // keep their loaded values.
                long personalSeed = P2PManager.data.privateSeed;

                AbstractDungeon.merchantRng = new Random(personalSeed);
                AbstractDungeon.treasureRng = new Random(personalSeed);
                AbstractDungeon.relicRng = new Random(personalSeed);
                AbstractDungeon.potionRng = new Random(personalSeed);
                AbstractDungeon.shuffleRng = new Random(personalSeed);
                AbstractDungeon.cardRandomRng = new Random(personalSeed);
                AbstractDungeon.cardRng = new Random(personalSeed);
            }
        }
    }
}
