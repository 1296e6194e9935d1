// Stand-in for the game's class vfx.BobEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx;

import com.badlogic.gdx.math.MathUtils;

public class BobEffect {
    public float y = 0.0F;
    private float timer = 0.0F;
    private final float speed;
    private final float dist;

    public BobEffect() {
        this(3.0F, 5.0F);
    }

    public BobEffect(float dist, float speed) {
        this.dist = dist;
        this.speed = speed;
        this.timer = MathUtils.random(0.0F, MathUtils.PI2);
    }

    /** Moves y along a sine wave of height dist. */
    public void update() {
        this.timer += AbstractGameEffect.deltaTime() * this.speed;
        this.y = MathUtils.sin(this.timer) * this.dist;
    }
}
