// Stand-in for the game's class com.megacrit.cardcrawl.characters.Watcher (plain: a playable character of class WATCHER with a
// second, separate eye skeleton drawn on the body's eye bone).
package com.megacrit.cardcrawl.characters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.megacrit.cardcrawl.core.Settings;

public class Watcher extends AbstractPlayer {
    public static final String FOLDER = "images/characters/watcher/";

    private TextureAtlas eyeAtlas;
    private Skeleton eyeSkeleton;
    private AnimationState eyeState;
    private AnimationStateData eyeStateData;
    private Bone eyeBone;

    public Watcher(String playerName) {
        super(playerName, PlayerClass.WATCHER);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                72, 99, 3, 0.0F, -5.0F, 240.0F, 270.0F);
        loadAnimationIfPresent(FOLDER + "idle/skeleton.atlas", FOLDER + "idle/skeleton.json", 1.0F, "Idle");
        loadEyeAnimation();
    }

    /** Four Strikes, four Defends, Eruption and Vigilance. */
    @Override
    public java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> getStartingDeck() {
        java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> deck = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) deck.add(new com.megacrit.cardcrawl.cards.purple.Strike_Purple());
        for (int i = 0; i < 4; i++) deck.add(new com.megacrit.cardcrawl.cards.purple.Defend_Watcher());
        deck.add(new com.megacrit.cardcrawl.cards.purple.Eruption());
        deck.add(new com.megacrit.cardcrawl.cards.purple.Vigilance());
        return deck;
    }

    private void loadEyeAnimation() {
        // Without gdx files, GL, a body skeleton or both eye files, this returns early and the eye
        // fields stay null; the game's Watcher loads its eye animation without these checks.
        if (Gdx.files == null || Gdx.gl == null || skeleton == null) return;
        String atlasUrl = FOLDER + "eye_anim/skeleton.atlas";
        String jsonUrl = FOLDER + "eye_anim/skeleton.json";
        if (!Gdx.files.internal(atlasUrl).exists() || !Gdx.files.internal(jsonUrl).exists()) return;
        eyeAtlas = new TextureAtlas(Gdx.files.internal(atlasUrl));
        SkeletonJson json = new SkeletonJson(eyeAtlas);
        json.setScale(Settings.scale);
        SkeletonData data = json.readSkeletonData(Gdx.files.internal(jsonUrl));
        eyeSkeleton = new Skeleton(data);
        eyeSkeleton.setColor(Color.WHITE);
        eyeStateData = new AnimationStateData(data);
        eyeState = new AnimationState(eyeStateData);
        if (data.findAnimation("None") != null) eyeState.setAnimation(0, "None", true);
        eyeBone = skeleton.findBone("eye_anchor");
    }

    /** The body image, then the eye skeleton follows the eye bone. */
    public void renderPlayerImage(SpriteBatch sb) {
        super.renderPlayerImage(sb);
        if (eyeState != null) eyeState.update(Gdx.graphics == null ? 0 : Gdx.graphics.getDeltaTime());
        // This method only advances the eye state and moves the eye skeleton; the game's Watcher
        // also poses the eye skeleton and draws it over the body.
        if (eyeSkeleton != null && eyeBone != null) {
            eyeSkeleton.setPosition(skeleton.getX() + eyeBone.getWorldX(), skeleton.getY() + eyeBone.getWorldY());
        }
    }
}
