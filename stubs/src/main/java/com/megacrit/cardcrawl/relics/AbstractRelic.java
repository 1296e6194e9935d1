// Stand-in for the game's class relics.AbstractRelic (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.relics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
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

/**
 * A relic: id, name, description, counter, image and hitbox, the ways to give it to the player
 * (obtain / instantObtain / reorganizeObtain) and the combat hooks relic classes override.
 */
public abstract class AbstractRelic implements Comparable<AbstractRelic> {
    public enum RelicTier {
        DEPRECATED, STARTER, COMMON, UNCOMMON, RARE, SPECIAL, BOSS, SHOP
    }

    public enum LandingSound {
        CLINK, FLAT, HEAVY, MAGICAL, SOLID
    }

    public static final float PAD_X = 72.0F * Settings.scale;
    public static final String IMG_DIR = "images/relics/";

    public String relicId;
    public String name;
    public String description;
    public String flavorText = "";
    public String imgUrl;
    public int counter = -1;
    public int cost = 0;
    public RelicTier tier;
    public LandingSound landingSFX;
    public Texture img;
    public Texture outlineImg;
    public Hitbox hb = new Hitbox(PAD_X, PAD_X);
    public ArrayList<PowerTip> tips = new ArrayList<PowerTip>();
    public boolean isObtained = false;
    public boolean isDone = false;
    public boolean isSeen = false;
    public boolean usedUp = false;
    public boolean grayscale = false;
    public float currentX;
    public float currentY;
    public float targetX;
    public float targetY;
    public float flashTimer = 0.0F;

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

    /**
     * This stub sets name to the relic id, while the game's constructor reads the name from the
     * loaded relic strings for that id; subclasses here overwrite name afterwards.
     */
    public AbstractRelic(String setId, String imgName, RelicTier tier, LandingSound sfx) {
        this.relicId = setId;
        this.name = setId;
        this.imgUrl = imgName;
        this.tier = tier;
        this.landingSFX = sfx;
        if (imgName != null && !imgName.isEmpty()) {
            this.img = imageOrBlank(IMG_DIR + imgName);
        }
        this.description = getUpdatedDescription();
        this.tips.add(new PowerTip(this.name, this.description));
    }

    /**
     * The empty default here stands in for a method that is abstract in the game's class, so a
     * relic that does not override it gets an empty description and tip.
     */
    public String getUpdatedDescription() {
        return "";
    }

    public abstract AbstractRelic makeCopy();

    /** Gives the relic to the player at once: added at the end of the player's relics, then onEquip. */
    public void instantObtain() {
        if (AbstractDungeon.player != null) {
            instantObtain(AbstractDungeon.player, AbstractDungeon.player.relics.size(), true);
        }
    }

    /** Gives the relic to p in the given slot (replacing what is there), calling onEquip when asked. */
    public void instantObtain(AbstractPlayer p, int slot, boolean callOnEquip) {
        if (slot >= 0 && slot < p.relics.size()) {
            p.relics.set(slot, this);
        } else {
            p.relics.add(this);
        }
        this.isObtained = true;
        this.isDone = true;
        placeInTopPanel(p.relics.indexOf(this));
        if (callOnEquip) {
            onEquip();
        }
    }

    /** The player picks the relic up: it goes to the end of the player's relics, then onEquip. */
    public void obtain() {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null) {
            return;
        }
        p.relics.add(this);
        this.isObtained = true;
        this.isDone = true;
        placeInTopPanel(p.relics.size() - 1);
        onEquip();
    }

    /** Puts the relic at the given slot of p's relics (moving the later ones along). */
    public void reorganizeObtain(AbstractPlayer p, int slot, boolean callOnEquip, int relicAmount) {
        if (slot >= 0 && slot <= p.relics.size()) {
            p.relics.add(slot, this);
        } else {
            p.relics.add(this);
        }
        this.isObtained = true;
        this.isDone = true;
        for (int i = 0; i < p.relics.size(); i++) {
            p.relics.get(i).placeInTopPanel(i);
        }
        if (callOnEquip) {
            onEquip();
        }
    }

    private void placeInTopPanel(int slot) {
        this.targetX = 64.0F * Settings.scale + slot * PAD_X;
        this.targetY = Settings.HEIGHT - 102.0F * Settings.scale;
        this.currentX = this.targetX;
        this.currentY = this.targetY;
        this.hb.move(this.currentX, this.currentY);
    }

    public void onEquip() {
    }

    public void onUnequip() {
    }

    public void atPreBattle() {
    }

    public void atBattleStart() {
    }

    public void atBattleStartPreDraw() {
    }

    public void atTurnStart() {
    }

    public void onPlayerEndTurn() {
    }

    public void onMonsterDeath(AbstractMonster m) {
    }

    public void onVictory() {
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void flash() {
        this.flashTimer = 2.0F;
    }

    public void update() {
        this.hb.update(this.hb.x, this.hb.y);
        if (this.flashTimer > 0.0F) {
            // The timer drops by a fixed 1/60 per update here, while the game's relics subtract
            // the frame's delta time.
            this.flashTimer -= 1.0F / 60.0F;
        }
    }

    public void render(SpriteBatch sb) {
        render(sb, false, Color.BLACK);
    }

    /**
     * This stub ignores renderAmount and outlineColor; the game's class uses them to draw the
     * counter and an outline around the relic.
     */
    public void render(SpriteBatch sb, boolean renderAmount, Color outlineColor) {
        renderAt(sb, this.currentX, this.currentY);
    }

    public void renderInTopPanel(SpriteBatch sb) {
        renderAt(sb, this.currentX, this.currentY);
    }

    private void renderAt(SpriteBatch sb, float x, float y) {
        if (sb == null) {
            return;
        }
        if (this.img != null) {
            sb.setColor(this.grayscale ? Color.GRAY : Color.WHITE);
            sb.draw(this.img, x - 64.0F * Settings.scale, y - 64.0F * Settings.scale, 128.0F * Settings.scale, 128.0F * Settings.scale);
        }
        if (this.counter > -1 && FontHelper.topPanelInfoFont != null) {
            FontHelper.renderFontCentered(sb, FontHelper.topPanelInfoFont, Integer.toString(this.counter), x + 30.0F * Settings.scale, y - 7.0F * Settings.scale, Color.WHITE);
        }
    }

    public void renderTip(SpriteBatch sb) {
        TipHelper.queuePowerTips(this.hb.cX + this.hb.width, this.hb.cY, this.tips);
    }

    @Override
    public int compareTo(AbstractRelic other) {
        return this.name.compareTo(other.name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
