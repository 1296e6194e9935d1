package lorbeDex.ui.elements.mixed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.util.SpireFont;
import lorbeDex.util.SpireVariables;

/**
 * Text fitted into a box of the layout: as large as the box allows (or at a fixed font size),
 * shrunk to the box's width, and placed centred or from the left/top as asked.
 */
public class BoxedLabel extends UIElement
{
    /**
     * Share of the box height one line takes when the size is fitted.
     */
    private static final float FIT_HEIGHT = 0.6f;

    public String text;
    public SpireFont font;
    public Color color;
    public boolean render = true;

    public int x;
    public int y;
    public int width;
    public int height;
    public float offsetX;
    public float offsetY;
    public int fontSize;
    public int paddingX;
    public int paddingY;
    public boolean centerHorizontally;
    public boolean centerVertically;
    public boolean wrap;

    /**
     * Resulting line height relative to the box height; set by RecalculateMiddle.
     */
    public float scale = 1f;
    private float textHeight;
    private float drawX;
    private float drawY;
    private boolean dirty = true;

    public BoxedLabel(String text, int x, int y, int width, int height)
    {
        this(text, x, y, width, height, true, true);
    }

    public BoxedLabel(String text, int x, int y, int width, int height, boolean centerHorizontally, boolean centerVertically)
    {
        this(text, x, y, width, height, 0f, 0f, 0, 0, 0, centerHorizontally, centerVertically, false);
    }

    /**
     * fontSize 0 fits the size to the box. wrap breaks the text into lines within the box width;
     * the first line's top is then at y, and the lines go down from there.
     */
    public BoxedLabel(String text, int x, int y, int width, int height, float offsetX, float offsetY, int fontSize, int paddingX, int paddingY, boolean centerHorizontally, boolean centerVertically, boolean wrap)
    {
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.fontSize = fontSize;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.centerHorizontally = centerHorizontally;
        this.centerVertically = centerVertically;
        this.wrap = wrap;
        this.font = SpireFont.genericFont;
        this.color = Screen.ui != null ? Screen.ui.textColor.cpy() : Color.WHITE.cpy();
        RecalculateMiddle();
    }

    public BoxedLabel SetFont(SpireFont font)
    {
        this.font = font;
        RecalculateMiddle();
        return this;
    }

    public BoxedLabel SetColour(Color color)
    {
        this.color = color.cpy();
        return this;
    }

    public BoxedLabel setColor(Color color)
    {
        return SetColour(color);
    }

    public void SetText(String text)
    {
        if (text != null && text.equals(this.text))
            return;
        this.text = text;
        dirty = true;
    }

    /**
     * Works out the text size and position in the box again, after the text, font or box changed.
     */
    public void RecalculateMiddle()
    {
        dirty = true;
        if (font == null)
            font = SpireFont.genericFont;
        if (font == null || text == null)
            return;
        dirty = false;

        float innerW = width - paddingX * 2f;
        float innerH = height - paddingY * 2f;

        textHeight = fontSize > 0 ? fontSize : innerH * FIT_HEIGHT;
        if (!wrap)
        {
            float w = font.GetWidth(text, textHeight);
            if (w > innerW && w > 0)
            {
                textHeight *= innerW / w;
                w = innerW;
            }
            drawX = x + paddingX + (centerHorizontally ? (innerW - w) / 2f : 0f) + offsetX;
        }
        else
        {
            drawX = x + paddingX + offsetX;
        }
        drawY = y + paddingY + (centerVertically ? (innerH - textHeight) / 2f : innerH - textHeight) + offsetY;
        scale = height > 0 ? textHeight / height : 1f;
    }

    @Override
    public void update()
    {
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (!render || text == null)
            return;
        if (dirty)
            RecalculateMiddle();
        if (font == null)
            return;

        float sx = SpireVariables.scale.x;
        float sy = SpireVariables.scale.y;
        if (wrap)
            font.DrawWrapped(sb, text, drawX * sx, (y - paddingY + offsetY) * sy, textHeight * sy, (width - paddingX * 2f) * sx, color);
        else
            font.Draw(sb, text, drawX * sx, drawY * sy, textHeight * sy, color);
    }
}
