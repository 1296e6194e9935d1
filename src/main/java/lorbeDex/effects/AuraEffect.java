package lorbeDex.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/**
 * A glow of the given colour around a creature, like a stance aura: it swells in and fades out
 * behind the creature, a little off its centre.
 */
public class AuraEffect extends AbstractGameEffect
{
    private static final float DURATION = 1.2f;
    private static final float MAX_ALPHA = 0.3f;

    private final float x;
    private final float y;
    private final float w;
    private final float h;

    public AuraEffect(Color color, AbstractCreature target)
    {
        this.color = color.cpy();
        this.color.a = 0f;
        this.duration = DURATION;
        this.startingDuration = DURATION;
        this.renderBehind = true;
        this.w = target.hb.width * 1.2f;
        this.h = target.hb.height * 1.2f;
        this.x = target.hb.cX + MathUtils.random(-target.hb.width / 16f, target.hb.width / 16f);
        this.y = target.hb.cY + MathUtils.random(-target.hb.height / 16f, target.hb.height / 12f);
    }

    @Override
    public void update()
    {
        super.update();
        float progress = 1f - Math.max(duration, 0f) / startingDuration;
        // Rises over the first half, falls over the second.
        color.a = MAX_ALPHA * (progress < 0.5f ? progress * 2f : (1f - progress) * 2f);
        scale = 0.9f + 0.2f * progress;
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (ImageMaster.WHITE_SQUARE_IMG == null)
            return;
        sb.setColor(color);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, x - w * scale / 2f, y - h * scale / 2f, w * scale, h * scale);
        sb.setColor(Color.WHITE);
    }
}
