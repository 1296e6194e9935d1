// Stand-in for the game's class powers.AbstractPower (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.powers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;

/**
 * A buff or debuff on a creature: an id, a name, an amount and the turn hooks the game calls.
 * The hooks do nothing here; each power overrides the ones it reacts to.
 */
public abstract class AbstractPower implements Comparable<AbstractPower> {
    public enum PowerType {
        BUFF, DEBUFF
    }

    public AbstractCreature owner;
    public String name;
    public String ID;
    public String description;
    public int amount = -1;
    public int priority = 5;
    public PowerType type = PowerType.BUFF;
    public boolean isTurnBased = false;
    public boolean canGoNegative = false;
    public Texture img;
    public Color color = Color.WHITE.cpy();
    public float flashTimer = 0.0F;

    public void stackPower(int stackAmount) {
        if (this.amount == -1) {
            return;
        }
        this.amount += stackAmount;
        if (!this.canGoNegative && this.amount < 0) {
            this.amount = 0;
        }
        updateDescription();
    }

    public void reducePower(int reduceAmount) {
        this.amount -= reduceAmount;
        if (!this.canGoNegative && this.amount < 0) {
            this.amount = 0;
        }
        updateDescription();
    }

    public void updateDescription() {
    }

    public void onInitialApplication() {
    }

    public void onRemove() {
    }

    public void atStartOfTurn() {
    }

    public void duringTurn() {
    }

    public void atStartOfTurnPostDraw() {
    }

    public void atEndOfTurnPreEndTurnCards(boolean isPlayer) {
    }

    public void atEndOfTurn(boolean isPlayer) {
    }

    public void atEndOfRound() {
    }

    /** Damage this power's owner deals, before the target's powers. */
    public float atDamageGive(float damage, DamageInfo.DamageType type) {
        return damage;
    }

    /** Damage this power's owner takes, before block. */
    public float atDamageReceive(float damage, DamageInfo.DamageType type) {
        return damage;
    }

    /** Damage this power's owner takes, after every other change. */
    public float atDamageFinalReceive(float damage, DamageInfo.DamageType type) {
        return damage;
    }

    public int onAttacked(DamageInfo info, int damageAmount) {
        return damageAmount;
    }

    public void onDeath() {
    }

    public void flash() {
        this.flashTimer = 1.0F;
    }

    public void update(int slot) {
        if (this.flashTimer > 0.0F) {
            this.flashTimer -= 1.0F / 60.0F;
        }
    }

    public void renderIcons(SpriteBatch sb, float x, float y, Color c) {
        if (sb != null && this.img != null) {
            sb.setColor(c);
            sb.draw(this.img, x - 16.0F, y - 16.0F, 32.0F, 32.0F);
        }
    }

    @Override
    public int compareTo(AbstractPower other) {
        return this.priority - other.priority;
    }
}
