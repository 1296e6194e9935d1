// Stand-in for the game's class potions.AbstractPotion (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.potions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.PowerTip;

import java.util.ArrayList;

/**
 * A potion: id, name, potency, rarity and its bottle look (size and liquid/hybrid/spots colours),
 * its slot in the player's belt and the use effect each potion class writes.
 */
public abstract class AbstractPotion {
    public enum PotionSize {
        T, S, M, SPHERE, H, BOTTLE, HEART, SNECKO, FAIRY, GHOST, JAR, BOLT, CARD, MOON, SPIKY, EYE, ANVIL
    }

    public enum PotionRarity {
        PLACEHOLDER, COMMON, UNCOMMON, RARE
    }

    public enum PotionColor {
        POISON, BLUE, FIRE, GREEN, EXPLOSIVE, WHITE, FAIRY, ENERGY, SWIFT, STRENGTH, STEROID, SNECKO, SMOKE, ELIXIR,
        BLACK, SKILL, ATTACK, POWER, FEAR, WEAK, ANCIENT, FRUIT, DISTILLED
    }

    public String ID;
    public String name;
    public String description = "";
    public int slot = -1;
    public int potency;
    public PotionRarity rarity;
    public PotionSize size;
    public PotionColor color;
    public Color liquidColor;
    public Color hybridColor;
    public Color spotsColor;
    public ArrayList<PowerTip> tips = new ArrayList<PowerTip>();
    public Hitbox hb = new Hitbox(64.0F * Settings.scale, 64.0F * Settings.scale);
    public boolean isObtained = false;
    public boolean isThrown = false;
    public boolean targetRequired = false;
    public boolean discarded = false;
    public float posX;
    public float posY;
    public float scale = Settings.scale;
    private Texture containerImg;
    private Texture liquidImg;
    private Texture hybridImg;
    private Texture spotsImg;
    private Texture outlineImg;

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

    public AbstractPotion(String name, String id, PotionRarity rarity, PotionSize size, PotionColor color) {
        this.name = name;
        this.ID = id;
        this.rarity = rarity;
        this.size = size;
        this.color = color;
        setColors(color);
        String base = "images/potion/potion_" + size.name().toLowerCase() + "_";
        this.containerImg = imageOrBlank(base + "container.png");
        this.liquidImg = imageOrBlank(base + "liquid.png");
        this.hybridImg = imageOrBlank(base + "hybrid.png");
        this.spotsImg = imageOrBlank(base + "spots.png");
        this.outlineImg = imageOrBlank(base + "outline.png");
    }

    /** The liquid, hybrid and spot colours of each colour scheme. */
    private void setColors(PotionColor color) {
        // Schemes share a few colours here and most leave hybridColor and spotsColor null, which
        // drawLayer then skips; the game gives each potion colour its own liquid, hybrid and spots
        // colours.
        switch (color) {
            case FIRE:
            case EXPLOSIVE:
            case STRENGTH:
            case ATTACK:
                this.liquidColor = new Color(0.9F, 0.25F, 0.2F, 1.0F);
                this.hybridColor = new Color(1.0F, 0.55F, 0.2F, 1.0F);
                break;
            case BLUE:
            case SKILL:
            case SWIFT:
                this.liquidColor = new Color(0.2F, 0.45F, 0.95F, 1.0F);
                break;
            case POISON:
            case GREEN:
            case WEAK:
                this.liquidColor = new Color(0.3F, 0.8F, 0.2F, 1.0F);
                break;
            case ENERGY:
            case ANCIENT:
            case POWER:
                this.liquidColor = new Color(1.0F, 0.85F, 0.3F, 1.0F);
                this.spotsColor = new Color(1.0F, 1.0F, 0.8F, 1.0F);
                break;
            default:
                this.liquidColor = new Color(0.8F, 0.8F, 0.85F, 1.0F);
                break;
        }
    }

    public abstract void use(AbstractCreature target);

    public abstract int getPotency(int ascensionLevel);

    public abstract AbstractPotion makeCopy();

    public int getPotency() {
        // Sacred Bark is not applied here; the game's getPotency() doubles the potency when the
        // player holds that relic.
        return getPotency(AbstractDungeon.ascensionLevel);
    }

    /** Sets potency, description and tips from the current ascension. */
    public void initializeData() {
        this.potency = getPotency();
        this.tips.clear();
        this.tips.add(new PowerTip(this.name, this.description));
    }

    public boolean canUse() {
        return !(this instanceof PotionSlot);
    }

    public boolean canDiscard() {
        return !(this instanceof PotionSlot);
    }

    public void setAsObtained(int potionSlot) {
        this.slot = potionSlot;
        this.isObtained = true;
        adjustPosition(potionSlot);
    }

    public void adjustPosition(int slot) {
        this.posX = 640.0F * Settings.scale + slot * 56.0F * Settings.scale;
        this.posY = Settings.HEIGHT - 32.0F * Settings.scale;
        this.hb.move(this.posX, this.posY);
    }

    public void move(float setX, float setY) {
        this.posX = setX;
        this.posY = setY;
        this.hb.move(setX, setY);
    }

    public void update() {
        this.hb.update(this.hb.x, this.hb.y);
    }

    /** Draws the bottle from its images (none ship with the stand-in, so usually nothing). */
    public void render(SpriteBatch sb) {
        if (sb == null) {
            return;
        }
        drawLayer(sb, this.liquidImg, this.liquidColor);
        drawLayer(sb, this.hybridImg, this.hybridColor);
        drawLayer(sb, this.spotsImg, this.spotsColor);
        drawLayer(sb, this.containerImg, Color.WHITE);
    }

    private void drawLayer(SpriteBatch sb, Texture t, Color c) {
        if (t != null && c != null) {
            sb.setColor(c);
            sb.draw(t, this.posX - 32.0F, this.posY - 32.0F, 64.0F * this.scale, 64.0F * this.scale);
        }
    }
}
