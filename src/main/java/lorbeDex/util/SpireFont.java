package lorbeDex.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A font drawn at a requested pixel height. aX/aY stretch the glyphs horizontally/vertically, and
 * bX/bY shift the text by that many times its height, to fit fonts whose metrics are off.
 */
public class SpireFont
{
    /**
     * The mod's general font, set by FontManager.Init.
     */
    public static SpireFont genericFont;

    public BitmapFont font;
    public Float aX = 1f;
    public Float aY = 1f;
    public Float bX = 0f;
    public Float bY = 0f;

    private final float baseLineHeight;
    private final GlyphLayout layout = new GlyphLayout();

    public SpireFont(BitmapFont font)
    {
        this.font = font;
        baseLineHeight = font.getLineHeight() / font.getScaleY();
    }

    /**
     * Font scale that makes one line pixelHeight high.
     */
    public float GetScale(float pixelHeight)
    {
        return pixelHeight / baseLineHeight;
    }

    private void ApplyScale(float pixelHeight)
    {
        float s = GetScale(pixelHeight);
        font.getData().setScale(Math.max(0.01f, s * aX), Math.max(0.01f, s * aY));
    }

    public float GetWidth(String text, float pixelHeight)
    {
        ApplyScale(pixelHeight);
        layout.setText(font, text);
        float w = layout.width;
        font.getData().setScale(1f);
        return w;
    }

    /**
     * Height of text wrapped into targetWidth.
     */
    public float GetWrappedHeight(String text, float pixelHeight, float targetWidth)
    {
        ApplyScale(pixelHeight);
        layout.setText(font, text, Color.WHITE, targetWidth, com.badlogic.gdx.utils.Align.left, true);
        float h = layout.height;
        font.getData().setScale(1f);
        return h;
    }

    /**
     * Draws text with its bottom left at (x, y), one line pixelHeight high.
     */
    public void Draw(SpriteBatch sb, String text, float x, float y, float pixelHeight, Color color)
    {
        ApplyScale(pixelHeight);
        font.setColor(color);
        font.draw(sb, text, x + bX * pixelHeight, y + pixelHeight * 0.8f + bY * pixelHeight);
        font.getData().setScale(1f);
    }

    /**
     * Draws text wrapped into targetWidth, its first line's top at (x, top).
     */
    public void DrawWrapped(SpriteBatch sb, String text, float x, float top, float pixelHeight, float targetWidth, Color color)
    {
        ApplyScale(pixelHeight);
        font.setColor(color);
        font.draw(sb, text, x + bX * pixelHeight, top + bY * pixelHeight, targetWidth, com.badlogic.gdx.utils.Align.left, true);
        font.getData().setScale(1f);
    }
}
