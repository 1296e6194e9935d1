/*
 * Applies a gremlin skin whose assets sit in one subfolder per gremlin under the skin's resource
 * folder. On another player's character entity, LoadSkin picks a random gremlin body, or with one
 * chance in ten turns the entity into the Nob, then sets the corpse and shoulder textures. On the
 * local player, LoadSkinOnPlayer reloads the front gremlin's skeleton from this skin's folder and
 * restarts its animation. The list of gremlin names is static, so shuffling it changes its order
 * for every instance.
 */
package lorbeDex.modcompat.downfall.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.orbs.AbstractOrb;

import gremlin.GremlinMod;
import gremlin.characters.GremlinCharacter;
import gremlin.orbs.GremlinStandby;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.characters.NetworkGremlins;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.TextureManager;

public class GremlinsAtlasSkin extends AtlasSkin implements Serializable {
    static final long serialVersionUID = 1L;
    private static ArrayList<String> possibleGremlins = new ArrayList<String>(Arrays.asList("angry", "fat", "shield", "sneak", "wizard"));

    public GremlinsAtlasSkin(String ID, String resourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass) {
        super(ID, resourceLoc, skinType, playerClass);
    }

    /**
     * For example, gremlin "fat" resolves to the skin folder followed by "fat/", and the skeleton
     * files are looked up inside it.
     */
    public String getGremlinFolder(String gremlin) {
        return skinResourceFolder + gremlin + "/";
    }

    @Override
    public boolean LoadSkin(CharacterEntity e, float scaleMult) {
        if (!playerClass.equals(e.playerClass)) {
            SpireLogger.Log("Tried to load skin: " + ID + " for class " + playerClass + "on a " + e.playerClass);
            return false;
        }

        NetworkGremlins gremlinChar = (NetworkGremlins)e;
        // nextInt(10) yields 0 to 9, so only the value 1 picks the Nob, a one-in-ten chance.
        boolean randChance = new Random().nextInt(10) == 1;

        if (!randChance) {
            // The shuffle reorders the shared static list in place, and the gremlin at index 0
            // becomes the body used.
            Collections.shuffle(possibleGremlins);

            // While swapBody runs, currentSkin points at this skin; the previous skin is put back
            // afterwards, so the entity's recorded skin does not change.
            PlayerSkin s = gremlinChar.currentSkin;
            gremlinChar.currentSkin = this;
            gremlinChar.swapBody(possibleGremlins.get(0), GremlinMod.getGremlinOrb(possibleGremlins.get(0), 1).animationName);
            gremlinChar.currentSkin = s;
        } else {
            gremlinChar.becomeNob();
        }

        e.corpseIMG = TextureManager.getTexture(corpseIMG);
        e.shoulderIMG = TextureManager.getTexture(shoulderIMG);
        e.shoulder2IMG = TextureManager.getTexture(shoulder2IMG);

        return true;
    }

    @Override
    public void LoadSkinOnPlayer() {
        // A player of another class is left untouched.
        if (AbstractDungeon.player.chosenClass != playerClass) {
            return;
        }

        GremlinCharacter c = (GremlinCharacter)AbstractDungeon.player;

        // Any exception here skips the remaining texture and unlock steps without a message, but
        // the orb loop below still runs.
        try {
            String gremName = c.mobState.getFrontGremlin();

            // The scale is passed inverted, so a skin scale of 2 loads the skeleton at 0.5.
            Reflection.InvokeMethod("loadAnimation", c, getGremlinFolder(gremName) + "skeleton.atlas", getGremlinFolder(gremName) + "skeleton.json", 1.0f / scale);
            AbstractDungeon.player.state.setAnimation(0, GremlinMod.getGremlinOrb(gremName, 1).animationName, true);

            if (this.corpseIMG != null)
                AbstractDungeon.player.corpseImg = TextureManager.getTexture(corpseIMG);
            if (this.shoulderIMG != null)
                AbstractDungeon.player.shoulderImg = TextureManager.getTexture(shoulderIMG);
            if (this.shoulder2IMG != null)
                AbstractDungeon.player.shoulder2Img = TextureManager.getTexture(shoulder2IMG);

            // Loading the skin with ID "GLITCH" unlocks that skin.
            if(ID.equals("GLITCH"))
                LorbeDexMod.unlocks.UnlockSkin(this);
        } catch (Exception ex) { }

        // Each GremlinStandby orb is replaced by its makeCopy result in the same slot, and other
        // orbs are left as they are.
        for (int i = 0; i < c.orbs.size(); i++) {
            AbstractOrb o = c.orbs.get(i);
            if (o instanceof GremlinStandby)
                c.orbs.set(i, o.makeCopy());
        }
    }
}
