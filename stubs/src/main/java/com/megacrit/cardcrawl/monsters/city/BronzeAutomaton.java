// Stand-in for the game's class monsters.city.BronzeAutomaton (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.city;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/**
 * Act 2 boss. First turn it braces (block); then it strikes twice, and every fourth turn
 * (counted in numTurns) fires one big beam.
 */
public class BronzeAutomaton extends AbstractMonster {
    public static final String ID = "BronzeAutomaton";
    private static final byte FLAIL = 1;
    private static final byte HYPER_BEAM = 2;
    private static final byte BRACE = 3;
    private int numTurns = 0;
    private boolean firstTurn = true;

    public BronzeAutomaton() {
        super("Bronze Automaton", ID, 300, 0.0F, -30.0F, 270.0F, 400.0F, null, -50.0F, 20.0F);
        this.type = EnemyType.BOSS;
        this.damage.add(new DamageInfo(this, 7));
        this.damage.add(new DamageInfo(this, 45));
    }

    @Override
    public void takeTurn() {
        switch (this.nextMove) {
            case BRACE:
                AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 15));
                break;
            case FLAIL:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                this.numTurns++;
                break;
            case HYPER_BEAM:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(1)));
                this.numTurns = 0;
                break;
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        if (this.firstTurn) {
            this.firstTurn = false;
            // In the game the first move summons two Bronze Orbs; this stub's first move only
            // gains 15 block, and it has no Boost or stunned turn.
            setMove(BRACE, Intent.DEFEND);
        } else if (this.numTurns >= 3) {
            setMove(HYPER_BEAM, Intent.ATTACK, this.damage.get(1).base);
        } else {
            setMove(null, FLAIL, Intent.ATTACK, this.damage.get(0).base, 2, true);
        }
    }
}
