/*
 * Base card that adds a second magic number beside the game's own one, as a base value, a current
 * value and upgraded and modified flags, used the same way as the built-in magic number fields.
 */
package lorbeDex.cards;

import basemod.abstracts.CustomCard;

import com.megacrit.cardcrawl.cards.AbstractCard;

/**
 * Card with a second magic number, shown in descriptions through DefaultSecondMagicNumber.
 */
public abstract class AbstractDefaultCard extends CustomCard
{
    public int defaultSecondMagicNumber;
    /**
     * Base value set by the card; defaultSecondMagicNumber is the current value shown and used.
     */
    public int defaultBaseSecondMagicNumber;
    public boolean upgradedDefaultSecondMagicNumber;
    public boolean isDefaultSecondMagicNumberModified;

    public AbstractDefaultCard(final String id, final String name, final String img, final int cost, final String rawDescription, final AbstractCard.CardType type, final AbstractCard.CardColor color, final AbstractCard.CardRarity rarity, final AbstractCard.CardTarget target)
    {
        super(id, name, img, cost, rawDescription, type, color, rarity, target);
        isDefaultSecondMagicNumberModified = false;
    }

    /**
     * Shows the upgraded second magic number in green like the other card values.
     */
    @Override
    public void displayUpgrades()
    {
        super.displayUpgrades();
        if(upgradedDefaultSecondMagicNumber)
        {
            // Copies the upgraded base into the current value and marks it modified, so the
            // upgrade preview highlights it.
            defaultSecondMagicNumber = defaultBaseSecondMagicNumber;
            isDefaultSecondMagicNumberModified = true;
        }
    }

    public void upgradeDefaultSecondMagicNumber(int amount)
    {
        // Raises the base and copies it into the current value: base 2 upgraded by 1 makes both 3;
        // the upgraded flag lets displayUpgrades highlight the number.
        defaultBaseSecondMagicNumber += amount;
        defaultSecondMagicNumber = defaultBaseSecondMagicNumber;
        upgradedDefaultSecondMagicNumber = true;
    }
}
