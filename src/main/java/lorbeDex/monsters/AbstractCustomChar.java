/*
 * Builds a creature from a player character for display. It copies the player's image, texture
 * atlas and skeleton, builds fresh animation state over that skeleton, and starts a looping idle
 * animation by trying several common names. Health is 1000 and block 10000, the turn hooks are
 * empty, and update runs only reticle, animation and tint updates. The order in the constructor
 * matters: the skeleton must be assigned before loadAnimation, and loadAnimation must run before
 * TryLoadIdleAnim.
 */
package lorbeDex.monsters;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import lorbeDex.util.FieldManager;

public class AbstractCustomChar extends CharacterEntity
{
    static final long serialVersionUID = 31L;

    private static final float HB_X = 0;
    private static final float HB_Y = -25.0F;
    private static final float HB_W = 260.0F;
    private static final float HB_H = 170.0F;

    public AbstractCustomChar(AbstractPlayer player)
    {
        // The name comes from the player's chosen class enum and the hitbox from the player's own
        // hitbox values. The image is passed as null and is set from the player just below.
        super(player.chosenClass.name(), player.id, 1000, player.hb_x, player.hb_y, player.hb_w, player.hb_h, null, 5000, 5000);
        this.currentHealth = 1000;
        this.currentBlock = 10000;

        this.img = player.img;
        // atlas and skeleton are protected fields of AbstractCreature, so they are read through
        // FieldManager. This entity holds the same skeleton object as the player rather than
        // loading its own.
        this.atlas = (TextureAtlas)FieldManager.getField("atlas", player, AbstractCreature.class);
        this.skeleton = (Skeleton)FieldManager.getField("skeleton", player, AbstractCreature.class);
        // The scale argument is ignored by the override below. The skeleton must already be set
        // here, or skeleton.getData() fails on null.
        this.loadAnimation(1.0F);
        this.ghostAtlasLoc = "images/characters/defect/idle/skeleton.atlas";
        TryLoadIdleAnim();
    }

    /**
     * Ignores scale and the atlas, and only builds the state data and animation state from the
     * skeleton that is already set. TryLoadIdleAnim then puts its animation on track 0 of this
     * state.
     */
    protected void loadAnimation(float scale) {
        this.stateData = new AnimationStateData(skeleton.getData());
        this.state = new AnimationState(this.stateData);
    }

    public void usePreBattleAction() {
    }

    public void takeTurn() {
    }

    protected void getMove(int num) {
    }

    public void die() {
        super.die();
        CardCrawlGame.sound.play("JAW_WORM_DEATH");
    }

    /**
     * super.update is not called, so no parent per-frame logic runs beyond these three updates.
     */
    public void update() {
        this.updateReticle();
        this.updateAnimations();
        this.tint.update();
    }

    @Override
    public void SetScale(float scale) {
    }

    @Override
    public void LoadSkin(Integer indx) {

    }

    // Tries the common idle animation names in turn until one exists on the skeleton
    public void TryLoadIdleAnim(){
        // Spine throws IllegalArgumentException when a named animation is missing, and each catch
        // moves on to the next name. setMix throws the same exception when the skeleton has no
        // "Hit" animation, so a skeleton without "Hit" falls through to the later names even if an
        // idle track was set. If all five attempts throw, the exception is dropped and nothing
        // more is tried.
        try{
            AnimationState.TrackEntry e = this.state.setAnimation(0, "Idle", true);
            this.stateData.setMix("Hit", "Idle", 0.1F);
            e.setTimeScale(0.6F);
            // The loop starts at a random point and plays at 0.6 speed. For example, a 2-second
            // idle with a random value of 0.25 starts at 0.5 seconds.
            e.setTime(e.getEndTime() * MathUtils.random());
        }catch (IllegalArgumentException ignored){
            try{
                AnimationState.TrackEntry e = this.state.setAnimation(0, "idle", true);
                this.stateData.setMix("Hit", "idle", 0.1F);
                e.setTimeScale(0.6F);
                e.setTime(e.getEndTime() * MathUtils.random());
            }catch (IllegalArgumentException ignored2){
                try{
                    AnimationState.TrackEntry e = this.state.setAnimation(0, "animation", true);
                    this.stateData.setMix("Hit", "animation", 0.1F);
                    e.setTimeScale(0.6F);
                    e.setTime(e.getEndTime() * MathUtils.random());
                }catch (IllegalArgumentException ignored3){
                    try{
                        AnimationState.TrackEntry e = this.state.setAnimation(0, "None", true);
                        this.stateData.setMix("Hit", "None", 0.1F);
                        e.setTimeScale(0.6F);
                        e.setTime(e.getEndTime() * MathUtils.random());
                    }catch (IllegalArgumentException ignored4){
                        try{
                            AnimationState.TrackEntry e = this.state.setAnimation(0, "none", true);
                            this.stateData.setMix("Hit", "none", 0.1F);
                            e.setTimeScale(0.6F);
                            e.setTime(e.getEndTime() * MathUtils.random());
                        }catch (IllegalArgumentException ignored5){}
                    }
                }
            }
        }
    }
}
