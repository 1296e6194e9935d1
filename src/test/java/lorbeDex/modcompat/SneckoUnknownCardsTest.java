/*
 * Registers a minimal Unknown card with BaseMod and asks Downfall's upgraded Unknown reward for a
 * card while the two-player harness runs. The returned card must be an upgraded copy, the
 * registered instance must stay untouched, and exactly one roll must be taken from the card RNG.
 * tearDown removes the registered card and stops the harness.
 */
package lorbeDex.modcompat;

import basemod.BaseMod;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sneckomod.cards.unknowns.AbstractUnknownCard;
import sneckomod.util.UpgradedUnknownReward;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A connected player who is not the Snecko still gets an upgraded Unknown card from the reward,
 * drawn from every registered Unknown card on the card RNG.
 */
class SneckoUnknownCardsTest
{
    static class UnknownSkill extends AbstractUnknownCard
    {
        UnknownSkill()
        {
            // Only the card id, name, type and rarity are set; use does nothing.
            super("test:UnknownSkill", "Unknown Skill", CardType.SKILL, CardRarity.COMMON);
        }

        public void use(AbstractPlayer p, AbstractMonster m) {}

        public void upgrade()
        {
            // Only marks the card upgraded, which is all the test checks.
            upgraded = true;
        }

        public AbstractCard makeCopy()
        {
            // Returns a new instance, so the reward's upgraded card is distinct from the
            // registered one.
            return new UnknownSkill();
        }
    }

    private final UnknownSkill registered = new UnknownSkill();

    @AfterEach
    void tearDown()
    {
        BaseMod.getCustomCardsToAdd().remove(registered);
        Stop();
    }

    @Test
    void anotherCharacterDrawsAnUpgradedUnknownOnTheCardRng()
    {
        Start();
        BaseMod.addCard(registered);
        // The counter is read before the draw, so the test can require exactly one roll.
        int rolls = AbstractDungeon.cardRandomRng.counter;

        AbstractCard card = UpgradedUnknownReward.getUnknownUpgradedCard();
        assertTrue(card instanceof UnknownSkill);
        assertTrue(card.upgraded);
        // The registered card stays unupgraded, showing the reward upgraded a copy.
        assertFalse(registered.upgraded);
        assertEquals(rolls + 1, AbstractDungeon.cardRandomRng.counter);
    }
}
