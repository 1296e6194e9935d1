package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.actions.common.LoseHPAction;

import lorbeDex.LorbeDexMod;
import lorbeDex.util.SpireVariables;

/**
 * Hooks into game actions for network sync. HP lost through a LoseHPAction is synced by the damage
 * sync (CreatureSyncPatches) unless LoseHPAction_noDamageSync is set: then the action runs with
 * noSyncOnDamage, and the previous value is restored afterwards.
 */
public class ActionInjector
{
    public static boolean LoseHPAction_noDamageSync = false;

    @SpirePatch(clz = LoseHPAction.class, method = "update")
    public static class LoseHPActionPatcher
    {
        static boolean previous;

        public static void Prefix()
        {
            previous = SpireVariables.noSyncOnDamage;
            if(LorbeDexMod.isConnected && LoseHPAction_noDamageSync)
                SpireVariables.noSyncOnDamage = true;
        }

        public static void Postfix()
        {
            SpireVariables.noSyncOnDamage = previous;
        }
    }
}
