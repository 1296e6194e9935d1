/*
 * Declares a ModTheSpire patch on AbstractRelic.onUnequip whose class defines no prefix or postfix
 * method.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.relics.AbstractRelic;

public class OnRemoveRelicPatches
{

        @SpirePatch(clz = AbstractRelic.class, method="onUnequip")
        public static class MassRelicPatcher
        {
        }
}
