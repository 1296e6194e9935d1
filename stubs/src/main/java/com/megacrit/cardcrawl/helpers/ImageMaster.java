// Stand-in for the game's class com.megacrit.cardcrawl.helpers.ImageMaster (plain: loads textures from the classpath/internal
// files; with no GL context (headless) or a missing file it gives null).
package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImageMaster {
    private static final Logger logger = LogManager.getLogger(ImageMaster.class.getName());
    public static Texture WHITE_SQUARE_IMG;
    public static Texture RETICLE_CORNER;

    /** Builds the shared images the stand-in draws with; needs a GL context. */
    public static void initialize() {
        if (Gdx.gl == null) return;
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(1, 1, 1, 1);
        p.fill();
        WHITE_SQUARE_IMG = new Texture(p);
        p.dispose();
        RETICLE_CORNER = loadImageOrBlank("images/ui/combat/reticleCorner.png", 36, 36);
    }

    /** The image at the path, or a blank (transparent) one of the given size when the game's art is not there. */
    private static Texture loadImageOrBlank(String imgUrl, int w, int h) {
        Texture t = loadImage(imgUrl);
        if (t != null) return t;
        Pixmap p = new Pixmap(w, h, Pixmap.Format.RGBA8888);
        t = new Texture(p);
        p.dispose();
        return t;
    }

    /** Fills a rectangle with a colour (the stand-in's plain button and panel look). */
    public static void drawBox(com.badlogic.gdx.graphics.g2d.SpriteBatch sb, float x, float y, float w, float h, com.badlogic.gdx.graphics.Color c) {
        if (WHITE_SQUARE_IMG == null) return;
        com.badlogic.gdx.graphics.Color old = sb.getColor().cpy();
        sb.setColor(c);
        sb.draw(WHITE_SQUARE_IMG, x, y, w, h);
        sb.setColor(old);
    }

    public static Texture loadImage(String imgUrl) {
        if (Gdx.gl == null || Gdx.files == null || imgUrl == null) return null;
        FileHandle file = Gdx.files.internal(imgUrl);
        if (!file.exists()) {
            logger.info("Image not found: " + imgUrl);
            return null;
        }
        Texture t = new Texture(file);
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return t;
    }
}
