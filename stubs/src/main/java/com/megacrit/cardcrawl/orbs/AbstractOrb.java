// Stand-in for the game's class orbs.AbstractOrb (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.orbs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.vfx.BobEffect;

/**
 * A Defect orb circling the player: its passive (end of turn) and evoke amounts, and its spot
 * (cX, cY) in the player's orb slots.
 */
public abstract class AbstractOrb {
    public String name;
    public String description;
    public String ID;
    public float cX = 0.0F;
    public float cY = 0.0F;
    public float tX;
    public float tY;
    public int evokeAmount = 0;
    public int passiveAmount = 0;
    protected int baseEvokeAmount = 0;
    protected int basePassiveAmount = 0;
    public Hitbox hb = new Hitbox(96.0F * Settings.scale, 96.0F * Settings.scale);
    public Color c = Color.WHITE.cpy();
    public boolean showEvokeValue = false;
    protected Texture img;
    protected BobEffect bobEffect = new BobEffect();
    protected float angle;
    protected float scale;
    protected float fontScale = 0.7F;

    public abstract void updateDescription();

    public abstract void onEvoke();

    public abstract AbstractOrb makeCopy();

    public abstract void render(SpriteBatch sb);

    public abstract void playChannelSFX();

    public void onStartOfTurn() {
    }

    public void onEndOfTurn() {
    }

    /**
     * Focus is ignored here, so both amounts just reset to their bases; the game adds the player's
     * Focus to them and keeps them at zero or more.
     */
    public void applyFocus() {
        this.passiveAmount = this.basePassiveAmount;
        this.evokeAmount = this.baseEvokeAmount;
    }

    /** Puts the orb in slot slotNum of maxOrbs around the player. */
    public void setSlot(int slotNum, int maxOrbs) {
        float dist = 160.0F * Settings.scale + maxOrbs * 10.0F * Settings.scale;
        float a = 100.0F + maxOrbs * 12.0F;
        float offsetAngle = a / 2.0F;
        a *= slotNum / (maxOrbs - 1.0F == 0.0F ? 1.0F : maxOrbs - 1.0F);
        a += 90.0F - offsetAngle;
        // With no player, slots are laid out around the origin instead; the game reads the
        // player's position without such a check.
        float px = AbstractDungeon.player != null ? AbstractDungeon.player.drawX : 0.0F;
        float py = AbstractDungeon.player != null ? AbstractDungeon.player.drawY + AbstractDungeon.player.hb_h / 2.0F : 0.0F;
        this.tX = dist * (float) Math.cos(Math.toRadians(a)) + px;
        this.tY = dist * (float) Math.sin(Math.toRadians(a)) + py;
        if (maxOrbs == 1) {
            this.tX = px;
            this.tY = 160.0F * Settings.scale + py;
        }
        this.hb.move(this.tX, this.tY);
    }

    public void update() {
        this.hb.update(this.hb.x, this.hb.y);
        this.fontScale = 0.7F;
    }

    /** Moves towards its slot and bobs. */
    public void updateAnimation() {
        this.bobEffect.update();
        this.cX += (this.tX - this.cX) * 0.2F;
        this.cY += (this.tY - this.cY) * 0.2F;
        if (this.scale < Settings.scale) {
            this.scale = Math.min(Settings.scale, this.scale + 0.05F);
        }
    }

    public void showEvokeValue() {
        this.showEvokeValue = true;
    }

    public void hideEvokeValues() {
        this.showEvokeValue = false;
    }

    /** Draws the passive (or evoke) amount under the orb. */
    protected void renderText(SpriteBatch sb) {
        if (sb == null || FontHelper.cardEnergyFont_L == null) {
            return;
        }
        String text = Integer.toString(this.showEvokeValue ? this.evokeAmount : this.passiveAmount);
        FontHelper.renderFontCentered(sb, FontHelper.cardEnergyFont_L, text, this.cX + 36.0F * Settings.scale, this.cY + this.bobEffect.y / 2.0F - 40.0F * Settings.scale, this.c);
    }

    protected void renderImage(SpriteBatch sb, Texture t) {
        if (sb != null && t != null) {
            sb.setColor(this.c);
            sb.draw(t, this.cX - 48.0F, this.cY - 48.0F + this.bobEffect.y, 48.0F, 48.0F, 96.0F, 96.0F, this.scale, this.scale, this.angle, 0, 0, 96, 96, false, false);
        }
    }
}
