// Stand-in for the game's class cards.purple.Eruption (plain: the Watcher's starting attack that enters Wrath).
package com.megacrit.cardcrawl.cards.purple;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.watcher.ChangeStanceAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.stances.WrathStance;

/** Deals 9 damage to one enemy, then enters Wrath; upgraded it costs 1. */
public class Eruption extends AbstractCard {
    public static final String ID = "Eruption";

    public Eruption() {
        super(ID, "Eruption", "purple/attack/eruption", 2, "Deal !D! damage. NL Enter Wrath.", CardType.ATTACK, CardColor.PURPLE, CardRarity.BASIC, CardTarget.ENEMY);
        this.baseDamage = 9;
        this.damage = 9;
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        // No attack effect is passed, so unlike the game's card no hit animation plays on the
        // target.
        AbstractDungeon.actionManager.addToBottom(new DamageAction(m, new DamageInfo(p, this.damage)));
        AbstractDungeon.actionManager.addToBottom(new ChangeStanceAction(WrathStance.STANCE_ID));
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            upgradeBaseCost(1);
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Eruption();
    }
}
