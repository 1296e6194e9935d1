// Stand-in for the game's class cards.AbstractCard (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.cards;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

import java.util.UUID;

/**
 * A card: id, name, cost, type/colour/rarity/target, its numbers (base and current damage, block,
 * magic number) and upgrade state. Each card class sets these and writes use/upgrade/makeCopy.
 */
public abstract class AbstractCard implements Comparable<AbstractCard> {
    public enum CardType {
        ATTACK, SKILL, POWER, STATUS, CURSE
    }

    public enum CardColor {
        RED, GREEN, BLUE, PURPLE, COLORLESS, CURSE
    }

    public enum CardRarity {
        BASIC, SPECIAL, COMMON, UNCOMMON, RARE, CURSE
    }

    public enum CardTarget {
        ENEMY, ALL_ENEMY, SELF, NONE, SELF_AND_ENEMY, ALL
    }

    public static final float IMG_WIDTH = 300.0F * Settings.scale;
    public static final float IMG_HEIGHT = 420.0F * Settings.scale;

    public String cardID;
    public String name;
    public String originalName;
    public String rawDescription;
    public String assetUrl;
    public CardType type;
    public CardColor color;
    public CardRarity rarity;
    public CardTarget target;
    public int cost;
    public int costForTurn;
    public int price = 0;
    public int energyOnUse = 0;

    public int baseDamage = -1;
    public int damage = -1;
    public int baseBlock = -1;
    public int block = -1;
    public int baseMagicNumber = -1;
    public int magicNumber = -1;
    public int misc = 0;

    public boolean upgraded = false;
    public int timesUpgraded = 0;
    public boolean upgradedCost = false;
    public boolean upgradedDamage = false;
    public boolean upgradedBlock = false;
    public boolean upgradedMagicNumber = false;
    public boolean isCostModified = false;
    public boolean isCostModifiedForTurn = false;
    public boolean isDamageModified = false;
    public boolean isBlockModified = false;
    public boolean isMagicNumberModified = false;

    public boolean exhaust = false;
    public boolean retain = false;
    public boolean selfRetain = false;
    public boolean isEthereal = false;
    public boolean isInnate = false;
    public boolean purgeOnUse = false;
    public boolean freeToPlayOnce = false;
    public boolean isGlowing = false;
    public boolean inBottleLightning = false;

    public UUID uuid = UUID.randomUUID();
    public Hitbox hb = new Hitbox(IMG_WIDTH, IMG_HEIGHT);
    public float current_x;
    public float current_y;
    public float target_x;
    public float target_y;
    public float drawScale = 0.7F;
    public float targetDrawScale = 0.7F;
    public float angle = 0.0F;
    public String cantUseMessage;
    private boolean hovered = false;

    public AbstractCard(String id, String name, String imgUrl, int cost, String rawDescription, CardType type, CardColor color, CardRarity rarity, CardTarget target) {
        this.cardID = id;
        this.name = name;
        this.originalName = name;
        this.assetUrl = imgUrl;
        this.cost = cost;
        this.costForTurn = cost;
        this.rawDescription = rawDescription;
        this.type = type;
        this.color = color;
        this.rarity = rarity;
        this.target = target;
        initializeDescription();
    }

    public abstract void use(AbstractPlayer p, AbstractMonster m);

    public abstract void upgrade();

    public abstract AbstractCard makeCopy();

    /** A copy with the same upgrades, numbers, cost and uuid. */
    public AbstractCard makeStatEquivalentCopy() {
        // The copy keeps this card's uuid, unlike the game's makeStatEquivalentCopy, which leaves
        // the copy with its own new uuid and keeps the uuid only in makeSameInstanceOf.
        AbstractCard card = makeCopy();
        for (int i = 0; i < this.timesUpgraded; i++) {
            card.upgrade();
        }
        card.name = this.name;
        card.target = this.target;
        card.upgraded = this.upgraded;
        card.timesUpgraded = this.timesUpgraded;
        card.baseDamage = this.baseDamage;
        card.baseBlock = this.baseBlock;
        card.baseMagicNumber = this.baseMagicNumber;
        card.cost = this.cost;
        card.costForTurn = this.costForTurn;
        card.isCostModified = this.isCostModified;
        card.isCostModifiedForTurn = this.isCostModifiedForTurn;
        card.inBottleLightning = this.inBottleLightning;
        card.misc = this.misc;
        card.exhaust = this.exhaust;
        card.retain = this.retain;
        card.selfRetain = this.selfRetain;
        card.isEthereal = this.isEthereal;
        card.rawDescription = this.rawDescription;
        card.uuid = this.uuid;
        return card;
    }

    public boolean canUpgrade() {
        return !this.upgraded && this.type != CardType.CURSE && this.type != CardType.STATUS;
    }

    protected void upgradeName() {
        this.timesUpgraded++;
        this.upgraded = true;
        this.name = this.originalName + "+";
    }

    protected void upgradeDamage(int amount) {
        this.baseDamage += amount;
        this.upgradedDamage = true;
    }

    protected void upgradeBlock(int amount) {
        this.baseBlock += amount;
        this.upgradedBlock = true;
    }

    protected void upgradeMagicNumber(int amount) {
        this.baseMagicNumber += amount;
        this.magicNumber = this.baseMagicNumber;
        this.upgradedMagicNumber = true;
    }

    protected void upgradeBaseCost(int newBaseCost) {
        int diff = this.costForTurn - this.cost;
        this.cost = newBaseCost;
        if (this.costForTurn > 0) {
            this.costForTurn = Math.max(0, this.cost + diff);
        }
        this.upgradedCost = true;
    }

    /** Marks the numbers an upgrade raised as modified, so they show highlighted (upgrade preview). */
    public void displayUpgrades() {
        if (this.upgradedCost) {
            this.isCostModified = true;
        }
        if (this.upgradedDamage) {
            this.damage = this.baseDamage;
            this.isDamageModified = true;
        }
        if (this.upgradedBlock) {
            this.block = this.baseBlock;
            this.isBlockModified = true;
        }
        if (this.upgradedMagicNumber) {
            this.magicNumber = this.baseMagicNumber;
            this.isMagicNumberModified = true;
        }
    }

    /** Turns the raw description into the shown text; nothing more to do in the stand-in. */
    public void initializeDescription() {
    }

    /** Current damage and block from the base numbers and the player's powers. */
    public void applyPowers() {
        // Block is left at baseBlock here, so powers such as Dexterity or Frail never change it;
        // the game's applyPowers also runs block through the player's powers.
        this.damage = this.baseDamage;
        this.block = this.baseBlock;
        this.magicNumber = this.baseMagicNumber;
        if (this.baseDamage >= 0 && AbstractDungeon.player != null) {
            DamageInfo info = new DamageInfo(AbstractDungeon.player, this.baseDamage);
            info.applyPowers(AbstractDungeon.player, null);
            this.damage = info.output;
        }
        this.isDamageModified = this.damage != this.baseDamage;
        this.isBlockModified = this.block != this.baseBlock;
    }

    /** Like applyPowers, with the target monster's powers counted too. */
    public void calculateCardDamage(AbstractMonster mo) {
        applyPowers();
        if (mo != null && this.baseDamage >= 0) {
            DamageInfo info = new DamageInfo(AbstractDungeon.player, this.baseDamage);
            info.applyPowers(AbstractDungeon.player, mo);
            this.damage = info.output;
            this.isDamageModified = this.damage != this.baseDamage;
        }
    }

    public void resetAttributes() {
        this.damage = this.baseDamage;
        this.block = this.baseBlock;
        this.magicNumber = this.baseMagicNumber;
        this.costForTurn = this.cost;
        this.isDamageModified = false;
        this.isBlockModified = false;
        this.isMagicNumberModified = false;
        this.isCostModifiedForTurn = false;
    }

    public boolean hasEnoughEnergy() {
        // Only energy and freeToPlayOnce are checked in this stub, and no cantUseMessage is set
        // when it fails; the game also refuses a card once the turn has ended, or when a power,
        // relic or blight canPlay (such as TimeMaze's) says no.
        return this.freeToPlayOnce || this.costForTurn <= EnergyPanel.getCurrentEnergy();
    }

    /** False for cards aimed at monsters when no monster (or not the picked one) is alive. */
    public boolean cardPlayable(AbstractMonster m) {
        if (this.target == CardTarget.ENEMY || this.target == CardTarget.SELF_AND_ENEMY || this.target == CardTarget.ALL_ENEMY) {
            MonsterGroup group = AbstractDungeon.getMonsters();
            if (group != null && group.areMonstersBasicallyDead()) {
                this.cantUseMessage = "No target.";
                return false;
            }
            if (this.target == CardTarget.ENEMY && m != null && m.isDeadOrEscaped()) {
                this.cantUseMessage = "No target.";
                return false;
            }
        }
        return true;
    }

    public boolean canUse(AbstractPlayer p, AbstractMonster m) {
        // Status and curse cards are always refused here, unlike the game, where a relic can make
        // them playable.
        if (this.type == CardType.STATUS || this.type == CardType.CURSE) {
            this.cantUseMessage = "Can't be played.";
            return false;
        }
        return cardPlayable(m) && hasEnoughEnergy();
    }

    public void beginGlowing() {
        this.isGlowing = true;
    }

    public void stopGlowing() {
        this.isGlowing = false;
    }

    /** Moves the card towards its target spot and refreshes its hover state. */
    public void update() {
        this.current_x += (this.target_x - this.current_x) * 0.25F;
        this.current_y += (this.target_y - this.current_y) * 0.25F;
        this.drawScale += (this.targetDrawScale - this.drawScale) * 0.25F;
        this.hb.resize(IMG_WIDTH * this.drawScale, IMG_HEIGHT * this.drawScale);
        this.hb.move(this.current_x, this.current_y);
        this.hb.update(this.hb.x, this.hb.y);
        this.hovered = this.hb.hovered;
    }

    /** Draws the card as a plain panel with its cost and name. */
    public void render(SpriteBatch sb) {
        if (sb == null) {
            return;
        }
        float w = IMG_WIDTH * this.drawScale;
        float h = IMG_HEIGHT * this.drawScale;
        if (ImageMaster.WHITE_SQUARE_IMG != null) {
            sb.setColor(new Color(0.2F, 0.2F, 0.25F, 0.9F));
            sb.draw(ImageMaster.WHITE_SQUARE_IMG, this.current_x - w / 2.0F, this.current_y - h / 2.0F, w, h);
        }
        if (FontHelper.cardTitleFont != null) {
            FontHelper.renderFontCentered(sb, FontHelper.cardTitleFont, this.name, this.current_x, this.current_y + h * 0.4F, this.upgraded ? Color.GREEN : Color.WHITE);
        }
        if (FontHelper.cardEnergyFont_L != null && this.cost >= 0) {
            FontHelper.renderFontCentered(sb, FontHelper.cardEnergyFont_L, Integer.toString(this.costForTurn), this.current_x - w * 0.4F, this.current_y + h * 0.45F, Color.WHITE);
        }
    }

    public void hover() {
        this.hovered = true;
        this.targetDrawScale = 1.0F;
    }

    public void unhover() {
        this.hovered = false;
        this.targetDrawScale = 0.7F;
    }

    @Override
    public int compareTo(AbstractCard other) {
        return this.cardID.compareTo(other.cardID);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
