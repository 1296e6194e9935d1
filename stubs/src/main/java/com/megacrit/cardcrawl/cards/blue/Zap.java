// Stand-in for the game's class cards.blue.Zap (plain: the Defect's starting card that channels Lightning).
package com.megacrit.cardcrawl.cards.blue;

import com.megacrit.cardcrawl.actions.defect.ChannelAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.orbs.Lightning;

/** Channels 1 Lightning; upgraded it costs 0. */
public class Zap extends AbstractCard {
    public static final String ID = "Zap";

    public Zap() {
        // The text is fixed English here, unlike the game, which loads it from its language pack.
        super(ID, "Zap", "blue/skill/zap", 1, "Channel 1 Lightning.", CardType.SKILL, CardColor.BLUE, CardRarity.BASIC, CardTarget.SELF);
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        AbstractDungeon.actionManager.addToBottom(new ChannelAction(new Lightning()));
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
        return new Zap();
    }
}
