/*
 * When connected and the local player is not TheSnecko, this replaces Downfall's upgraded-unknown
 * reward card. The replacement is a random pick among all registered custom cards that extend
 * AbstractUnknownCard, each copied and upgraded.
 */
package lorbeDex.modcompat.downfall.patches;

import basemod.BaseMod;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;

import sneckomod.TheSnecko;
import sneckomod.cards.unknowns.AbstractUnknownCard;
import sneckomod.util.UpgradedUnknownReward;

import lorbeDex.LorbeDexMod;

public class SneckoCardPoolPatch
{
    @SpirePatch2(
            clz = UpgradedUnknownReward.class,
            method = "getUnknownUpgradedCard",
            requiredModId = "downfall",
            optional = true
    )
    public static class GetRandomUnknownCardPatch
    {
        public static SpireReturn<AbstractCard> Prefix()
        {
            if(LorbeDexMod.isConnected && !(AbstractDungeon.player instanceof TheSnecko))
            {
                ArrayList<AbstractCard> list = new ArrayList<AbstractCard>();

                for(AbstractCard c : BaseMod.getCustomCardsToAdd())
                {
                    if(c instanceof AbstractUnknownCard)
                    {
                        // Copying first keeps the registered instances unupgraded, so they can be
                        // reused on later calls.
                        AbstractCard q = c.makeCopy();
                        q.upgrade();
                        list.add(q);
                    }
                }

                // The index is drawn from the run's card rng, so the pick follows the seed, with
                // one index for each card in the list.
                return SpireReturn.Return(list.get(AbstractDungeon.cardRandomRng.random(list.size() - 1)));
            }

            return SpireReturn.Continue();
        }
    }
}
