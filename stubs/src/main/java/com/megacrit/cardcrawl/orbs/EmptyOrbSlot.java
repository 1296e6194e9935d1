// Stand-in for the game's class orbs.EmptyOrbSlot (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** An empty orb slot. */
public class EmptyOrbSlot extends AbstractOrb {
    public static final String ORB_ID = "Empty";

    public EmptyOrbSlot() {
        this.ID = ORB_ID;
        this.name = "Empty";
        this.baseEvokeAmount = 0;
        this.evokeAmount = 0;
        this.basePassiveAmount = 0;
        this.passiveAmount = 0;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        applyFocus();
        this.description = "An empty orb slot.";
    }

    @Override
    public void onEvoke() {
    }

    @Override
    public AbstractOrb makeCopy() {
        return new EmptyOrbSlot();
    }

    @Override
    public void render(SpriteBatch sb) {
        // img is never set here, so nothing is drawn, unlike the game, which draws the empty
        // slot's art.
        renderImage(sb, this.img);
        renderText(sb);
    }

    @Override
    public void playChannelSFX() {
    }

    @Override
    protected void renderText(SpriteBatch sb) {
    }
}
