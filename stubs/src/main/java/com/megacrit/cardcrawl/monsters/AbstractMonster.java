// Stand-in for the game's class monsters.AbstractMonster (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.vfx.combat.BlockedWordEffect;
import com.megacrit.cardcrawl.vfx.combat.StrikeEffect;

import java.util.ArrayList;

/**
 * An enemy: HP, block and powers (from AbstractCreature), its next move and intent, and the
 * damage/heal/die/escape rules. Each monster class writes getMove (picks nextMove) and takeTurn
 * (does it).
 */
public abstract class AbstractMonster extends AbstractCreature {
    public enum EnemyType {
        NORMAL, ELITE, BOSS
    }

    public enum Intent {
        ATTACK, ATTACK_BUFF, ATTACK_DEBUFF, ATTACK_DEFEND, BUFF, DEBUFF, STRONG_DEBUFF, DEBUG, DEFEND, DEFEND_DEBUFF,
        DEFEND_BUFF, ESCAPE, MAGIC, NONE, SLEEP, STUN, UNKNOWN
    }

    public static final float DEATH_TIME = 1.8F;

    public Texture img;
    public EnemyType type = EnemyType.NORMAL;
    public byte nextMove = -1;
    public String moveName;
    public Intent intent = Intent.DEBUG;
    public Intent tipIntent = Intent.DEBUG;
    public ArrayList<DamageInfo> damage = new ArrayList<DamageInfo>();
    public ArrayList<Byte> moveHistory = new ArrayList<Byte>();
    public boolean cannotEscape = false;
    public boolean escapeNext = false;
    public float deathTimer = 0.0F;
    public boolean healthBarVisible = false;
    protected int intentDmg = -1;
    protected int intentBaseDmg = -1;
    protected int intentMultiAmt = 0;
    protected boolean isMultiDmg = false;

    public AbstractMonster(String name, String id, int maxHealth, float hb_x, float hb_y, float hb_w, float hb_h, String imgUrl, float offsetX, float offsetY, boolean ignoreBlights) {
        this.isPlayer = false;
        this.name = name;
        this.id = id;
        this.maxHealth = maxHealth;
        this.currentHealth = maxHealth;
        this.hb_x = hb_x * Settings.scale;
        this.hb_y = hb_y * Settings.scale;
        this.hb_w = hb_w * Settings.scale;
        this.hb_h = hb_h * Settings.scale;
        this.hb = new Hitbox(this.hb_w, this.hb_h);
        this.healthHb = new Hitbox(this.hb_w, 40.0F * Settings.scale);
        if (imgUrl != null) {
            this.img = ImageMaster.loadImage(imgUrl);
        }
        this.drawX = Settings.WIDTH * 0.75F + offsetX * Settings.scale;
        this.drawY = Settings.HEIGHT * 0.3F + offsetY * Settings.scale;
        refreshHitboxLocation();
    }

    public AbstractMonster(String name, String id, int maxHealth, float hb_x, float hb_y, float hb_w, float hb_h, String imgUrl, float offsetX, float offsetY) {
        this(name, id, maxHealth, hb_x, hb_y, hb_w, hb_h, imgUrl, offsetX, offsetY, false);
    }

    public AbstractMonster(String name, String id, int maxHealth, float hb_x, float hb_y, float hb_w, float hb_h, String imgUrl) {
        this(name, id, maxHealth, hb_x, hb_y, hb_w, hb_h, imgUrl, 0.0F, 0.0F, false);
    }

    public abstract void takeTurn();

    protected abstract void getMove(int num);

    public void refreshHitboxLocation() {
        this.hb.move(this.drawX + this.hb_x + this.animX, this.drawY + this.hb_y + this.hb_h / 2.0F + this.animY);
        this.healthHb.move(this.hb.cX, this.hb.cY - this.hb_h / 2.0F - this.healthHb.height / 2.0F);
    }

    /** Start of the fight: first move and intent. */
    public void init() {
        rollMove();
        healthBarUpdatedEvent();
    }

    public void usePreBattleAction() {
    }

    /** Lets the player's blights change the new enemy (e.g. more HP). */
    public void useUniversalPreBattleAction() {
        if (AbstractDungeon.player != null) {
            for (AbstractBlight b : AbstractDungeon.player.blights) {
                b.onCreateEnemy(this);
            }
        }
    }

    /** Picks the next move from a 0..99 roll of the AI random stream. */
    public void rollMove() {
        // When aiRng is null this stub rolls with Math.random, which no seed controls; the game
        // reads aiRng directly and has no such fallback.
        int roll = AbstractDungeon.aiRng != null ? AbstractDungeon.aiRng.random(99) : (int) (Math.random() * 100.0D);
        getMove(roll);
    }

    public void setMove(String moveName, byte nextMove, Intent intent, int baseDamage, int multiplier, boolean isMultiDamage) {
        this.moveName = moveName;
        if (nextMove != -1) {
            this.moveHistory.add(nextMove);
        }
        this.nextMove = nextMove;
        this.intent = intent;
        this.tipIntent = intent;
        this.intentBaseDmg = baseDamage;
        this.intentMultiAmt = isMultiDamage ? multiplier : 0;
        this.isMultiDmg = isMultiDamage;
    }

    public void setMove(String moveName, byte nextMove, Intent intent, int baseDamage) {
        setMove(moveName, nextMove, intent, baseDamage, 0, false);
    }

    public void setMove(String moveName, byte nextMove, Intent intent) {
        setMove(moveName, nextMove, intent, -1, 0, false);
    }

    public void setMove(byte nextMove, Intent intent, int baseDamage) {
        setMove(null, nextMove, intent, baseDamage, 0, false);
    }

    public void setMove(byte nextMove, Intent intent) {
        setMove(null, nextMove, intent, -1, 0, false);
    }

    public boolean lastMove(byte move) {
        return !this.moveHistory.isEmpty() && this.moveHistory.get(this.moveHistory.size() - 1) == move;
    }

    /** The shown intent damage from the intended base damage and current powers. */
    public void createIntent() {
        // Here this only recomputes intentDmg; the game's createIntent also sets up the intent
        // image, its visual effects and the tooltip.
        applyPowers();
    }

    public void applyPowers() {
        for (DamageInfo info : this.damage) {
            info.applyPowers(this, AbstractDungeon.player);
        }
        if (this.intentBaseDmg >= 0) {
            DamageInfo info = new DamageInfo(this, this.intentBaseDmg);
            info.applyPowers(this, AbstractDungeon.player);
            this.intentDmg = info.output;
        } else {
            this.intentDmg = -1;
        }
    }

    public int getIntentDmg() {
        return this.intentDmg;
    }

    public int getIntentBaseDmg() {
        return this.intentBaseDmg;
    }

    /**
     * Takes a hit: powers may cap it, block absorbs it unless it is HP loss, the rest comes off HP.
     * At 0 HP the monster dies.
     */
    @Override
    public void damage(DamageInfo info) {
        if (this.isDying || this.isEscaping) {
            return;
        }
        int damageAmount = Math.max(0, info.output);
        // Only the monster's own powers change the hit here; in the game the attacker's relics and
        // powers can also change the amount before block is taken off.
        for (AbstractPower p : new ArrayList<AbstractPower>(this.powers)) {
            damageAmount = p.onAttacked(info, damageAmount);
        }
        int blocked = 0;
        if (info.type != DamageInfo.DamageType.HP_LOSS) {
            blocked = Math.min(this.currentBlock, damageAmount);
            this.currentBlock -= blocked;
            damageAmount -= blocked;
        }
        this.currentHealth = Math.max(0, this.currentHealth - damageAmount);
        if (AbstractDungeon.effectsQueue != null && this.hb != null) {
            if (damageAmount > 0) {
                AbstractDungeon.effectsQueue.add(new StrikeEffect(this, this.hb.cX, this.hb.cY, damageAmount));
            } else {
                AbstractDungeon.effectsQueue.add(new BlockedWordEffect(this, this.hb.cX, this.hb.cY, "Blocked"));
            }
        }
        healthBarUpdatedEvent();
        if (this.currentHealth <= 0) {
            die();
        }
    }

    public void die() {
        die(true);
    }

    /** Starts dying: death hooks of its powers, then (if asked) the player's relics. */
    public void die(boolean triggerRelics) {
        if (this.isDying) {
            return;
        }
        this.isDying = true;
        this.deathTimer = DEATH_TIME;
        this.intent = Intent.NONE;
        for (AbstractPower p : new ArrayList<AbstractPower>(this.powers)) {
            p.onDeath();
        }
        if (triggerRelics && AbstractDungeon.player != null) {
            for (AbstractRelic r : new ArrayList<AbstractRelic>(AbstractDungeon.player.relics)) {
                r.onMonsterDeath(this);
            }
        }
        this.powers.clear();
    }

    /** Runs away: the monster leaves the fight. */
    public void escape() {
        this.isEscaping = true;
        this.escaped = true;
        this.intent = Intent.ESCAPE;
    }

    public void showHealthBar() {
        this.healthBarVisible = true;
    }

    public void hideHealthBar() {
        this.healthBarVisible = false;
    }

    public void update() {
        refreshHitboxLocation();
        this.hb.update(this.hb.x, this.hb.y);
        updateAnimations();
        this.tint.update();
        if (this.isDying && !this.isDead) {
            // Without Gdx.graphics this stub counts a fixed 1/60 second per update, so the
            // 1.8-second death ends after about 108 updates; the game always uses the frame delta.
            this.deathTimer -= Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1.0F / 60.0F;
            if (this.deathTimer <= 0.0F) {
                this.isDead = true;
            }
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        if (sb == null || this.isDead || this.escaped) {
            return;
        }
        if (this.img != null) {
            sb.setColor(this.tint.color);
            sb.draw(this.img, this.drawX - this.img.getWidth() * Settings.scale / 2.0F + this.animX, this.drawY + this.animY,
                    this.img.getWidth() * Settings.scale, this.img.getHeight() * Settings.scale, 0, 0,
                    this.img.getWidth(), this.img.getHeight(), this.flipHorizontal, this.flipVertical);
            sb.setColor(Color.WHITE);
        }
        if (!this.isDying) {
            renderHealth(sb);
        }
    }
}
