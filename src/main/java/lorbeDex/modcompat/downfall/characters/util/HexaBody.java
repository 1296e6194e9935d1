/*
 * Turns a shadow and three plasma images around one point for a Hexaghost-style body. update()
 * advances the shared rotationSpeed and rotation once per frame, and render() only reads them. So
 * the rings stand still unless update() is called each frame. Images left null are skipped when
 * drawing.
 */
package lorbeDex.modcompat.downfall.characters.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.core.Settings;

/**
 * The Hexaghost's body of plasma for an entity: a shadow and three plasma rings turning around
 * the position given at render, at a speed that eases toward targetRotationSpeed.
 */
public class HexaBody
{
    public Texture plasma1;
    public Texture plasma2;
    public Texture plasma3;
    public Texture shadow;
    public float targetRotationSpeed = 20f;
    public float rotationSpeed = 20f;
    public float rotation = 0f;

    public void update()
    {
        // With no graphics context, a fixed step of 1/60 second is used.
        float delta = Gdx.graphics == null ? 1f / 60f : Gdx.graphics.getDeltaTime();
        // The blend factor is delta times 3, capped at 1. At 60 fps it is 0.05, so a speed of 20
        // aiming at 80 becomes 23 after one frame. A frame of a third of a second or longer jumps
        // straight to the target.
        rotationSpeed = MathUtils.lerp(rotationSpeed, targetRotationSpeed, Math.min(1f, delta * 3f));
        // Java's % keeps the sign, so a negative speed yields angles between -360 and 0.
        rotation = (rotation + rotationSpeed * delta) % 360f;
    }

    public void render(SpriteBatch sb, float drawX, float drawY, float animX, float animY, float scale)
    {
        sb.setColor(Color.WHITE);
        float cX = drawX + animX;
        // The centre sits 256 units above the given point, scaled like the images.
        float cY = drawY + animY + 256f * Settings.scale * scale;
        // Draw order sets layering, so plasma1 ends on top. plasma3 turns at half speed and
        // plasma2 the opposite way.
        Draw(sb, shadow, cX, cY, scale, 0f);
        Draw(sb, plasma3, cX, cY, scale, rotation / 2f);
        Draw(sb, plasma2, cX, cY, scale, -rotation);
        Draw(sb, plasma1, cX, cY, scale, rotation);
    }

    private static void Draw(SpriteBatch sb, Texture t, float cX, float cY, float scale, float angle)
    {
        if (t == null)
            return;
        float w = t.getWidth();
        float h = t.getHeight();
        float s = Settings.scale * scale;
        // The origin is the image centre, so rotation and scaling happen about cX, cY.
        sb.draw(t, cX - w / 2f, cY - h / 2f, w / 2f, h / 2f, w, h, s, s, angle, 0, 0, t.getWidth(), t.getHeight(), false, false);
    }
}
