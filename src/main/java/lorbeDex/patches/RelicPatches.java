/*
 * Changes how three relics behave while connected. Neow's Lament reports to peers any monster it
 * leaves at 1 HP. Preserved Insect in elite rooms deals damage instead of running its own
 * start-of-battle effect. Gremlin Horn calls SpireHelp.Gameplay.UnEndTurn when a monster dies and
 * others are still fighting.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.actions.common.RelicAboveCreatureAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.relics.GremlinHorn;
import com.megacrit.cardcrawl.relics.NeowsLament;
import com.megacrit.cardcrawl.relics.PreservedInsect;

import java.util.Iterator;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireHelp;

public class RelicPatches
{
    @SpirePatch(clz = NeowsLament.class, method = "atBattleStart")
    public static class NeowsLamentPatcher
    {
        /**
         * Carries a flag from Prefix to Postfix: a counter above zero before atBattleStart means
         * the relic fires this battle. The Postfix clears the flag after use.
         */
        public static boolean neowTriggered = false;
        public static void Prefix(NeowsLament __instance)
        {
            if(LorbeDexMod.isConnected && __instance.counter > 0)
            {
                neowTriggered = true;
            }
        }
        public static void Postfix(NeowsLament __instance)
        {
            if(LorbeDexMod.isConnected)
            {
                if(neowTriggered)
                {
                    neowTriggered = false;

                    for(int i = 0; i < AbstractDungeon.getCurrRoom().monsters.monsters.size(); ++i)
                    {
                        AbstractMonster m = AbstractDungeon.getCurrRoom().monsters.monsters.get(i);
                        // Every monster at exactly 1 HP is reported, including one that already
                        // had 1 HP before the relic fired.
                        if(m.currentHealth == 1)
                        {
                            P2PMessageSender.Send_MonsterHealthSet(m, 1);
                        }
                    }
                }
            }
        }
    }

    @SpirePatch(clz = PreservedInsect.class, method = "atBattleStart")
    public static class PreservedInsectPatcher
    {
        public static SpireReturn Prefix(PreservedInsect __instance)
        {
            // Only in elite rooms, and only while connected, does this replace the relic's own
            // atBattleStart. All other cases continue to the original.
            if(LorbeDexMod.isConnected && AbstractDungeon.getCurrRoom().eliteTrigger)
            {
                Iterator<AbstractMonster> monsterIterator = AbstractDungeon.getCurrRoom().monsters.monsters.iterator();

                while(monsterIterator.hasNext())
                {
                    AbstractMonster m = monsterIterator.next();
                    // Damage is current health times MODIFIER_AMT, read by reflection and
                    // truncated to int. If that field held 0.25, a monster at 80 HP would take 20.
                    m.damage(new DamageInfo(AbstractDungeon.player, (int)(m.currentHealth * (Float)Reflection.getFieldValue("MODIFIER_AMT", __instance))));
                    // addToTop is called inside the loop, so one relic flash is queued per
                    // monster.
                    AbstractDungeon.actionManager.addToTop(new RelicAboveCreatureAction(AbstractDungeon.player, __instance));
                }

                return SpireReturn.Return(null);
            }

            return SpireReturn.Continue();
        }
    }

    @SpirePatch2(clz = GremlinHorn.class, method = "onMonsterDeath")
    public static class GremlinHornPatch
    {
        public static void Postfix(AbstractMonster m)
        {
            // Acts only when the dying monster is truly at 0 health and the room still has
            // monsters that are not basically dead.
            if(LorbeDexMod.isConnected && m.currentHealth == 0 && !AbstractDungeon.getMonsters().areMonstersBasicallyDead())
            {
                SpireHelp.Gameplay.UnEndTurn();
            }
        }
    }
}
