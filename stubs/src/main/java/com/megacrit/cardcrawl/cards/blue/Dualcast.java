// Stand-in for the game's class cards.blue.Dualcast (plain: the Defect's starting card that evokes its next orb twice).
package com.megacrit.cardcrawl.cards.blue;

import com.megacrit.cardcrawl.actions.defect.EvokeOrbAction;
import com.megacrit.cardcrawl.actions.defect.EvokeWithoutRemovingOrbAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Evokes the next orb twice; upgraded it costs 0. */
public class Dualcast extends AbstractCard {
    public static final String ID = "Dualcast";

    public Dualcast() {
        super(ID, "Dualcast", "blue/skill/dualcast", 1, "Evoke your next Orb twice.", CardType.SKILL, CardColor.BLUE, CardRarity.BASIC, CardTarget.NONE);
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        AbstractDungeon.actionManager.addToBottom(new EvokeWithoutRemovingOrbAction(1));
        AbstractDungeon.actionManager.addToBottom(new EvokeOrbAction(1));
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            upgradeBaseCost(0);
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Dualcast();
    }
}
