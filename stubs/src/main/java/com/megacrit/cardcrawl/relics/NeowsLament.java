// Stand-in for the game's class relics.NeowsLament (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.relics;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** For the next 3 fights (counter), every enemy starts with 1 HP. */
public class NeowsLament extends AbstractRelic {
    public static final String ID = "NeowsBlessing";

    public NeowsLament() {
        super(ID, "neowsLament.png", RelicTier.SPECIAL, LandingSound.FLAT);
        this.name = "Neow's Lament";
    }

    @Override
    public String getUpdatedDescription() {
        return "Enemies in your next three combats have 1 HP.";
    }

    @Override
    public void onEquip() {
        this.counter = 3;
    }

    @Override
    public void atBattleStart() {
        if (this.counter > 0) {
            this.counter--;
            if (this.counter == 0) {
                this.counter = -2;
                this.usedUp = true;
                this.grayscale = true;
            }
            flash();
            for (AbstractMonster m : AbstractDungeon.getCurrRoom().monsters.monsters) {
                m.currentHealth = 1;
                m.healthBarUpdatedEvent();
            }
        }
    }

    @Override
    public AbstractRelic makeCopy() {
        return new NeowsLament();
    }
}
