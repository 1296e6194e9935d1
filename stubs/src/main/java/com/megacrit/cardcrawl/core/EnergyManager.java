// Stand-in for the game's class com.megacrit.cardcrawl.core.EnergyManager (plain: energy per turn, refilled through EnergyPanel).
package com.megacrit.cardcrawl.core;

import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

public class EnergyManager {
    public int energy;
    public int energyMaster;

    public EnergyManager(int e) {
        this.energyMaster = e;
        this.energy = e;
    }

    /** Start of a fight: no energy left over. */
    public void prep() {
        this.energy = this.energyMaster;
        EnergyPanel.totalCount = 0;
    }

    /** Start of a turn: energy set back to the per-turn amount. */
    public void recharge() {
        EnergyPanel.setEnergy(this.energy);
    }

    public void use(int e) {
        EnergyPanel.useEnergy(e);
    }
}
