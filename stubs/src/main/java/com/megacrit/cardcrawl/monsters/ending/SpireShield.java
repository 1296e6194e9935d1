// Stand-in for the game's class monsters.ending.SpireShield (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.ending;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Act 4 elite behind the player (left); with the Spire Spear in front the two surround the player. */
public class SpireShield extends AbstractMonster {
    public static final String ID = "SpireShield";
    private static final byte ATTACK = 1;

    public SpireShield() {
        super("Spire Shield", ID, 110, 0.0F, -20.0F, 380.0F, 290.0F, null, -1000.0F, 0.0F);
        this.type = EnemyType.ELITE;
        this.damage.add(new DamageInfo(this, 12));
    }

    @Override
    public void takeTurn() {
        switch (this.nextMove) {
            case ATTACK:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 30));
                break;
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        setMove(ATTACK, Intent.ATTACK_DEFEND, this.damage.get(0).base);
    }

    @Override
    public void die() {
        super.die();
        if (AbstractDungeon.player == null) {
            return;
        }
        // The Shield stood behind the player: the player now faces the Spear.
        for (AbstractMonster m : AbstractDungeon.getMonsters().monsters) {
            if (m instanceof SpireSpear && !m.isDying) {
                AbstractDungeon.player.flipHorizontal = m.drawX < AbstractDungeon.player.drawX;
            }
        }
    }
}
