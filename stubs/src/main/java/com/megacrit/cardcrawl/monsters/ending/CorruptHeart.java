// Stand-in for the game's class monsters.ending.CorruptHeart (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.ending;

import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.InvinciblePower;

/** Final boss. Starts with Invincible; alternates a blood shot volley and one heavy echo hit. */
public class CorruptHeart extends AbstractMonster {
    public static final String ID = "CorruptHeart";
    private static final byte BLOOD_SHOTS = 1;
    private static final byte ECHO = 2;
    private boolean firstTurn = true;

    public CorruptHeart() {
        super("Corrupt Heart", ID, 750, 30.0F, -30.0F, 476.0F, 410.0F, null, -50.0F, 30.0F);
        this.type = EnemyType.BOSS;
        this.damage.add(new DamageInfo(this, 2));
        this.damage.add(new DamageInfo(this, 40));
    }

    @Override
    public void usePreBattleAction() {
        // The game also applies Beat of Death here; this stub gives only Invincible.
        AbstractDungeon.actionManager.addToBottom(new ApplyPowerAction(this, this, new InvinciblePower(this, 300)));
    }

    @Override
    public void takeTurn() {
        if (this.nextMove == BLOOD_SHOTS) {
            for (int i = 0; i < 12; i++) {
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
            }
        } else {
            AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(1)));
        }
        rollMove();
    }

    /** The Heart's death ends the fight: any other monster in the room dies with it. */
    @Override
    public void die() {
        super.die();
        if (AbstractDungeon.getMonsters() != null) {
            for (AbstractMonster m : AbstractDungeon.getMonsters().monsters) {
                if (m != this && !m.isDying) {
                    m.die(false);
                }
            }
        }
    }

    @Override
    protected void getMove(int num) {
        // The game's Heart opens with Debilitate and regularly buffs itself; this stub opens with
        // Blood Shots and never buffs.
        if (this.firstTurn) {
            this.firstTurn = false;
            setMove(null, BLOOD_SHOTS, Intent.ATTACK, this.damage.get(0).base, 12, true);
        } else if (lastMove(BLOOD_SHOTS)) {
            setMove(ECHO, Intent.ATTACK, this.damage.get(1).base);
        } else {
            setMove(null, BLOOD_SHOTS, Intent.ATTACK, this.damage.get(0).base, 12, true);
        }
    }
}
