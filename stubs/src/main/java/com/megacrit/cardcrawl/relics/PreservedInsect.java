// Stand-in for the game's class relics.PreservedInsect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.relics;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Enemies in elite fights start with MODIFIER_AMT (25%) less HP. */
public class PreservedInsect extends AbstractRelic {
    public static final String ID = "PreservedInsect";
    private static final float MODIFIER_AMT = 0.25F;

    public PreservedInsect() {
        super(ID, "insect.png", RelicTier.COMMON, LandingSound.FLAT);
        this.name = "Preserved Insect";
    }

    @Override
    public String getUpdatedDescription() {
        return "Enemies in Elite combats have 25% less HP.";
    }

    @Override
    public void atBattleStart() {
        if (AbstractDungeon.getCurrRoom().eliteTrigger) {
            flash();
            for (AbstractMonster m : AbstractDungeon.getCurrRoom().monsters.monsters) {
                if (m.currentHealth > (int) (m.maxHealth * (1.0F - MODIFIER_AMT))) {
                    m.currentHealth = (int) (m.maxHealth * (1.0F - MODIFIER_AMT));
                    m.healthBarUpdatedEvent();
                }
            }
        }
    }

    @Override
    public AbstractRelic makeCopy() {
        return new PreservedInsect();
    }
}
