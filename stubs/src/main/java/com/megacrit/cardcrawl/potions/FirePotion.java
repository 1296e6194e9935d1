// Stand-in for the game's class potions.FirePotion (plain: a common potion, so runs have potions to carry and trade).
package com.megacrit.cardcrawl.potions;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** Deals potency (20) damage to the target enemy. */
public class FirePotion extends AbstractPotion {
    public static final String POTION_ID = "Fire Potion";

    public FirePotion() {
        super("Fire Potion", POTION_ID, PotionRarity.COMMON, PotionSize.SPHERE, PotionColor.FIRE);
        this.potency = getPotency();
        this.description = "Deal " + this.potency + " damage to target enemy.";
        this.isThrown = true;
        this.targetRequired = true;
        initializeData();
    }

    @Override
    public void use(AbstractCreature target) {
        AbstractDungeon.actionManager.addToBottom(new DamageAction(target, new DamageInfo(AbstractDungeon.player, this.potency, DamageInfo.DamageType.THORNS)));
    }

    @Override
    public int getPotency(int ascensionLevel) {
        return 20;
    }

    @Override
    public AbstractPotion makeCopy() {
        return new FirePotion();
    }
}
