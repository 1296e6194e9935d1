// Stand-in for the game's class stances.NeutralStance (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.stances;

/** No stance. */
public class NeutralStance extends AbstractStance {
    public static final String STANCE_ID = "Neutral";

    public NeutralStance() {
        this.ID = STANCE_ID;
        this.name = "Neutral";
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "No stance.";
    }

    @Override
    public void onEnterStance() {
        stopIdleSfx();
    }
}
