/*
 * Adapts a reskin-library AbstractSkin into an AtlasSkin. The base is built with an empty resource
 * location, and the atlas, JSON, shoulder and corpse image locations are then copied from the
 * source skin.
 */
package lorbeDex.modcompat.downfall.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;

import reskinContent.skinCharacter.AbstractSkin;

import lorbeDex.Unlockable;
import lorbeDex.skins.AtlasSkin;

public class AtlasSkinWrapper extends AtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public boolean isOriginal;

    public AtlasSkinWrapper(String ID, AbstractSkin skin, boolean isOriginal, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass)
    {
            super(ID,"", skinType, playerClass);

            atlasLoc = skin.atlasURL;
            shoulderIMG = skin.getSHOULDER1();
            shoulder2IMG = skin.getSHOULDER2();
            corpseIMG = skin.getCORPSE();
            jsonLoc = skin.getJsonURL();
            // Inverts the source render scale, so a renderscale of 2 gives a scale of 0.5.
            scale = 1f / skin.renderscale;
            this.isOriginal = isOriginal;
    }
}
