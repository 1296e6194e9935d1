// Stand-in for the game's class vfx.AbstractGameEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public abstract class AbstractGameEffect {
    public float duration;
    public float startingDuration;
    public Color color;
    public boolean isDone = false;
    public boolean renderBehind = false;
    public float scale = 1.0F;
    public float rotation = 0.0F;

    private static Texture blankTexture;

    /** Counts the effect's duration down; the effect is done once it runs out. */
    public void update() {
        this.duration -= deltaTime();
        if (this.duration < 0.0F) {
            this.isDone = true;
        }
    }

    public abstract void render(SpriteBatch sb);

    public void dispose() {
    }

    protected static float deltaTime() {
        return Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1.0F / 60.0F;
    }

    /** A blank region of the given size (the stand-in ships no effect atlas); null without a GL context. */
    protected static TextureAtlas.AtlasRegion blankRegion(int width, int height) {
        if (Gdx.gl == null) {
            return null;
        }
        if (blankTexture == null) {
            Pixmap p = new Pixmap(width, height, Pixmap.Format.RGBA8888);
            blankTexture = new Texture(p);
            p.dispose();
        }
        TextureAtlas.AtlasRegion r = new TextureAtlas.AtlasRegion(blankTexture, 0, 0, Math.min(width, blankTexture.getWidth()), Math.min(height, blankTexture.getHeight()));
        r.packedWidth = width;
        r.packedHeight = height;
        return r;
    }

    protected static void drawRegion(SpriteBatch sb, TextureAtlas.AtlasRegion img, Color color, float x, float y, float scale, float rotation) {
        if (img == null || sb == null) {
            return;
        }
        if (color != null) {
            sb.setColor(color);
        }
        sb.draw(img, x, y, img.packedWidth / 2.0F, img.packedHeight / 2.0F, img.packedWidth, img.packedHeight, scale, scale, rotation);
    }
}
