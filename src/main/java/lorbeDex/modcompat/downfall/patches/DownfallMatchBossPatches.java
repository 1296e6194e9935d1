/*
 * After Downfall starts an act, this re-picks the act boss for a connected player in any Downfall
 * evil mode during acts 1 to 3. It resets Downfall's boss list and seeds a java.util.Random with
 * the run seed. It then removes one entry for each earlier act and takes the next random entry as
 * the boss key. That key is applied to the current dungeon.
 */
package lorbeDex.modcompat.downfall.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import downfall.downfallMod;
import downfall.patches.DailyModeEvilPatch;
import downfall.patches.EvilModeCharacterSelect;

import java.util.ArrayList;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.util.Reflection;

public class DownfallMatchBossPatches
{
    public static ArrayList<String> downfallBosses;
    @SpirePatch2(
        clz = downfallMod.class,
        method = "receiveStartAct",
        requiredModId = "downfall",
        optional = true
    )
    public static class CopyBosses
    {
        public static void Postfix()
        {
            // Evil mode is detected from any of three sources: the character select flag, the
            // selected evil-within singleton, or today's daily run when no trial is active.
            if (LorbeDexMod.isConnected && (EvilModeCharacterSelect.evilMode
                    || (downfallMod.evilWithinSingleton != null && downfallMod.evilWithinSingleton.selected)
                    || (CardCrawlGame.trial == null && DailyModeEvilPatch.todaysRunIsEvil))
                    && AbstractDungeon.actNum <= 3)
            {
                downfallMod.resetBossList();
                // Seeded from the run seed so every player picks the same boss
                Random r = new Random(Settings.seed);
                // For act 1 nothing is discarded; for act 2 one entry is. Replaying the draws of
                // earlier acts with the same seed means an earlier act's pick is consumed first,
                // provided the reset list comes back in the same order each time.
                for(int i = 0; i < AbstractDungeon.actNum - 1; i++)
                    downfallMod.possEncounterList.remove(r.nextInt(downfallMod.possEncounterList.size()));

                AbstractDungeon.bossKey = downfallMod.possEncounterList.remove(r.nextInt(downfallMod.possEncounterList.size()));
                // The chosen key is passed to the dungeon's setBoss method, which is looked up by
                // name.
                Reflection.InvokeMethod("setBoss", CardCrawlGame.dungeon, AbstractDungeon.bossKey);
            }
        }
    }
}
