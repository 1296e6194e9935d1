// Stand-in for the game's class monsters.MonsterGroup (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.powers.AbstractPower;

import java.util.ArrayList;

/** The monsters of a fight. */
public class MonsterGroup {
    public ArrayList<AbstractMonster> monsters = new ArrayList<AbstractMonster>();
    public AbstractMonster hoveredMonster;

    public MonsterGroup(AbstractMonster[] input) {
        for (AbstractMonster m : input) {
            this.monsters.add(m);
        }
    }

    public MonsterGroup(AbstractMonster m) {
        this(new AbstractMonster[] {m});
    }

    public void init() {
        for (AbstractMonster m : this.monsters) {
            m.init();
        }
    }

    public void usePreBattleAction() {
        for (AbstractMonster m : this.monsters) {
            m.usePreBattleAction();
            m.useUniversalPreBattleAction();
        }
    }

    public void add(AbstractMonster m) {
        this.monsters.add(m);
    }

    public void addMonster(AbstractMonster m) {
        this.monsters.add(m);
    }

    public void addMonster(int newIndex, AbstractMonster m) {
        if (newIndex < 0 || newIndex > this.monsters.size()) {
            newIndex = this.monsters.size();
        }
        this.monsters.add(newIndex, m);
    }

    public AbstractMonster getMonster(String id) {
        for (AbstractMonster m : this.monsters) {
            if (m.id != null && m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A random monster that is not dying or gone, or null. */
    public AbstractMonster getRandomMonster(boolean aliveOnly) {
        ArrayList<AbstractMonster> pool = new ArrayList<AbstractMonster>();
        for (AbstractMonster m : this.monsters) {
            if (!aliveOnly || !m.isDeadOrEscaped()) {
                pool.add(m);
            }
        }
        if (pool.isEmpty()) {
            return null;
        }
        // Without cardRandomRng this stub picks with Math.random, so the choice does not follow
        // the run's seed; the game has no such fallback.
        int i = AbstractDungeon.cardRandomRng != null ? AbstractDungeon.cardRandomRng.random(pool.size() - 1) : (int) (Math.random() * pool.size());
        return pool.get(i);
    }

    /** True when every monster is dead (or gone). */
    public boolean areMonstersDead() {
        for (AbstractMonster m : this.monsters) {
            if (!m.isDead && !m.escaped) {
                return false;
            }
        }
        return true;
    }

    /** True when no monster can still act: each is dying, half dead or escaping. */
    public boolean areMonstersBasicallyDead() {
        for (AbstractMonster m : this.monsters) {
            if (!m.isDying && !m.isEscaping && !m.halfDead) {
                return false;
            }
        }
        return true;
    }

    public boolean haveMonstersEscaped() {
        for (AbstractMonster m : this.monsters) {
            if (!m.escaped) {
                return false;
            }
        }
        return !this.monsters.isEmpty();
    }

    /** End of the round: each monster's end-of-turn triggers, then every round-end hook (player first). */
    public void applyEndOfTurnPowers() {
        for (AbstractMonster m : this.monsters) {
            if (!m.isDying && !m.isEscaping) {
                m.applyEndOfTurnTriggers();
            }
        }
        if (AbstractDungeon.player != null) {
            for (AbstractPower p : new ArrayList<AbstractPower>(AbstractDungeon.player.powers)) {
                p.atEndOfRound();
            }
        }
        for (AbstractMonster m : this.monsters) {
            if (!m.isDying && !m.isEscaping) {
                for (AbstractPower p : new ArrayList<AbstractPower>(m.powers)) {
                    p.atEndOfRound();
                }
            }
        }
    }

    public void applyPowers() {
        for (AbstractMonster m : this.monsters) {
            m.applyPowers();
        }
    }

    public void update() {
        this.hoveredMonster = null;
        for (AbstractMonster m : this.monsters) {
            m.update();
            if (m.hb != null && m.hb.hovered && !m.isDying) {
                this.hoveredMonster = m;
            }
        }
    }

    public void render(SpriteBatch sb) {
        for (AbstractMonster m : this.monsters) {
            m.render(sb);
        }
    }
}
