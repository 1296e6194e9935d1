// Stand-in for the game's class actions.common.RelicAboveCreatureAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.relics.AbstractRelic;

/** Flashes a relic above a creature (shows which relic acted), then ends. */
public class RelicAboveCreatureAction extends AbstractGameAction {
    public AbstractRelic relic;
    private boolean flashed = false;

    public RelicAboveCreatureAction(AbstractCreature creature, AbstractRelic relic) {
        setValues(creature, creature);
        this.relic = relic;
        this.actionType = ActionType.TEXT;
        this.duration = 0.0F;
    }

    @Override
    public void update() {
        if (!this.flashed) {
            this.flashed = true;
            if (this.relic != null) {
                this.relic.flash();
            }
        }
        tickDuration();
    }
}
