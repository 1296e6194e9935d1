// Stand-in for the class basemod.abstracts.CustomCard: the base of mod-made cards (only the members lorbeDex uses;
// everything else is the game card's).
package basemod.abstracts;

import com.megacrit.cardcrawl.cards.AbstractCard;

public abstract class CustomCard extends AbstractCard {
    public CustomCard(String id, String name, String img, int cost, String rawDescription, CardType type, CardColor color, CardRarity rarity, CardTarget target) {
        super(id, name, img, cost, rawDescription, type, color, rarity, target);
    }
}
