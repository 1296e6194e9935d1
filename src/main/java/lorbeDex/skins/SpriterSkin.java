/*
 * Reads the image files listed in a Spriter .scml project and draws each of their textures, in
 * list order, at the character's spot. A ModTheSpire patch uses this drawing in place of the local
 * player's own. LoadSkin runs the class check, then fills the cached path list. renderModel tints
 * with renderColor and sizes every texture by Settings.scale, the caller's factor and the skin's
 * scale. The path list is transient, so on a copy that was deserialized it starts null and is
 * rebuilt on the first GetImagePaths call.
 */
package lorbeDex.skins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;

import java.io.Serializable;
import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.TextureManager;

/**
 * A skin drawn from a Spriter project (.scml) instead of a Spine skeleton. The images the project
 * lists are drawn in its order, centred on the character, bottom at its feet.
 */
public class SpriterSkin extends PlayerSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public String scmlLoc;
    /**
     * Not serialized, so only scmlLoc travels with the skin; each machine rebuilds the list from
     * its own files.
     */
    private transient ArrayList<String> imagePaths;

    public SpriterSkin(String ID, String scmlLoc, UnlockMethod unlockMethod, AbstractPlayer.PlayerClass playerClass)
    {
        // The .scml path doubles as resourceLoc for the base class.
        super(ID, scmlLoc, unlockMethod, playerClass);
        this.scmlLoc = scmlLoc;
    }

    /**
     * The image files named in the project, relative to its folder; read once.
     */
    public ArrayList<String> GetImagePaths()
    {
        // The list is built only while null, and an empty result is cached too, so a missing
        // project file is not looked up again.
        if (imagePaths == null)
        {
            imagePaths = new ArrayList<>();
            if (AtlasSkin.Exists(scmlLoc))
            {
                // Keeps the path up to and including the last slash: "skins/a/anim.scml" gives
                // "skins/a/". A path with no slash gives "", so names stay as written.
                String folder = scmlLoc.contains("/") ? scmlLoc.substring(0, scmlLoc.lastIndexOf('/') + 1) : "";
                XmlReader.Element root = new XmlReader().parse(Gdx.files.internal(scmlLoc));
                // The search is recursive, so file elements at any depth of the project are
                // collected.
                Array<XmlReader.Element> files = root.getChildrenByNameRecursively("file");
                for (XmlReader.Element f : files)
                    imagePaths.add(folder + f.getAttribute("name"));
            }
        }
        return imagePaths;
    }

    public void renderModel(SpriteBatch sb, int x, int y, boolean flipHorizontal, boolean flipVertical, float scale)
    {
        sb.setColor(renderColor.ToStandard());
        for (String path : GetImagePaths())
        {
            Texture t = TextureManager.getTexture(path);
            // Textures that fail to load are skipped, and the rest still draw.
            if (t == null)
                continue;
            // Three factors multiply: a 200-pixel-wide texture with Settings.scale 1, caller scale
            // 1 and skin scale 0.5 is drawn 100 wide.
            float w = t.getWidth() * Settings.scale * scale * this.scale;
            float h = t.getHeight() * Settings.scale * scale * this.scale;
            // Shifting x by half the width centres the image, and y is used as its bottom edge.
            sb.draw(t, x - w / 2.0f, y, w, h, 0, 0, t.getWidth(), t.getHeight(), flipHorizontal, flipVertical);
        }
    }

    @Override
    public boolean LoadSkin(CharacterEntity entity, float scaleMult)
    {
        if (!super.LoadSkin(entity, scaleMult))
            return false;
        // Reads the project when the skin is put on, so the first render does not have to parse
        // it.
        GetImagePaths();
        return true;
    }

    /**
     * Draws the local player with the Spriter skin when it is of the player's class. The Watcher
     * has its own patch (WatcherSpriterSkin) because it draws itself.
     */
    @SpirePatch2(clz = AbstractPlayer.class, method = "renderPlayerImage")
    public static class PlayerRenderPatcher
    {
        /**
         * Takes over only when connected and when the local player's own skin is a SpriterSkin of
         * this player's class.
         */
        public static SpireReturn Prefix(AbstractPlayer __instance, SpriteBatch sb)
        {
            if (LorbeDexMod.isConnected)
            {
                P2PPlayer self = P2PManager.GetSelf();
                if (self != null && self.skin instanceof SpriterSkin && self.skin.playerClass.equals(__instance.chosenClass))
                {
                    ((SpriterSkin) self.skin).renderModel(sb, (int) (__instance.drawX + __instance.animX), (int) (__instance.drawY + __instance.animY),
                            __instance.flipHorizontal, __instance.flipVertical, 1f);
                    // Returning here skips the original renderPlayerImage, so the normal model is
                    // not drawn beneath the skin.
                    return SpireReturn.Return();
                }
            }
            // In every other case the game's own drawing runs unchanged.
            return SpireReturn.Continue();
        }
    }
}
