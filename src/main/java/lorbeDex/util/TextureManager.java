package lorbeDex.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.helpers.ImageMaster;

import java.util.HashMap;

/**
 * Loads each texture path once and hands out the same texture afterwards.
 */
public class TextureManager
{
    private static final HashMap<String, Texture> textures = new HashMap<>();

    /**
     * Without a graphics context (no window) no texture can be made, and null is returned.
     */
    public static Texture getTexture(String path)
    {
        if (Gdx.gl == null)
            return null;

        Texture t = textures.get(path);
        if (t == null)
        {
            t = ImageMaster.loadImage(path);
            textures.put(path, t);
        }
        return t;
    }
}
