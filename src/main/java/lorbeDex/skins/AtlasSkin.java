package lorbeDex.skins;

import com.badlogic.gdx.Gdx;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.io.Serializable;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.util.Reflection;
import lorbeDex.util.TextureManager;

/**
 * A skin drawn with a Spine skeleton. Its files sit in resourceLoc + the lower-case ID + "/":
 * skeleton.atlas, skeleton.json, shoulder.png, shoulder2.png and corpse.png; any of them may be
 * missing, and a missing skeleton JSON falls back to the character's own skeleton.
 */
public class AtlasSkin extends PlayerSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public String skinResourceFolder;
    public String atlasLoc;
    public String jsonLoc;
    public String shoulderIMG;
    public String shoulder2IMG;
    public String corpseIMG;
    public String idleAnimName = "Idle";

    public AtlasSkin(String ID, String resourceLoc, UnlockMethod unlockMethod, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID, resourceLoc, unlockMethod, playerClass);
        skinResourceFolder = resourceLoc + ID.toLowerCase() + "/";
        LoadResources();
    }

    /**
     * Fills the paths from the skin folder.
     */
    public void LoadResources()
    {
        atlasLoc = GetItemIfExists("skeleton.atlas");
        jsonLoc = GetItemIfExists("skeleton.json");
        shoulderIMG = GetItemIfExists("shoulder.png");
        shoulder2IMG = GetItemIfExists("shoulder2.png");
        corpseIMG = GetItemIfExists("corpse.png");
    }

    public String GetItemIfExists(String item)
    {
        return GetItemIfExists(skinResourceFolder, item);
    }

    /**
     * The path of the file when it exists, else null.
     */
    public String GetItemIfExists(String folder, String item)
    {
        String path = folder + item;
        return Exists(path) ? path : null;
    }

    static boolean Exists(String path)
    {
        return path != null && Gdx.files != null && Gdx.files.internal(path).exists();
    }

    public AtlasSkin SetIdleAnimName(String idleAnimName)
    {
        this.idleAnimName = idleAnimName;
        return this;
    }

    /**
     * Loads the skeleton on the entity at the entity's scale times this skin's, and starts the idle
     * animation; the shoulder and corpse images go to the entity too.
     */
    @Override
    public boolean LoadSkin(CharacterEntity entity, float scaleMult)
    {
        if (!super.LoadSkin(entity, scaleMult))
            return false;

        String json = jsonLoc;
        if (json == null && entity instanceof NetworkCharPreset)
            json = ((NetworkCharPreset) entity).skeletonUrl;

        if (Exists(atlasLoc) && Exists(json))
        {
            entity.loadAnimation(atlasLoc, json, 1.0f / (scale * scaleMult * entity.GetScale()));
            entity.setStateAnimation(0, idleAnimName, true);
        }

        if (corpseIMG != null)
            entity.corpseIMG = TextureManager.getTexture(corpseIMG);
        if (shoulderIMG != null)
            entity.shoulderIMG = TextureManager.getTexture(shoulderIMG);
        if (shoulder2IMG != null)
            entity.shoulder2IMG = TextureManager.getTexture(shoulder2IMG);
        return true;
    }

    /**
     * Loads the skeleton on the local player and starts the idle animation; a skin without its
     * own skeleton keeps the player's. Shoulder and corpse images replace the player's.
     */
    @Override
    public boolean LoadSkinOnPlayer()
    {
        if (!super.LoadSkinOnPlayer())
            return false;

        AbstractPlayer p = AbstractDungeon.player;
        if (Exists(atlasLoc) && Exists(jsonLoc))
        {
            Reflection.InvokeMethod("loadAnimation", p, atlasLoc, jsonLoc, 1.0f / scale);
            p.state.setAnimation(0, idleAnimName, true);
        }

        if (shoulderIMG != null)
            p.shoulderImg = TextureManager.getTexture(shoulderIMG);
        if (shoulder2IMG != null)
            p.shoulder2Img = TextureManager.getTexture(shoulder2IMG);
        if (corpseIMG != null)
            p.corpseImg = TextureManager.getTexture(corpseIMG);
        return true;
    }
}
