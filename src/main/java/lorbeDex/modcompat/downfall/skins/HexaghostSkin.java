/*
 * Skins the Downfall Hexaghost, whose look includes three plasma textures and a shadow as well as
 * the atlas skeleton. One constructor copies paths and render scale from a reskin AbstractSkin;
 * the other reads a resource folder and takes the rotation speeds. LoadResources finds each plasma
 * and shadow image in the skin folder, falling back to the base Hexaghost folder. LoadSkin applies
 * them to a NetworkHexaghost body and LoadSkinOnPlayer applies them by reflection to the local
 * player's MyBody. Both pick the idle animation with a "_mask" suffix when masked.
 */
package lorbeDex.modcompat.downfall.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.io.Serializable;

import reskinContent.skinCharacter.AbstractSkin;

import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.characters.NetworkHexaghost;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.util.Reflection;
import lorbeDex.util.TextureManager;

import theHexaghost.TheHexaghost;
import theHexaghost.vfx.MyBody;

public class HexaghostSkin extends AtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public String plasma1;
    public String plasma2;
    public String plasma3;
    public String shadow;

    /**
     * Set through NoPlasma; RenderPlasma reports its inverse.
     */
    private boolean disablePlasma = false;

    /**
     * The first constructor defaults these to 100 (fast) and 20 (standard); the second takes them
     * as arguments.
     */
    public float fastRotationSpeed;
    public float standardRotationSpeed;

    public HexaghostSkin(String ID, AbstractSkin aSkin, String bgResourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID, bgResourceLoc, skinType, playerClass);
        atlasLoc = aSkin.atlasURL;
        shoulderIMG = aSkin.getSHOULDER1();
        shoulder2IMG = aSkin.getSHOULDER2();
        corpseIMG = aSkin.getCORPSE();
        jsonLoc = aSkin.getJsonURL();
        idleAnimName = "idle2";
        scale = aSkin.renderscale;

        fastRotationSpeed = 100f;
        standardRotationSpeed = 20f;
    }

    /**
     * Returns this so it can be chained onto a constructor call.
     */
    public HexaghostSkin NoPlasma() {
        this.disablePlasma = true;
        return this;
    }

    public boolean RenderPlasma(){
        return !disablePlasma;
    }

    @Override
    public void LoadResources()
    {
        super.LoadResources();

        // Each image is looked up on its own, so a skin can supply some images and inherit the
        // rest from the base folder.
        plasma1 = GetItemIfExists("plasma1.png");
        plasma2 = GetItemIfExists("plasma2.png");
        plasma3 = GetItemIfExists("plasma3.png");
        shadow = GetItemIfExists("shadow.png");

        String defaultPlasmaUrl = "lorbeDexResources/images/ui/modcompat/charskins/downfall_hexaghost/base/";
        if(plasma1 == null)
            plasma1 = GetItemIfExists(defaultPlasmaUrl, "plasma1.png");
        if(plasma2 == null)
            plasma2 = GetItemIfExists(defaultPlasmaUrl, "plasma2.png");
        if(plasma3 == null)
            plasma3 = GetItemIfExists(defaultPlasmaUrl, "plasma3.png");
        if(shadow == null)
            shadow = GetItemIfExists(defaultPlasmaUrl, "shadow.png");
    }

    public HexaghostSkin(String ID, String resourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass, float standardSpeed, float combatSpeed) {
        super(ID, resourceLoc, skinType, playerClass);
        idleAnimName = "idle2";
        standardRotationSpeed = standardSpeed;
        fastRotationSpeed = combatSpeed;
    }

    @Override
    public boolean LoadSkin(CharacterEntity entity, float scaleMult) {
        if(!super.LoadSkin(entity, scaleMult))
            return false;

        // The cast requires the entity that super.LoadSkin accepted to be a NetworkHexaghost.
        NetworkHexaghost nh = (NetworkHexaghost)entity;
        // The mask flag is refreshed before it is read below to choose the animation.
        nh.refreshMasked();

        // An image that is still null leaves the body's existing texture in place.
        if(plasma1 != null)
            nh.body.plasma1 = TextureManager.getTexture(plasma1);
        if(plasma2 != null)
            nh.body.plasma2 = TextureManager.getTexture(plasma2);
        if(plasma3 != null)
            nh.body.plasma3 = TextureManager.getTexture(plasma3);
        if(shadow != null)
            nh.body.shadow = TextureManager.getTexture(shadow);

        boolean hasMask = nh.masked;
        // For example, a masked entity gets "idle2_mask" and an unmasked one gets "idle2".
        entity.setStateAnimation(0, idleAnimName + (hasMask ? "_mask" : ""), true);

        return true;
    }

    @Override
    public boolean LoadSkinOnPlayer() {
        if(!super.LoadSkinOnPlayer())
            return false;

        MyBody body = ((TheHexaghost)AbstractDungeon.player).myBody;
        // Unlike LoadSkin, this path has no null checks and hands every path straight to
        // TextureManager.
        Reflection.setFieldValue("plasma1", body, TextureManager.getTexture(plasma1));
        Reflection.setFieldValue("plasma2", body, TextureManager.getTexture(plasma2));
        Reflection.setFieldValue("plasma3", body, TextureManager.getTexture(plasma3));
        Reflection.setFieldValue("shadow", body, TextureManager.getTexture(shadow));

        // The mask state comes from the local P2P player's synced extra data; a missing entry
        // counts as unmasked.
        Boolean hasMask = (Boolean)P2PManager.GetSelf().getExtraData(NetworkHexaghost.maskSyncID);
        if(hasMask == null)
            hasMask = false;
        AbstractDungeon.player.state.setAnimation(0, idleAnimName + (hasMask ? "_mask" : ""), true);

        return true;
    }
}
