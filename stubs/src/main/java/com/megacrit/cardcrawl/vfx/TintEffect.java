// Stand-in for the game's class vfx.TintEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx;

import com.badlogic.gdx.graphics.Color;

public class TintEffect {
    public Color color = Color.WHITE.cpy();
    private Color targetColor = Color.WHITE.cpy();
    private float lerpSpeed = 3.0F;

    /** Fades the tint towards the target colour. */
    public void update() {
        this.color.lerp(this.targetColor, Math.min(1.0F, AbstractGameEffect.deltaTime() * this.lerpSpeed));
    }

    public void changeColor(Color targetColor) {
        changeColor(targetColor, 3.0F);
    }

    public void changeColor(Color targetColor, float lerpSpeed) {
        this.targetColor = targetColor.cpy();
        this.lerpSpeed = lerpSpeed;
    }

    public void fadeOut() {
        this.targetColor.a = 0.0F;
    }
}
