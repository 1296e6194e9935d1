// Stand-in for the Downfall mod's sneckomod.util.UpgradedUnknownReward (plain, only the member lorbeDex uses): the card
// reward that offers an upgraded Unknown card.
package sneckomod.util;

import basemod.BaseMod;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;

import sneckomod.TheSnecko;
import sneckomod.cards.unknowns.AbstractUnknownCard;

public class UpgradedUnknownReward {
    /** An upgraded copy of a random registered Unknown card for the Snecko; other characters hold no Unknown pool (null). */
    public static AbstractCard getUnknownUpgradedCard() {
        if (!(AbstractDungeon.player instanceof TheSnecko)) {
            return null;
        }
        ArrayList<AbstractCard> pool = new ArrayList<>();
        for (AbstractCard c : BaseMod.getCustomCardsToAdd()) {
            if (c instanceof AbstractUnknownCard) {
                pool.add(c);
            }
        }
        if (pool.isEmpty()) {
            return null;
        }
        int i = AbstractDungeon.cardRandomRng == null ? 0 : AbstractDungeon.cardRandomRng.random(pool.size() - 1);
        AbstractCard card = pool.get(i).makeCopy();
        card.upgrade();
        return card;
    }
}
