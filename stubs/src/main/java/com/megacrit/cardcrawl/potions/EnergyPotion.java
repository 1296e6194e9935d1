// Stand-in for the game's class potions.EnergyPotion (plain: a common potion, so runs have potions to carry and trade).
package com.megacrit.cardcrawl.potions;

import com.megacrit.cardcrawl.actions.common.GainEnergyAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** The player gains potency (2) Energy. */
public class EnergyPotion extends AbstractPotion {
    public static final String POTION_ID = "Energy Potion";

    public EnergyPotion() {
        super("Energy Potion", POTION_ID, PotionRarity.COMMON, PotionSize.BOLT, PotionColor.ENERGY);
        this.potency = getPotency();
        this.description = "Gain " + this.potency + " Energy.";
        initializeData();
    }

    @Override
    public void use(AbstractCreature target) {
        AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(this.potency));
    }

    @Override
    public int getPotency(int ascensionLevel) {
        return 2;
    }

    @Override
    public AbstractPotion makeCopy() {
        return new EnergyPotion();
    }
}
