// Stand-in for the game's class com.megacrit.cardcrawl.core.AbstractCreature (plain: HP, block, gold, powers, hitbox,
// draw position and Spine animation state shared by players and monsters).
package com.megacrit.cardcrawl.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.vfx.TintEffect;

import java.util.ArrayList;

public abstract class AbstractCreature {
    public String name;
    public String id;
    public boolean isPlayer;
    public int maxHealth;
    public int currentHealth;
    public int currentBlock;
    public int gold;
    public ArrayList<AbstractPower> powers = new ArrayList<>();
    public boolean isDying = false;
    public boolean isDead = false;
    public boolean halfDead = false;
    public boolean isEscaping = false;
    public boolean escaped = false;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;

    public Hitbox hb;
    public float hb_x, hb_y, hb_w, hb_h;
    public Hitbox healthHb;
    public float drawX, drawY, animX, animY;
    public float dialogX, dialogY;

    public TintEffect tint = new TintEffect();
    public AnimationState state;
    protected AnimationStateData stateData;
    protected Skeleton skeleton;
    protected TextureAtlas atlas;

    private Color reticleColor = new Color(1.0F, 1.0F, 1.0F, 0.0F);
    protected boolean reticleRendered = false;

    /** The plain damage rule: block absorbs first, the rest comes off HP; 0 HP or less is death. */
    public void damage(DamageInfo info) {
        // Only a block-then-HP rule runs here, with no powers, relics or effects, and 0 HP only
        // sets isDead; the game's player and monster damage code also runs those hooks and starts
        // the death sequence.
        int amount = Math.max(0, info.output);
        int blocked = Math.min(currentBlock, amount);
        currentBlock -= blocked;
        amount -= blocked;
        currentHealth = Math.max(0, currentHealth - amount);
        if (currentHealth <= 0) {
            isDead = true;
        }
    }

    public void addBlock(int blockAmount) {
        // A positive amount is simply added here; the game's addBlock also runs power and relic
        // block hooks and caps block at 999.
        if (blockAmount > 0) currentBlock += blockAmount;
    }

    public void loseBlock(int amount) {
        currentBlock = Math.max(0, currentBlock - amount);
    }

    public void loseBlock() {
        currentBlock = 0;
    }

    public void heal(int healAmount) {
        // No power or relic heal hooks run and no heal effect shows here, unlike the game's heal.
        if (isDying || isDead) return;
        currentHealth = Math.min(maxHealth, currentHealth + healAmount);
        healthBarUpdatedEvent();
    }

    public void increaseMaxHp(int amount, boolean showEffect) {
        maxHealth += amount;
        heal(amount);
    }

    public void decreaseMaxHealth(int amount) {
        maxHealth = Math.max(1, maxHealth - amount);
        if (currentHealth > maxHealth) currentHealth = maxHealth;
    }

    /** Called whenever HP changed outside the normal damage path. */
    public void healthBarUpdatedEvent() {
        if (currentHealth > maxHealth) currentHealth = maxHealth;
    }

    public boolean isDeadOrEscaped() {
        return isDying || isDead || halfDead || isEscaping || escaped;
    }

    public boolean hasPower(String targetID) {
        return getPower(targetID) != null;
    }

    public AbstractPower getPower(String targetID) {
        for (AbstractPower p : powers) {
            if (p.ID != null && p.ID.equals(targetID)) return p;
        }
        return null;
    }

    public void applyStartOfTurnPowers() {
        for (AbstractPower p : powers) p.atStartOfTurn();
    }

    public void applyTurnPowers() {
        for (AbstractPower p : powers) p.duringTurn();
    }

    public void applyStartOfTurnPostDrawPowers() {
        for (AbstractPower p : powers) p.atStartOfTurnPostDraw();
    }

    public void applyEndOfTurnTriggers() {
        for (AbstractPower p : powers) {
            if (!isPlayer) p.atEndOfTurnPreEndTurnCards(false);
            p.atEndOfTurn(isPlayer);
        }
    }

    /** Builds the atlas, skeleton, mix data and animation state from the given files. */
    protected void loadAnimation(String atlasUrl, String skeletonUrl, float scale) {
        this.atlas = new TextureAtlas(Gdx.files.internal(atlasUrl));
        SkeletonJson json = new SkeletonJson(this.atlas);
        json.setScale(Settings.scale / scale);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(skeletonUrl));
        this.skeleton = new Skeleton(skeletonData);
        this.skeleton.setColor(Color.WHITE);
        this.stateData = new AnimationStateData(skeletonData);
        this.state = new AnimationState(this.stateData);
    }

    public void updateAnimations() {
        float delta = Gdx.graphics == null ? 0 : Gdx.graphics.getDeltaTime();
        if (state != null) state.update(delta);
        if (skeleton != null) skeleton.setPosition(drawX + animX, drawY + animY);
    }

    /** Fades the targeting reticle in while the hitbox is hovered and out otherwise. */
    public void updateReticle() {
        float delta = Gdx.graphics == null ? 0 : Gdx.graphics.getDeltaTime();
        if (reticleRendered) {
            reticleColor.a = Math.min(1.0F, reticleColor.a + delta * 3.0F);
        } else {
            reticleColor.a = Math.max(0.0F, reticleColor.a - delta * 3.0F);
        }
        reticleRendered = false;
    }

    public void renderReticle(SpriteBatch sb) {
        reticleRendered = true;
        if (hb == null || ImageMaster.WHITE_SQUARE_IMG == null) return;
        float t = 4.0F * Settings.scale;
        Color old = sb.getColor().cpy();
        sb.setColor(reticleColor);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x, hb.y, hb.width, t);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x, hb.y + hb.height - t, hb.width, t);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x, hb.y, t, hb.height);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x + hb.width - t, hb.y, t, hb.height);
        sb.setColor(old);
    }

    /** Draws the HP bar and block under the hitbox. */
    public void renderHealth(SpriteBatch sb) {
        if (hb == null || ImageMaster.WHITE_SQUARE_IMG == null || maxHealth <= 0) return;
        Color old = sb.getColor().cpy();
        float w = hb.width, h = 10.0F * Settings.scale, y = hb.y - 20.0F * Settings.scale;
        sb.setColor(new Color(0, 0, 0, 0.6F));
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x, y, w, h);
        sb.setColor(Color.RED);
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, hb.x, y, w * Math.max(0, currentHealth) / (float) maxHealth, h);
        sb.setColor(old);
        com.megacrit.cardcrawl.helpers.FontHelper.renderFontCentered(sb, com.megacrit.cardcrawl.helpers.FontHelper.healthInfoFont,
                currentHealth + "/" + maxHealth + (currentBlock > 0 ? " [" + currentBlock + "]" : ""), hb.cX, y + h / 2.0F, Color.WHITE);
    }

    public void render(SpriteBatch sb) {
        renderHealth(sb);
    }
}
