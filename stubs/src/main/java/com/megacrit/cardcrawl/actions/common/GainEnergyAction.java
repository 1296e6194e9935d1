// Stand-in for the game's class actions.common.GainEnergyAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

/** The player gains amount energy this turn. */
public class GainEnergyAction extends AbstractGameAction {
    public GainEnergyAction(int amount) {
        this.amount = amount;
        this.actionType = ActionType.ENERGY;
        this.duration = 0.1F;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            EnergyPanel.addEnergy(this.amount);
            this.isDone = true;
        }
    }
}
