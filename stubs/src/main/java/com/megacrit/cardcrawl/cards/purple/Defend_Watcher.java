// Stand-in for the game's class cards.purple.Defend_Watcher (plain: the Watcher's basic block card, part of its starting deck).
package com.megacrit.cardcrawl.cards.purple;

import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Gains 5 (upgraded: 8) block. */
public class Defend_Watcher extends AbstractCard {
    public static final String ID = "Defend_P";

    public Defend_Watcher() {
        super(ID, "Defend", "purple/skill/defend", 1, "Gain !B! Block.", CardType.SKILL, CardColor.PURPLE, CardRarity.BASIC, CardTarget.SELF);
        // Unlike the game's card, this stub adds no STARTER_DEFEND tag, so checks on that tag do
        // not find it.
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
        return new Defend_Watcher();
    }
}
