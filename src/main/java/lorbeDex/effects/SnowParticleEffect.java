/*
 * Drives one snowflake around a given point. It spawns up to 150 scaled units to either side and
 * up to 200 above the point. It falls at 30 to 60 units a second while swaying sideways, and fades
 * from 0.8 alpha to 0 over a life of 2 to 3 seconds. render draws it as a small white square.
 */
package lorbeDex.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/**
 * A snowflake that appears around a point and drifts down, swaying, while it fades.
 */
public class SnowParticleEffect extends AbstractGameEffect
{
    private float x;
    private float y;
    private final float size;
    private final float fallSpeed;
    private final float swayOffset;

    public SnowParticleEffect(float x, float y)
    {
        // The spread is scaled, so it keeps the same share of the screen at any resolution.
        this.x = x + MathUtils.random(-150f, 150f) * Settings.scale;
        this.y = y + MathUtils.random(0f, 200f) * Settings.scale;
        this.size = MathUtils.random(3f, 7f) * Settings.scale;
        this.fallSpeed = MathUtils.random(30f, 60f) * Settings.scale;
        this.swayOffset = MathUtils.random(0f, MathUtils.PI2);
        this.duration = MathUtils.random(2f, 3f);
        this.startingDuration = duration;
        this.color = new Color(1f, 1f, 1f, 0.8f);
    }

    @Override
    public void update()
    {
        // The frame time is read before super.update counts duration down.
        float delta = deltaTime();
        super.update();
        y -= fallSpeed * delta;
        // The sway follows a sine of the remaining time; swayOffset puts flakes out of step with
        // each other.
        x += MathUtils.sin(duration * 2f + swayOffset) * 20f * Settings.scale * delta;
        // With half its life left, alpha is 0.4.
        color.a = 0.8f * Math.max(duration, 0f) / startingDuration;
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // With no texture loaded, nothing is drawn.
        if (ImageMaster.WHITE_SQUARE_IMG == null)
            return;
        sb.setColor(color);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, x - size / 2f, y - size / 2f, size, size);
        sb.setColor(Color.WHITE);
    }
}
