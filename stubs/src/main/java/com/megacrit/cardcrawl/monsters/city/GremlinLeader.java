// Stand-in for the game's class monsters.city.GremlinLeader (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.city;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/**
 * Act 2 elite leading up to three gremlins (the slots in gremlins). While gremlins live it
 * may encourage them (block for all); otherwise it stabs three times.
 */
public class GremlinLeader extends AbstractMonster {
    public static final String ID = "GremlinLeader";
    private static final byte ENCOURAGE = 1;
    private static final byte STAB = 2;
    public AbstractMonster[] gremlins = new AbstractMonster[3];

    public GremlinLeader() {
        super("Gremlin Leader", ID, 140, 0.0F, -15.0F, 200.0F, 310.0F, null, 35.0F, 0.0F);
        this.type = EnemyType.ELITE;
        this.damage.add(new DamageInfo(this, 6));
    }

    /** The other monsters of the fight become its gremlins. */
    @Override
    public void usePreBattleAction() {
        int slot = 0;
        for (AbstractMonster m : AbstractDungeon.getMonsters().monsters) {
            if (m != this && slot < this.gremlins.length) {
                this.gremlins[slot++] = m;
            }
        }
    }

    public int numAliveGremlins() {
        int count = 0;
        for (AbstractMonster m : this.gremlins) {
            if (m != null && !m.isDying && !m.isEscaping) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void takeTurn() {
        switch (this.nextMove) {
            case ENCOURAGE:
                for (AbstractMonster m : this.gremlins) {
                    if (m != null && !m.isDying && !m.isEscaping) {
                        // The game's Encourage also gives Strength, and the leader has a Rally
                        // move that summons gremlins; this stub only grants block and never
                        // summons.
                        AbstractDungeon.actionManager.addToBottom(new GainBlockAction(m, this, 6));
                    }
                }
                AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 6));
                break;
            case STAB:
                for (int i = 0; i < 3; i++) {
                    AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                }
                break;
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        if (numAliveGremlins() > 0 && !lastMove(ENCOURAGE) && num < 50) {
            setMove(ENCOURAGE, Intent.DEFEND_BUFF);
        } else {
            setMove(null, STAB, Intent.ATTACK, this.damage.get(0).base, 3, true);
        }
    }
}
