/*
 * Drives one sand grain. It starts within the creature's width and up to 20 scaled units above the
 * bottom of its hitbox, with a random sideways speed, an upward speed and a sand-like colour. Each
 * update moves the grain by its velocity and lowers the upward speed by GRAVITY, so it rises,
 * stops and falls. It fades linearly over a life of 0.6 to 0.9 seconds, and render draws it as a
 * small tinted square.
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
 * A grain of sand blown up from a creature's feet: it flies up and sideways, then falls back and
 * fades (the Wrath stance of the poolside skin).
 */
public class SandParticleEffect extends AbstractGameEffect
{
    /**
     * Taken from the vertical speed every second, scaled by Settings.scale like the speeds.
     */
    private static final float GRAVITY = 600f;

    private float x;
    private float y;
    private final float vX;
    private float vY;
    private final float size;

    public SandParticleEffect(AbstractCreature target)
    {
        this.x = target.hb.cX + MathUtils.random(-target.hb.width / 2f, target.hb.width / 2f);
        this.y = target.hb.y + MathUtils.random(0f, 20f) * Settings.scale;
        this.vX = MathUtils.random(-80f, 80f) * Settings.scale;
        // With gravity at 600, an upward speed of 150 to 300 peaks after 0.25 to 0.5 seconds,
        // before the 0.6 to 0.9 second life ends, so each grain falls back.
        this.vY = MathUtils.random(150f, 300f) * Settings.scale;
        this.size = MathUtils.random(3f, 6f) * Settings.scale;
        this.duration = MathUtils.random(0.6f, 0.9f);
        this.startingDuration = duration;
        this.color = new Color(MathUtils.random(0.85f, 0.95f), MathUtils.random(0.7f, 0.8f), MathUtils.random(0.4f, 0.5f), 1f);
    }

    @Override
    public void update()
    {
        float delta = deltaTime();
        super.update();
        x += vX * delta;
        y += vY * delta;
        // Gravity changes the speed after this frame's move, so the new speed first applies on the
        // next frame.
        vY -= GRAVITY * Settings.scale * delta;
        // Fades linearly from full alpha to 0; the clamp keeps alpha at 0 once duration passes 0.
        color.a = Math.max(duration, 0f) / startingDuration;
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (ImageMaster.WHITE_SQUARE_IMG == null)
            return;
        sb.setColor(color);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, x - size / 2f, y - size / 2f, size, size);
        sb.setColor(Color.WHITE);
    }
}
