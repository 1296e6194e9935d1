/*
 * Holds two Downfall hooks. One is a prefix on NetworkPower's custom power lookup that always
 * continues to the original. The other brackets DoomPower.explode: while connected, it turns on
 * ActionInjector's LoseHPAction_noDamageSync flag for the call and then puts back the earlier
 * value.
 */
package lorbeDex.modcompat.downfall.patches;

import collector.powers.DoomPower;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.powers.AbstractPower;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.patches.ActionInjector;

public class PowerPatches
{
    @SpirePatch2(clz = NetworkPower.class, method = "CustomStandardPowerPatches", requiredModId = "downfall", optional = true)
    public static class PatchCustomPowers
    {
        public static SpireReturn<AbstractPower> Prefix(NetworkPower __instance, AbstractCreature source, AbstractCreature target)
        {
            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz = DoomPower.class, method ="explode", requiredModId = "downfall", optional = true)
    public static class DoomExplodePatcher
    {
        /**
         * Holds the flag's value from before explode, so Postfix restores it instead of forcing it
         * to false.
         */
        static boolean previous;

        public static void Prefix()
        {
            if(LorbeDexMod.isConnected)
            {
                previous = ActionInjector.LoseHPAction_noDamageSync;
                ActionInjector.LoseHPAction_noDamageSync = true;
            }
        }

        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                // Restores only when connected, matching the guard in Prefix that saved the value.
                ActionInjector.LoseHPAction_noDamageSync = previous;
            }
        }
    }
}
