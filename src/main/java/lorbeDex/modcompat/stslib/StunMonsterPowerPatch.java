/*
 * When stslib's StunMonsterPower is first applied, queues a one-shot action at the bottom of the
 * action manager that sends the power's network form to other players. Sending from inside the
 * action, not the postfix, makes the message go out only after actions already queued ahead of it.
 */
package lorbeDex.modcompat.stslib;

import com.evacipated.cardcrawl.mod.stslib.powers.StunMonsterPower;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.entities.NetworkPower;

public class StunMonsterPowerPatch
{
    @SpirePatch2(clz = StunMonsterPower.class, method = "onInitialApplication", requiredModId = "stslib")
    public static class StunPowerPatch
    {
        public static void Postfix(StunMonsterPower __instance)
        {
            AbstractDungeon.actionManager.addToBottom(new AbstractGameAction() {

                @Override
                public void update() {
                    P2PMessageSender.Send_MonsterPowerChanged(NetworkPower.Generate(__instance));
                    // Marking the action done after its first update makes it send exactly one
                    // message.
                    isDone = true;
                }
            });
        }
    }
}
