/*
 * For a connected player, these patches answer Downfall's reskin isOriginal query from the local
 * player's chosen skin. They also tint any TheSnecko render with that skin's colour. The tint is
 * swapped in before render and restored afterwards, and oldColor carries the original colour
 * between the two calls.
 */
package lorbeDex.modcompat.downfall.patches;

import com.badlogic.gdx.graphics.Color;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import reskinContent.skinCharacter.AbstractSkinCharacter;

import sneckomod.TheSnecko;

import lorbeDex.LorbeDexMod;
import lorbeDex.modcompat.downfall.skins.AtlasSkinWrapper;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.skins.AtlasSkin;

public class SkinPatches
{
    @SpirePatch2(
            clz = AbstractSkinCharacter.class,
            method = "isOriginal",
            requiredModId = "downfall",
            optional = true
    )
    public static class IsOriginalPatch
    {
        public static SpireReturn<Boolean> Prefix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PPlayer p = P2PManager.GetSelf();

                // With no skin chosen, the character counts as original.
                if(p.skin == null)
                {
                    return SpireReturn.Return(true);
                }
                else if(p.skin instanceof AtlasSkinWrapper)
                {
                    // A wrapped skin carries its own flag. A plain AtlasSkin counts as original,
                    // and any other skin type falls through to Downfall's own method.
                    return SpireReturn.Return(((AtlasSkinWrapper)p.skin).isOriginal);
                }
                else if(p.skin instanceof AtlasSkin)
                {
                    return SpireReturn.Return(true);
                }
            }

            return SpireReturn.Continue();
        }
    }

    @SpirePatch2(
            clz = AbstractPlayer.class,
            method = "render",
            requiredModId = "downfall",
            optional = true
    )
    public static class ApplySkin
    {
        /**
         * Holds the tint replaced in Prefix; null means there is nothing to restore.
         */
        private static Color oldColor;

        public static void Prefix(AbstractPlayer __instance)
        {
            if(__instance instanceof TheSnecko && LorbeDexMod.isConnected && P2PManager.GetSelf().skin != null)
            {
                // The local player's skin colour is applied to every TheSnecko being rendered, not
                // only to the local one.
                oldColor = __instance.tint.color;
                __instance.tint.color = P2PManager.GetSelf().skin.renderColor.ToStandard();
            }
        }

        public static void Postfix(AbstractPlayer __instance)
        {
            if(__instance instanceof TheSnecko && LorbeDexMod.isConnected && oldColor != null)
            {
                __instance.tint.color = oldColor;
                // Clearing this stops a later render, whose Prefix did not swap the colour, from
                // restoring a stale one.
                oldColor = null;
            }
        }
    }
}
