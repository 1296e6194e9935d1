// Stand-in for the game's class stances.AbstractStance (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.stances;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.helpers.PowerTip;

import java.util.ArrayList;

/** The Watcher's stance: id, name, the damage it changes, enter/exit hooks and its particle timers. */
public abstract class AbstractStance {
    public String ID;
    public String name;
    public String description;
    public ArrayList<PowerTip> tips = new ArrayList<PowerTip>();
    public Color c = new Color(1.0F, 1.0F, 1.0F, 0.0F);
    protected float particleTimer = 0.0F;
    protected float particleTimer2 = 0.0F;

    public abstract void updateDescription();

    /** The stance for a stance id (Neutral for an unknown one). */
    public static AbstractStance getStanceFromName(String name) {
        if (CalmStance.STANCE_ID.equals(name)) {
            return new CalmStance();
        } else if (WrathStance.STANCE_ID.equals(name)) {
            return new WrathStance();
        } else if (DivinityStance.STANCE_ID.equals(name)) {
            return new DivinityStance();
        }
        return new NeutralStance();
    }

    public float atDamageGive(float damage, DamageInfo.DamageType type) {
        return damage;
    }

    public float atDamageReceive(float damage, DamageInfo.DamageType damageType) {
        return damage;
    }

    public void atStartOfTurn() {
    }

    public void onEndOfTurn() {
    }

    public void onEnterStance() {
    }

    public void onExitStance() {
    }

    public void onPlayCard() {
    }

    public void update() {
        updateAnimation();
    }

    public void updateAnimation() {
    }

    public void stopIdleSfx() {
    }

    public void render(SpriteBatch sb) {
    }

    protected static float deltaTime() {
        return Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 1.0F / 60.0F;
    }
}
