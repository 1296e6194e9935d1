// Stand-in for the game's class cards.purple.Vigilance (plain: the Watcher's starting block card that enters Calm).
package com.megacrit.cardcrawl.cards.purple;

import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.actions.watcher.ChangeStanceAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.stances.CalmStance;

/** Gains 8 (upgraded: 12) block, then enters Calm. */
public class Vigilance extends AbstractCard {
    public static final String ID = "Vigilance";

    public Vigilance() {
        // Name and card text are fixed English strings in this stub, whereas the game reads them
        // from its localized card strings by ID.
        super(ID, "Vigilance", "purple/skill/vigilance", 2, "Gain !B! Block. NL Enter Calm.", CardType.SKILL, CardColor.PURPLE, CardRarity.BASIC, CardTarget.SELF);
        this.baseBlock = 8;
        this.block = 8;
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(p, p, this.block));
        AbstractDungeon.actionManager.addToBottom(new ChangeStanceAction(CalmStance.STANCE_ID));
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            upgradeBlock(4);
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Vigilance();
    }
}
