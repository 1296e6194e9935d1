// Stand-in for the game's class cards.DamageInfo (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.cards;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.powers.AbstractPower;

/** One hit: who deals it, its base amount, its type, and the amount after powers (output). */
public class DamageInfo {
    public enum DamageType {
        NORMAL, THORNS, HP_LOSS
    }

    public AbstractCreature owner;
    public String name;
    public DamageType type;
    public int base;
    public int output;
    public boolean isModified = false;

    public DamageInfo(AbstractCreature damageSource, int base, DamageType type) {
        this.owner = damageSource;
        this.type = type;
        this.base = base;
        this.output = base;
    }

    public DamageInfo(AbstractCreature damageSource, int base) {
        this(damageSource, base, DamageType.NORMAL);
    }

    /** Output = base changed by the owner's and the target's powers (and a player's stance). */
    public void applyPowers(AbstractCreature owner, AbstractCreature target) {
        float tmp = this.base;
        if (owner != null) {
            for (AbstractPower p : owner.powers) {
                tmp = p.atDamageGive(tmp, this.type);
            }
            if (owner instanceof AbstractPlayer && ((AbstractPlayer) owner).stance != null) {
                tmp = ((AbstractPlayer) owner).stance.atDamageGive(tmp, this.type);
            }
        }
        if (target instanceof AbstractPlayer && ((AbstractPlayer) target).stance != null) {
            tmp = ((AbstractPlayer) target).stance.atDamageReceive(tmp, this.type);
        }
        if (target != null) {
            for (AbstractPower p : target.powers) {
                tmp = p.atDamageReceive(tmp, this.type);
            }
            for (AbstractPower p : target.powers) {
                tmp = p.atDamageFinalReceive(tmp, this.type);
            }
        }
        if (tmp < 0.0F) {
            tmp = 0.0F;
        }
        this.output = (int) Math.floor(tmp);
        this.isModified = this.output != this.base;
    }
}
