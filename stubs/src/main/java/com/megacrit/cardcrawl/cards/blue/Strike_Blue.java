// Stand-in for the game's class cards.blue.Strike_Blue (plain: the Defect's basic attack, part of its starting deck).
package com.megacrit.cardcrawl.cards.blue;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Deals 6 (upgraded: 9) damage to one enemy. */
public class Strike_Blue extends AbstractCard {
    public static final String ID = "Strike_B";

    public Strike_Blue() {
        super(ID, "Strike", "blue/attack/strike", 1, "Deal !D! damage.", CardType.ATTACK, CardColor.BLUE, CardRarity.BASIC, CardTarget.ENEMY);
        this.baseDamage = 6;
        this.damage = 6;
    }

    @Override
    public void use(AbstractPlayer p, AbstractMonster m) {
        // The game passes damageTypeForTurn and a slash attack effect; this stub always deals
        // NORMAL damage with no attack effect.
        AbstractDungeon.actionManager.addToBottom(new DamageAction(m, new DamageInfo(p, this.damage)));
    }

    @Override
    public void upgrade() {
        if (!this.upgraded) {
            upgradeName();
            upgradeDamage(3);
        }
    }

    @Override
    public AbstractCard makeCopy() {
        return new Strike_Blue();
    }
}
