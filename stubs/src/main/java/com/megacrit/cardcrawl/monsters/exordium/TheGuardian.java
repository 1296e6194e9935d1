// Stand-in for the game's class monsters.exordium.TheGuardian (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.exordium;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/**
 * Act 1 boss with two modes. Open (offensive) it attacks; once it has taken dmgThreshold damage
 * it closes up (defensive: block, then a single slam) and opens again, with a higher threshold.
 */
public class TheGuardian extends AbstractMonster {
    public static final String ID = "TheGuardian";
    private static final byte CHARGE_UP = 1;
    private static final byte FIERCE_BASH = 2;
    private static final byte CLOSE_UP = 3;
    private static final byte ROLL_ATTACK = 4;
    private static final byte TWIN_SLAM = 5;
    private boolean isOpen = true;
    private boolean closeUpTriggered = false;
    private int dmgThreshold = 30;
    private int dmgTaken = 0;

    public TheGuardian() {
        super("The Guardian", ID, 240, 0.0F, 95.0F, 440.0F, 350.0F, null, -50.0F, -15.0F);
        this.type = EnemyType.BOSS;
        this.damage.add(new DamageInfo(this, 32));
        this.damage.add(new DamageInfo(this, 9));
        this.damage.add(new DamageInfo(this, 8));
    }

    /** While open, damage counts towards the threshold that makes it close up. */
    @Override
    public void damage(DamageInfo info) {
        int before = this.currentHealth;
        super.damage(info);
        if (this.isOpen && !this.closeUpTriggered) {
            this.dmgTaken += before - this.currentHealth;
            if (this.dmgTaken >= this.dmgThreshold && !this.isDying) {
                this.dmgTaken = 0;
                this.closeUpTriggered = true;
                this.dmgThreshold += 10;
                setMove(CLOSE_UP, Intent.BUFF);
            }
        }
    }

    @Override
    public void takeTurn() {
        switch (this.nextMove) {
            case CHARGE_UP:
                AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 9));
                break;
            case FIERCE_BASH:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                break;
            case CLOSE_UP:
                this.isOpen = false;
                // In the game, Close Up gives the Guardian Sharp Hide and the 20 Block comes as
                // soon as the threshold is reached; this stub has no Sharp Hide and gains the
                // Block only on this turn.
                AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 20));
                break;
            case ROLL_ATTACK:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(1)));
                break;
            case TWIN_SLAM:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(2)));
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(2)));
                this.isOpen = true;
                this.closeUpTriggered = false;
                break;
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        if (!this.isOpen) {
            if (lastMove(CLOSE_UP)) {
                setMove(ROLL_ATTACK, Intent.ATTACK, this.damage.get(1).base);
            } else {
                setMove(null, TWIN_SLAM, Intent.ATTACK_BUFF, this.damage.get(2).base, 2, true);
            }
        } else if (lastMove(CHARGE_UP)) {
            setMove(FIERCE_BASH, Intent.ATTACK, this.damage.get(0).base);
        } else {
            // While open, this stub only alternates Charge Up and Fierce Bash, while the game's
            // Guardian also uses Vent Steam and Whirlwind in that cycle.
            setMove(CHARGE_UP, Intent.DEFEND);
        }
    }
}
