// Stand-in for the game's class potions.PotionSlot (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.potions;

import com.megacrit.cardcrawl.core.AbstractCreature;

/** An empty potion slot in the player's belt. */
public class PotionSlot extends AbstractPotion {
    public static final String POTION_ID = "Potion Slot";

    public PotionSlot(int slot) {
        super("Potion Slot", POTION_ID, PotionRarity.PLACEHOLDER, PotionSize.T, PotionColor.WHITE);
        this.slot = slot;
        this.isObtained = true;
        this.description = "An empty potion slot.";
        adjustPosition(slot);
    }

    @Override
    public void use(AbstractCreature target) {
    }

    @Override
    public int getPotency(int ascensionLevel) {
        return 0;
    }

    @Override
    public AbstractPotion makeCopy() {
        return new PotionSlot(this.slot);
    }
}
