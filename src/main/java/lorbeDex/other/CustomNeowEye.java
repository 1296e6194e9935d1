/*
 * Draws one pair of eyes as two stretched white squares. Each frame, update advances the drift
 * time, fades alpha up toward 0.9 and runs the blink cycle. Then renderLeft and renderRight each
 * draw one eye, offset half the gap from the pair's centre. Without update calls the eyes stay
 * invisible, because alpha starts at 0.
 */
package lorbeDex.other;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.ImageMaster;

/**
 * One pair of eyes watching from the dark (the death background has three, index 0 to 2, side by
 * side). The eyes fade in, drift a little and blink now and then.
 */
public class CustomNeowEye
{
    private static final float EYE_W = 70f;
    private static final float EYE_H = 26f;
    private static final float EYE_GAP = 90f;
    private static final float BLINK_TIME = 0.25f;

    private final float x;
    private final float y;
    private final Color color = new Color(0.75f, 0.6f, 1f, 0f);
    private float blinkTimer;
    private float blinking = 0f;
    private float time;

    public CustomNeowEye(int index)
    {
        // Index 0, 1 and 2 place the pair at 25%, 50% and 75% of screen width; the middle pair
        // sits higher, at 70% height.
        x = Settings.WIDTH * (0.25f + 0.25f * index);
        y = Settings.HEIGHT * (index == 1 ? 0.7f : 0.6f);
        blinkTimer = MathUtils.random(1f, 4f);
        // Gives each index its own drift phase, so the pairs don't sway in step.
        time = index * 1.3f;
    }

    public void update()
    {
        // Falls back to a 60 fps step when there is no graphics context.
        float delta = Gdx.graphics == null ? 1f / 60f : Gdx.graphics.getDeltaTime();
        time += delta;
        // Alpha rises by half a unit per second, so it reaches 0.9 from 0 after 1.8 seconds.
        color.a = Math.min(0.9f, color.a + delta / 2f);

        if (blinking > 0f)
        {
            blinking -= delta;
        }
        else
        {
            blinkTimer -= delta;
            if (blinkTimer <= 0f)
            {
                blinking = BLINK_TIME;
                blinkTimer = MathUtils.random(2f, 6f);
            }
        }
    }

    /**
     * How open the eyes are: closed in the middle of a blink.
     */
    private float Openness()
    {
        if (blinking <= 0f)
            return 1f;
        // With BLINK_TIME 0.25, blinking at 0.25 gives 1 (open), at 0.125 gives 0 (shut), and near
        // 0 gives 1 again.
        return Math.abs(blinking - BLINK_TIME / 2f) / (BLINK_TIME / 2f);
    }

    public void renderRight(SpriteBatch sb)
    {
        RenderEye(sb, x + EYE_GAP / 2f * Settings.scale);
    }

    public void renderLeft(SpriteBatch sb)
    {
        RenderEye(sb, x - EYE_GAP / 2f * Settings.scale);
    }

    private void RenderEye(SpriteBatch sb, float eyeX)
    {
        if (ImageMaster.WHITE_SQUARE_IMG == null)
            return;
        float w = EYE_W * Settings.scale;
        float h = EYE_H * Settings.scale * Openness();
        float drift = MathUtils.sin(time * 0.7f) * 6f * Settings.scale;
        sb.setColor(color);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, eyeX - w / 2f + drift, y - h / 2f, w, h);
        sb.setColor(Color.WHITE);
    }
}
