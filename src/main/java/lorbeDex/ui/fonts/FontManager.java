package lorbeDex.ui.fonts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import lorbeDex.util.SpireFont;

/**
 * Builds the fonts the mod's labels draw with. Needs the graphics context, so it runs at
 * post-initialize.
 */
public class FontManager
{
    public static void Init()
    {
        BitmapFont generic = new BitmapFont();
        generic.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generic.setUseIntegerPositions(false);
        SpireFont.genericFont = new SpireFont(generic);
    }
}
