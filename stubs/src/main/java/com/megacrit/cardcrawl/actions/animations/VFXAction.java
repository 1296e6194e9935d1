// Stand-in for the game's class actions.animations.VFXAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.animations;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** Puts an effect into the dungeon's effect list, then waits the given time. */
public class VFXAction extends AbstractGameAction {
    private AbstractGameEffect effect;
    private boolean added = false;

    public VFXAction(AbstractGameEffect effect) {
        this(effect, 0.0F);
    }

    public VFXAction(AbstractGameEffect effect, float duration) {
        this.effect = effect;
        this.duration = duration;
        this.startDuration = duration;
        this.actionType = ActionType.WAIT;
    }

    @Override
    public void update() {
        if (!this.added) {
            this.added = true;
            if (AbstractDungeon.effectsQueue != null) {
                AbstractDungeon.effectsQueue.add(this.effect);
            }
        }
        tickDuration();
    }
}
