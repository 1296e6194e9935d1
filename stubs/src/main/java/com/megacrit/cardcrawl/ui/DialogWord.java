// Stand-in for the game's class com.megacrit.cardcrawl.ui.DialogWord (plain: one word of dialog text that fades in at its place).
package com.megacrit.cardcrawl.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class DialogWord {
    public String word;
    public BitmapFont font;
    public Color color;
    public float x;
    public float y;
    private float alpha = 0.0F;

    public DialogWord(BitmapFont font, String word, Color color, float x, float y) {
        this.font = font;
        this.word = word;
        this.color = color == null ? Color.WHITE.cpy() : color.cpy();
        this.x = x;
        this.y = y;
    }

    public void update() {
        float dt = Gdx.graphics == null ? 1.0F / 60.0F : Gdx.graphics.getDeltaTime();
        alpha = Math.min(1.0F, alpha + dt * 4.0F);
    }

    public void render(SpriteBatch sb) {
        render(sb, 0.0F);
    }

    /** Drawn shifted up by y (for scrolling text boxes). */
    public void render(SpriteBatch sb, float y) {
        if (font == null) return;
        Color c = color.cpy();
        c.a *= alpha;
        font.setColor(c);
        font.draw(sb, word, x, this.y + y);
    }
}
