// Stand-in for the Downfall mod's sneckomod.cards.unknowns.AbstractUnknownCard (plain: the base of the Snecko's "Unknown"
// cards, which turn into a random card of a kind when drawn).
package sneckomod.cards.unknowns;

import com.megacrit.cardcrawl.cards.AbstractCard;

public abstract class AbstractUnknownCard extends AbstractCard {
    public AbstractUnknownCard(String id, String name, CardType type, CardRarity rarity) {
        super(id, name, null, -2, "Unknown " + type.name().toLowerCase() + ".", type, CardColor.COLORLESS, rarity, CardTarget.NONE);
    }
}
