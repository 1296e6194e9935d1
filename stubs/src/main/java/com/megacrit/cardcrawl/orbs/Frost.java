// Stand-in for the game's class orbs.Frost (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** Passive: at the end of turn, gain its passive amount of Block. Evoke: gain its evoke amount of Block. */
public class Frost extends AbstractOrb {
    public static final String ORB_ID = "Frost";

    public Frost() {
        this.ID = ORB_ID;
        this.name = "Frost";
        this.baseEvokeAmount = 5;
        this.evokeAmount = 5;
        this.basePassiveAmount = 2;
        this.passiveAmount = 2;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        applyFocus();
        this.description = "Passive: at the end of turn, gain its passive amount of Block. Evoke: gain its evoke amount of Block.";
    }

    @Override
    public void onEndOfTurn() {
        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(AbstractDungeon.player, AbstractDungeon.player, this.passiveAmount));
    }

    @Override
    public void onEvoke() {
        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(AbstractDungeon.player, AbstractDungeon.player, this.evokeAmount));
    }

    @Override
    public AbstractOrb makeCopy() {
        return new Frost();
    }

    @Override
    public void render(SpriteBatch sb) {
        renderImage(sb, this.img);
        renderText(sb);
    }

    @Override
    public void playChannelSFX() {
    }
}
