/*
 * Draws one line of text with the shared generic font, multiplying its layout position and
 * fontSize by SpireVariables.scale at draw time; it keeps no per-frame state, so update does
 * nothing.
 */
package lorbeDex.ui.elements.useable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.util.SpireFont;
import lorbeDex.util.SpireVariables;

/**
 * A line of text whose bottom left sits at (x, y), drawn at fontSize layout pixels high.
 */
public class Label extends UIElement
{
    public String text;
    public Color color;
    public boolean render = true;
    public String name = "";
    public int x;
    public int y;
    public int fontSize;

    public Label(String text, int x, int y, int fontSize)
    {
        this.text = text;
        this.x = x;
        this.y = y;
        this.fontSize = fontSize;
        // A copy, so recoloring this label leaves the shared UI text color untouched; white is the
        // fallback when Screen.ui is not yet set.
        this.color = Screen.ui != null ? Screen.ui.textColor.cpy() : Color.WHITE.cpy();
    }

    public void move(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public void update()
    {
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // Draws nothing while hidden, without text, or before FontManager.Init has set the font.
        if (!render || text == null || SpireFont.genericFont == null)
            return;

        SpireFont.genericFont.Draw(sb, text, x * SpireVariables.scale.x, y * SpireVariables.scale.y, fontSize * SpireVariables.scale.y, color);
    }
}
