// Stand-in for the game's class cards.green.Catalyst (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.cards.green;

import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.powers.PoisonPower;

/** Silent skill: doubles (upgraded: triples) the Poison on one enemy, then exhausts. */
public class Catalyst extends AbstractCard {
    public static final String ID = "Catalyst";

    public Catalyst() {
        super(ID, "Catalyst", "green/skill/catalyst", 1, "Double an enemy's Poison. NL Exhaust.", CardType.SKILL, CardColor.GREEN, CardRarity.UNCOMMON, CardTarget.ENEMY);
        this.exhaust = true;
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        if (m == null) {
            return;
        }
        AbstractPower poison = m.getPower(PoisonPower.POWER_ID);
        if (poison != null) {
            // The Poison amount is read when the card is played. The game's card instead queues an
            // action that reads Poison when it resolves, so Poison added in between is not
            // multiplied here.
            int extra = this.upgraded ? poison.amount * 2 : poison.amount;
            AbstractDungeon.actionManager.addToBottom(new ApplyPowerAction(m, p, new PoisonPower(m, p, extra), extra));
        }
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            this.rawDescription = "Triple an enemy's Poison. NL Exhaust.";
            initializeDescription();
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Catalyst();
    }
}
