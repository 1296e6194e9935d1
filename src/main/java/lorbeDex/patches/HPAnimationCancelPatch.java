/*
 * While connected with SpireVariables.noSyncOnDamage set, suppresses the floating block text and
 * the damage number effects. The BlockedWordEffect render prefix returns before drawing, and both
 * StrikeEffect constructor overloads, one taking an int and one a String as the last parameter,
 * return before their bodies run. If either condition is false, every prefix continues into the
 * game code unchanged.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.vfx.combat.BlockedWordEffect;
import com.megacrit.cardcrawl.vfx.combat.StrikeEffect;

import lorbeDex.LorbeDexMod;
import lorbeDex.util.SpireVariables;

public class HPAnimationCancelPatch
{
    @SpirePatch(clz = BlockedWordEffect.class, method="render")
    public static class CancelBlockedEffect
    {
        public static SpireReturn Prefix()
        {
            if(LorbeDexMod.isConnected && SpireVariables.noSyncOnDamage)
                return SpireReturn.Return(null);

            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz=StrikeEffect.class, method = SpirePatch.CONSTRUCTOR,
            paramtypez = {AbstractCreature.class, float.class, float.class, int.class})
    public static class CancelStrikeEffectOne
    {
        // Returning from a constructor prefix still yields a StrikeEffect object, but the
        // constructor body is skipped, so its fields keep their default values.
        public static SpireReturn Prefix()
        {
            if(LorbeDexMod.isConnected && SpireVariables.noSyncOnDamage)
                return SpireReturn.Return(null);

            return SpireReturn.Continue();
        }
    }

    @SpirePatch(clz=StrikeEffect.class, method = SpirePatch.CONSTRUCTOR,
            paramtypez = {AbstractCreature.class, float.class, float.class, String.class})
    public static class CancelStrikeEffectTwo
    {
        public static SpireReturn Prefix()
        {
            if(LorbeDexMod.isConnected && SpireVariables.noSyncOnDamage)
                return SpireReturn.Return(null);

            return SpireReturn.Continue();
        }
    }
}
