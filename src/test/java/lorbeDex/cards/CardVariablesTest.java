/*
 * Checks that initialize plus BaseMod's card-editing publish registers the ENERGY_DAMAGE and
 * SecondMagic variables. It also checks that SecondMagic reads a card's current value, base value
 * and upgraded state through AbstractDefaultCard's second magic number fields.
 */
package lorbeDex.cards;

import basemod.BaseMod;
import basemod.abstracts.DynamicVariable;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The mod's start hands its description variables to BaseMod in the card-editing event, so another
 * mod's card built on AbstractDefaultCard shows its second magic number.
 */
class CardVariablesTest
{
    /**
     * A minimal card whose description uses the SecondMagic tag, with current and base value both
     * starting at 3.
     */
    static class TwoNumberCard extends AbstractDefaultCard
    {
        TwoNumberCard()
        {
            super("test:TwoNumbers", "Two Numbers", null, 1, "!lorbeDex:SecondMagic!", CardType.SKILL, CardColor.COLORLESS, CardRarity.COMMON, CardTarget.SELF);
            defaultSecondMagicNumber = defaultBaseSecondMagicNumber = 3;
        }

        public void use(AbstractPlayer p, AbstractMonster m) {}

        public void upgrade()
        {
            // Raises the base second number by 2, from 3 to 5, which the test then sees as
            // upgraded.
            upgradeDefaultSecondMagicNumber(2);
        }

        public AbstractCard makeCopy()
        {
            return new TwoNumberCard();
        }
    }

    @Test
    void theModsStartRegistersBothVariablesAndSecondMagicFollowsTheCard()
    {
        LorbeDexMod.initialize();
        // The variables are handed over in the card-editing event, so it is published here by hand
        // after initialize.
        BaseMod.publishEditCards();

        assertTrue(BaseMod.cardDynamicVariableMap.containsKey("lorbeDex:ENERGY_DAMAGE"));
        DynamicVariable second = BaseMod.cardDynamicVariableMap.get("lorbeDex:SecondMagic");
        TwoNumberCard card = new TwoNumberCard();
        assertEquals(3, second.value(card));
        assertFalse(second.upgraded(card));

        card.upgrade();
        // The current value is set apart from the base so value (4) and baseValue (5) can be told
        // apart.
        card.defaultSecondMagicNumber = 4;
        assertEquals(4, second.value(card));
        assertEquals(5, second.baseValue(card));
        assertTrue(second.upgraded(card));
    }
}
