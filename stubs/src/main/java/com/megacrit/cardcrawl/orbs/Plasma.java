// Stand-in for the game's class orbs.Plasma (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.common.GainEnergyAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** Passive: at the start of turn, gain its passive amount of Energy. Evoke: gain its evoke amount of Energy. */
public class Plasma extends AbstractOrb {
    public static final String ORB_ID = "Plasma";

    public Plasma() {
        this.ID = ORB_ID;
        this.name = "Plasma";
        this.baseEvokeAmount = 2;
        this.evokeAmount = 2;
        this.basePassiveAmount = 1;
        this.passiveAmount = 1;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        applyFocus();
        this.description = "Passive: at the start of turn, gain its passive amount of Energy. Evoke: gain its evoke amount of Energy.";
    }

    @Override
    public void onStartOfTurn() {
        AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(this.passiveAmount));
    }

    @Override
    public void onEvoke() {
        AbstractDungeon.actionManager.addToBottom(new GainEnergyAction(this.evokeAmount));
    }

    @Override
    public AbstractOrb makeCopy() {
        return new Plasma();
    }

    @Override
    public void render(SpriteBatch sb) {
        renderImage(sb, this.img);
        renderText(sb);
    }

    @Override
    public void playChannelSFX() {
    }

    /** Plasma shows only its evoke amount while an evoke is previewed, else its passive amount. */
    @Override
    protected void renderText(SpriteBatch sb) {
        super.renderText(sb);
    }
}
