// Stand-in for the game's class cards.blue.Defend_Blue (plain: the Defect's basic block card, part of its starting deck).
package com.megacrit.cardcrawl.cards.blue;

import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Gains 5 (upgraded: 8) block. */
public class Defend_Blue extends AbstractCard {
    public static final String ID = "Defend_B";

    public Defend_Blue() {
        // The name and text are fixed English strings here; the game loads them from its language
        // pack.
        super(ID, "Defend", "blue/skill/defend", 1, "Gain !B! Block.", CardType.SKILL, CardColor.BLUE, CardRarity.BASIC, CardTarget.SELF);
        this.baseBlock = 5;
        this.block = 5;
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(p, p, this.block));
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            upgradeBlock(3);
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Defend_Blue();
    }
}
