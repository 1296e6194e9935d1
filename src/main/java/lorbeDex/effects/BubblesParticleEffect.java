/*
 * Drives one bubble particle. The constructor picks a random start in the lower half of the
 * creature's hitbox, a rise speed, a size, a sway phase and a life of 1.2 to 1.8 seconds. Each
 * update moves the bubble up and sideways, then sets its growth and fade from the time it has
 * left. render draws it as a pale blue square tinted with the current alpha.
 */
package lorbeDex.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/**
 * A bubble that rises through a creature, wobbling and growing until it pops (the Calm stance of
 * the poolside skin).
 */
public class BubblesParticleEffect extends AbstractGameEffect
{
    private float x;
    private float y;
    private final float riseSpeed;
    private final float startSize;
    private final float wobbleOffset;

    public BubblesParticleEffect(AbstractCreature target)
    {
        this.x = target.hb.cX + MathUtils.random(-target.hb.width / 2f, target.hb.width / 2f);
        this.y = target.hb.y + MathUtils.random(0f, target.hb.height / 2f);
        this.riseSpeed = MathUtils.random(60f, 120f) * Settings.scale;
        this.startSize = MathUtils.random(6f, 12f) * Settings.scale;
        this.wobbleOffset = MathUtils.random(0f, MathUtils.PI2);
        this.duration = MathUtils.random(1.2f, 1.8f);
        this.startingDuration = duration;
        this.color = new Color(0.6f, 0.85f, 1f, 0.6f);
    }

    @Override
    public void update()
    {
        // The frame time is read before super.update counts duration down.
        float delta = deltaTime();
        super.update();
        y += riseSpeed * delta;
        // The sideways drift follows a sine of the remaining time; wobbleOffset puts bubbles out
        // of step with each other.
        x += MathUtils.sin(duration * 6f + wobbleOffset) * 15f * Settings.scale * delta;
        // Grows from 1.0 at the start to 1.6 at the end: with half its life left the scale is 1.3.
        scale = 1f + (1f - Math.max(duration, 0f) / startingDuration) * 0.6f;
        // Alpha stays at 0.6 until the last 0.3 seconds, then falls to 0: with 0.15 s left it is
        // 0.3; the clamp keeps it from going below 0 once duration passes 0.
        color.a = 0.6f * Math.min(1f, Math.max(duration, 0f) / 0.3f);
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // With no texture loaded, nothing is drawn.
        if (ImageMaster.WHITE_SQUARE_IMG == null)
            return;
        float size = startSize * scale;
        sb.setColor(color);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, x - size / 2f, y - size / 2f, size, size);
        sb.setColor(Color.WHITE);
    }
}
