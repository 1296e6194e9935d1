/*
 * Applies a per-gremlin skin to the Downfall Gremlins character. Each gremlin gets its own atlas
 * and skeleton from a subfolder named after it, so the single skeleton paths of the base skin are
 * cleared. LoadSkin dresses a networked NetworkGremlins entity, and LoadSkinOnPlayer dresses the
 * local GremlinCharacter. A patch on the GremlinStandby constructor swaps in cached skeletons from
 * the local player's skin while connected.
 */
package lorbeDex.modcompat.downfall.skins;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import gremlin.characters.GremlinCharacter;
import gremlin.orbs.GremlinStandby;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.characters.NetworkGremlins;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.util.Reflection;

public class GremlinsSkin extends AtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * Names drawn from when a NetworkGremlins entity has no current gremlin, so a preview shows
     * one of these six.
     */
    private static String[] previewGremlins = new String[] { "angry", "fat", "shield", "sneak", "wizard", "nob" };

    /**
     * Transient, so it is null after deserialization; GetStandbyGremlinSkeleton rebuilds it
     * lazily.
     */
    private transient HashMap<String, Skeleton> standbyGremlinSkeletonCache = new HashMap<>();

    public GremlinsSkin(String ID, String characterSkinsFolder, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass) {
        super(ID, characterSkinsFolder, skinType, playerClass);
    }

    @Override
    public void LoadResources()
    {
        super.LoadResources();
        // Paths are cleared because this skin has no single skeleton; LoadSkin and
        // LoadSkinOnPlayer resolve one per gremlin.
        atlasLoc = null;
        jsonLoc = null;
    }

    public String GetAtlasForGremlin(String gremlin)
    {
        // For example, gremlin "angry" looks for skinResourceFolder + "angry/skeleton.atlas"; the
        // name must match a subfolder of the skin.
        String gremlinFolder = this.skinResourceFolder + gremlin + "/";
        return GetItemIfExists(gremlinFolder, "skeleton.atlas");
    }

    public String GetJsonForGremlin(String gremlin)
    {
        String gremlinFolder = this.skinResourceFolder + gremlin + "/";
        return GetItemIfExists(gremlinFolder, "skeleton.json");
    }

    private static String GetRandomPreviewGremlin()
    {
        // A new Random on each call picks uniformly from the six preview names.
        Random rand = new Random();
        return previewGremlins[rand.nextInt(previewGremlins.length)];
    }

    @Override
    public boolean LoadSkin(CharacterEntity entity, float scaleMult) {
        if(!entity.playerClass.equals(playerClass))
            return false;

        if(!(entity instanceof NetworkGremlins))
            return false;
        // The base load's result is ignored; its skeleton is replaced by the per-gremlin one
        // below.
        super.LoadSkin(entity, scaleMult);

        NetworkGremlins gremlinsEntity = (NetworkGremlins)entity;
        String currentGremlin = gremlinsEntity.currentGremlin == null ? GetRandomPreviewGremlin() : gremlinsEntity.currentGremlin;
        String currentAnimation = NetworkGremlins.GetAnimationNameForGremlin(currentGremlin);

        String atlasLoc = GetAtlasForGremlin(currentGremlin);
        String jsonLoc = GetJsonForGremlin(currentGremlin);

        entity.loadAnimation(atlasLoc, jsonLoc, scale);
        AnimationState.TrackEntry trackEntry = entity.setStateAnimation(0, currentAnimation, true);
        // Starts the loop at a random point: an end time of 2.0s and a random value of 0.25 start
        // it at 0.5s.
        trackEntry.setTime(trackEntry.getEndTime() * MathUtils.random());
        return true;
    }

    @Override
    public boolean LoadSkinOnPlayer() {
        if(AbstractDungeon.player.chosenClass != this.playerClass)
            return false;

        super.LoadSkinOnPlayer();
        if(AbstractDungeon.player instanceof GremlinCharacter)
        {
            GremlinCharacter gremlinChar = (GremlinCharacter)AbstractDungeon.player;

            // An unset currentGremlin falls back to the front gremlin of mobState.
            String gremlin = gremlinChar.currentGremlin == null ? gremlinChar.mobState.getFrontGremlin() : gremlinChar.currentGremlin;
            String animation = NetworkGremlins.GetAnimationNameForGremlin(gremlin);
            // The nob form overrides both the folder name and the animation name.
            if(gremlinChar.nob) {
                gremlin = "nob";
                animation = "animation";
            }

            String atlasLoc = GetAtlasForGremlin(gremlin);
            String jsonLoc = GetJsonForGremlin(gremlin);

            // loadAnimation is invoked by reflection on the player rather than called directly.
            Reflection.InvokeMethod("loadAnimation", gremlinChar, atlasLoc, jsonLoc, this.scale);

            AnimationState.TrackEntry trackEntry = gremlinChar.state.setAnimation(0, animation, true);
            trackEntry.setTime(trackEntry.getEndTime() * MathUtils.random());
        }
        // Returns true even when the player is not a GremlinCharacter, once the class check has
        // passed.
        return true;
    }

    @SpirePatch2(clz = GremlinStandby.class, method = "<ctor>", requiredModId = "downfall", optional = true)
    public static class StandbyGremlinSkinLoader
    {
        /**
         * Runs after each GremlinStandby is built; assetFolder is used as the gremlin name for the
         * skin's subfolder lookup.
         */
        public static void Postfix(GremlinStandby __instance, String assetFolder)
        {
            if(LorbeDexMod.isConnected )
            {
                P2PPlayer self = P2PManager.GetSelf();
                if(self == null)
                    return;

                if(self.skin instanceof GremlinsSkin)
                    __instance.skeleton = ((GremlinsSkin)self.skin).GetStandbyGremlinSkeleton(assetFolder);
            }
        }
    }

    /**
     * Builds and caches one Skeleton per gremlin name, so every standby with the same name shares
     * one instance.
     */
    private Skeleton GetStandbyGremlinSkeleton(String gremlin)
    {
        if(standbyGremlinSkeletonCache == null)
            standbyGremlinSkeletonCache = new HashMap<>();

        if(!standbyGremlinSkeletonCache.containsKey(gremlin))
        {
            String atlasString = GetAtlasForGremlin(gremlin);
            String jsonString = GetJsonForGremlin(gremlin);
            TextureAtlas texture = new TextureAtlas(Gdx.files.internal(atlasString));
            SkeletonJson json = new SkeletonJson(texture);
            // Divides by the skin scale: Settings.scale 1.0 and scale 1.25 give 0.8.
            json.setScale(Settings.scale / scale);
            SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(jsonString));
            standbyGremlinSkeletonCache.put(gremlin, new Skeleton(skeletonData));
            standbyGremlinSkeletonCache.get(gremlin).setColor(Color.WHITE);
        }
        return standbyGremlinSkeletonCache.get(gremlin);
    }
}
