// Stand-in for the game's class vfx.stance.StanceChangeParticleGenerator (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx.stance;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** On its first update, bursts a few particles of the new stance into the effect list, then ends. */
public class StanceChangeParticleGenerator extends AbstractGameEffect {
    public float x;
    public float y;
    public String stanceId;

    public StanceChangeParticleGenerator(float x, float y, String stanceId) {
        this.x = x;
        this.y = y;
        this.stanceId = stanceId;
        this.color = Color.WHITE.cpy();
    }

    @Override
    public void update() {
        if (!this.isDone) {
            int count = "Neutral".equals(this.stanceId) ? 0 : 6;
            for (int i = 0; i < count && AbstractDungeon.effectsQueue != null; i++) {
                if ("Wrath".equals(this.stanceId)) {
                    AbstractDungeon.effectsQueue.add(new WrathParticleEffect());
                } else if ("Calm".equals(this.stanceId)) {
                    AbstractDungeon.effectsQueue.add(new CalmParticleEffect());
                } else {
                    AbstractDungeon.effectsQueue.add(new DivinityParticleEffect());
                }
            }
            this.isDone = true;
        }
    }

    @Override
    public void render(SpriteBatch sb) {
    }
}
