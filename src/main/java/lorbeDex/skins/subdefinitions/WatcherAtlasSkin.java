/*
 * Extends the atlas skin with the Watcher's separate eye skeleton. LoadResources picks the eye
 * atlas and JSON paths, from the skin folder when they exist there and from the game's own eye
 * files otherwise. NoEye can clear them afterwards for skins without an eye. LoadSkinOnPlayer then
 * either builds a new eye skeleton, state data and animation state and writes them into the
 * player's private fields by reflection, or hides the existing eye.
 */
package lorbeDex.skins.subdefinitions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Watcher;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.io.Serializable;

import lorbeDex.Unlockable;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.util.Reflection;

public class WatcherAtlasSkin extends AtlasSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * Null in both means no eye; LoadResources refills them, so NoEye has to run after it.
     */
    public String eyeAtlas, eyeJson;

    public WatcherAtlasSkin(String ID, String resourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID, resourceLoc, skinType, playerClass);
    }

    @Override
    public void LoadResources()
    {
        super.LoadResources();
        eyeAtlas = GetItemIfExists("eyeSkeleton.atlas");
        if(eyeAtlas == null) eyeAtlas = "images/characters/watcher/eye_anim/skeleton.atlas";
        eyeJson = GetItemIfExists("eyeSkeleton.json");
        if(eyeJson == null) eyeJson = "images/characters/watcher/eye_anim/skeleton.json";
    }

    public WatcherAtlasSkin NoEye()
    {
        this.eyeJson = null;
        this.eyeAtlas = null;
        return this;
    }

    @Override
    public boolean LoadSkinOnPlayer()
    {
        if (!super.LoadSkinOnPlayer())
            return false;

        // Assumes the current player is a Watcher; any other player class throws
        // ClassCastException here.
        Watcher w = (Watcher)AbstractDungeon.player;
        if (eyeAtlas != null && eyeJson != null)
        {
            Skeleton s = (Skeleton)Reflection.getFieldValue("skeleton", w);
            // The eye is anchored to the eye_anchor bone of the skeleton held in the player's
            // skeleton field.
            Reflection.setFieldValue("eyeBone", w, s.findBone("eye_anchor"));
            loadEyeAnimationOnPlayer();
        }
        else
        {
            Skeleton s = (Skeleton)Reflection.getFieldValue("eyeSkeleton", w);
            // An empty draw order means Spine draws none of the eye's slots, so the old eye
            // disappears while its skeleton object stays in place.
            s.setDrawOrder(new Array());
            Reflection.setFieldValue("eyeSkeleton", w, s);
        }
        return true;
    }

    private void loadEyeAnimationOnPlayer()
    {
        Watcher w = (Watcher)AbstractDungeon.player;
        Reflection.setFieldValue("eyeAtlas", w, new TextureAtlas(Gdx.files.internal(eyeAtlas)));
        SkeletonJson json = new SkeletonJson((TextureAtlas)Reflection.getFieldValue("eyeAtlas", w));

        // Divides by the inherited scale, e.g. Settings.scale 1.0 with scale 1.25 gives 0.8.
        json.setScale(Settings.scale / scale);

        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(eyeJson));
        Skeleton skeleton = new Skeleton(skeletonData);
        skeleton.setColor(Color.WHITE);
        Reflection.setFieldValue("eyeSkeleton", w, skeleton);
        AnimationStateData eyeStateData = new AnimationStateData(skeletonData);
        // Switching between eye animations blends over 0.2 seconds.
        eyeStateData.setDefaultMix(0.2F);
        Reflection.setFieldValue("eyeStateData", w, eyeStateData);
        AnimationState eyeState = new AnimationState(eyeStateData);
        eyeState.setAnimation(0, "None", true);
        Reflection.setFieldValue("eyeState", w, eyeState);
    }
}
