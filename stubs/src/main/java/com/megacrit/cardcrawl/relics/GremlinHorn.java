// Stand-in for the game's class relics.GremlinHorn (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.relics;

import com.megacrit.cardcrawl.actions.common.DrawCardAction;
import com.megacrit.cardcrawl.actions.common.GainEnergyAction;
import com.megacrit.cardcrawl.actions.common.RelicAboveCreatureAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Whenever an enemy dies while others fight on, the player gains 1 energy and draws 1 card. */
public class GremlinHorn extends AbstractRelic {
    public static final String ID = "Gremlin Horn";

    public GremlinHorn() {
        super(ID, "gremlinHorn.png", RelicTier.UNCOMMON, LandingSound.FLAT);
        this.name = "Gremlin Horn";
    }

    @Override
    public String getUpdatedDescription() {
        return "Whenever an enemy dies, gain 1 Energy and draw 1 card.";
    }

    @Override
    public void onMonsterDeath(AbstractMonster m) {
        if (m.currentHealth == 0 && !AbstractDungeon.getMonsters().areMonstersBasicallyDead()) {
            flash();
            AbstractDungeon.actionManager.addToTop(new RelicAboveCreatureAction(m, this));
            AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(1));
            AbstractDungeon.actionManager.addToBottom(new DrawCardAction(AbstractDungeon.player, 1));
        }
    }

    @Override
    public AbstractRelic makeCopy() {
        return new GremlinHorn();
    }
}
