// Stand-in for the game's class potions.BlockPotion (plain: a common potion, so runs have potions to carry and trade).
package com.megacrit.cardcrawl.potions;

import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** The player gains potency (12) Block. */
public class BlockPotion extends AbstractPotion {
    public static final String POTION_ID = "Block Potion";

    public BlockPotion() {
        super("Block Potion", POTION_ID, PotionRarity.COMMON, PotionSize.S, PotionColor.BLUE);
        this.potency = getPotency();
        this.description = "Gain " + this.potency + " Block.";
        initializeData();
    }

    @Override
    public void use(AbstractCreature target) {
        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(AbstractDungeon.player, AbstractDungeon.player, this.potency));
    }

    @Override
    public int getPotency(int ascensionLevel) {
        return 12;
    }

    @Override
    public AbstractPotion makeCopy() {
        return new BlockPotion();
    }
}
