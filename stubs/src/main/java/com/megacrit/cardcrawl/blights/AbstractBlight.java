// Stand-in for the game's class blights.AbstractBlight (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.blights;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.PowerTip;
import com.megacrit.cardcrawl.helpers.TipHelper;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import java.util.ArrayList;

/** A blight (a harmful relic): id, name, description, counter, image and hitbox, and the ways to give it to the player. */
public class AbstractBlight {
    public static final float PAD_X = 72.0F * Settings.scale;

    public String blightID;
    public String name;
    public String description;
    public int counter = -1;
    public int increment = 0;
    public boolean unique;
    public boolean isObtained = false;
    public boolean isDone = false;
    public Texture img;
    public Texture outlineImg;
    public Hitbox hb = new Hitbox(PAD_X, PAD_X);
    public ArrayList<PowerTip> tips = new ArrayList<PowerTip>();
    public float currentX;
    public float currentY;

    private static Texture blankImg;

    /** The image at path, or a blank placeholder when the stand-in has no such art (null without a GL context). */
    static Texture imageOrBlank(String path) {
        if (Gdx.gl == null || Gdx.files == null) {
            return null;
        }
        if (Gdx.files.internal(path).exists()) {
            return ImageMaster.loadImage(path);
        }
        if (blankImg == null) {
            Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            blankImg = new Texture(p);
            p.dispose();
        }
        return blankImg;
    }

    public AbstractBlight(String setId, String name, String description, String imgName, boolean unique) {
        this.blightID = setId;
        this.name = name;
        this.description = description;
        this.unique = unique;
        if (imgName != null) {
            this.img = imageOrBlank("images/blights/" + imgName);
        }
        this.tips.add(new PowerTip(name, description));
    }

    /** The player picks the blight up: added after the player's blights, then onEquip. */
    public void obtain() {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null) {
            return;
        }
        p.blights.add(this);
        this.isObtained = true;
        this.isDone = true;
        place(p.blights.size() - 1);
        onEquip();
    }

    /** Gives the blight to p in the given slot (replacing what is there), calling onEquip when asked. */
    public void instantObtain(AbstractPlayer p, int i, boolean callOnEquip) {
        if (i >= 0 && i < p.blights.size()) {
            p.blights.set(i, this);
        } else {
            p.blights.add(this);
        }
        this.isObtained = true;
        this.isDone = true;
        place(p.blights.indexOf(this));
        if (callOnEquip) {
            onEquip();
        }
    }

    /** A boss gives the blight: a unique blight the player holds already stacks instead. */
    public void bossObtainLogic() {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null) {
            return;
        }
        AbstractBlight held = p.getBlight(this.blightID);
        if (held != null && !this.unique) {
            held.stack();
        } else if (held == null) {
            obtain();
        }
    }

    private void place(int slot) {
        this.currentX = 64.0F * Settings.scale + slot * PAD_X;
        this.currentY = Settings.HEIGHT - 176.0F * Settings.scale;
        this.hb.move(this.currentX, this.currentY);
    }

    public void onEquip() {
    }

    public void stack() {
        this.counter = Math.max(this.counter, 0) + 1;
    }

    public void incrementUp() {
        this.increment++;
    }

    public void setIncrement(int newInc) {
        this.increment = newInc;
    }

    public void onCreateEnemy(AbstractMonster m) {
    }

    public void atTurnStart() {
    }

    public void onPlayCard(AbstractCard card, AbstractMonster m) {
    }

    public boolean canPlay(AbstractCard card) {
        return true;
    }

    public void update() {
        this.hb.update(this.hb.x, this.hb.y);
    }

    public void render(SpriteBatch sb) {
        render(sb, false, Color.BLACK);
    }

    public void render(SpriteBatch sb, boolean renderAmount, Color outlineColor) {
        // renderAmount and outlineColor are ignored and outlineImg is never drawn, unlike the
        // game, whose blight render draws the outline in outlineColor before the image.
        if (sb != null && this.img != null) {
            sb.setColor(Color.WHITE);
            sb.draw(this.img, this.currentX - 64.0F * Settings.scale, this.currentY - 64.0F * Settings.scale, 128.0F * Settings.scale, 128.0F * Settings.scale);
        }
    }

    public void renderInTopPanel(SpriteBatch sb) {
        render(sb, false, Color.BLACK);
        if (sb != null && this.counter > -1 && FontHelper.topPanelInfoFont != null) {
            FontHelper.renderFontCentered(sb, FontHelper.topPanelInfoFont, Integer.toString(this.counter), this.currentX + 30.0F * Settings.scale, this.currentY - 7.0F * Settings.scale, Color.WHITE);
        }
    }

    public void renderTip(SpriteBatch sb) {
        TipHelper.queuePowerTips(this.hb.cX + this.hb.width, this.hb.cY, this.tips);
    }
}
