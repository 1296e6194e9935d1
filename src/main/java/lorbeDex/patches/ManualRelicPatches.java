/*
 * Changes two relics' battle-start behaviour while the mod is connected. For NeowsLament, a prefix
 * and postfix share a static flag so monsters left at 1 health are reported to peers. For
 * PreservedInsect in elite rooms, the prefix applies the damage itself and skips the relic's own
 * code.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.actions.common.RelicAboveCreatureAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.relics.NeowsLament;
import com.megacrit.cardcrawl.relics.PreservedInsect;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.util.FieldManager;

public class ManualRelicPatches
{
    @SpirePatch(clz = NeowsLament.class, method = "atBattleStart")
    public static class NeowsLamentPatcher
    {
        /**
         * Set in Prefix and cleared in Postfix, so it carries state across only one atBattleStart
         * call.
         */
        public static boolean neowTriggered = false;

        public static void Prefix(NeowsLament __instance) {
            if (LorbeDexMod.isConnected) {
                // Read before the relic's own code runs, so the decision rests on the counter as
                // it stood at battle start.
                if(__instance.counter > 0)
                    neowTriggered = true;
            }
        }
        public static void Postfix(NeowsLament __instance) {
            if (LorbeDexMod.isConnected) {
                if (neowTriggered)
                {
                    neowTriggered = false;
                    for (int i = 0; i < AbstractDungeon.getCurrRoom().monsters.monsters.size(); i++) {
                        AbstractMonster m = AbstractDungeon.getCurrRoom().monsters.monsters.get(i);
                        // Each monster at exactly 1 health is sent to peers with its health set to
                        // 1.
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
        public static SpireReturn Prefix(PreservedInsect __instance) {
            if (LorbeDexMod.isConnected) {
                if(AbstractDungeon.getCurrRoom().eliteTrigger)
                {
                    for(AbstractMonster m : AbstractDungeon.getCurrRoom().monsters.monsters)
                    {
                        // Damage is current health times the relic's private MODIFIER_AMT field,
                        // truncated to int: with 50 health and a value of 0.25, 12.5 becomes 12.
                        m.damage(new DamageInfo(AbstractDungeon.player, (int)(m.currentHealth * (float)FieldManager.getField("MODIFIER_AMT", __instance, PreservedInsect.class))));
                        AbstractDungeon.actionManager.addToTop(new RelicAboveCreatureAction(AbstractDungeon.player, __instance));
                    }

                    // Returning here skips the relic's original atBattleStart; when not connected
                    // or not in an elite room, Continue lets it run.
                    return SpireReturn.Return(null);
                }
            }

            return SpireReturn.Continue();
        }
    }
}
