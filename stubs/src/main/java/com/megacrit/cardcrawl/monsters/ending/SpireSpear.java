// Stand-in for the game's class monsters.ending.SpireSpear (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.monsters.ending;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** Act 4 elite to the player's right; with the Spire Shield behind the player the two surround the player. */
public class SpireSpear extends AbstractMonster {
    public static final String ID = "SpireSpear";
    private static final byte ATTACK = 1;

    public SpireSpear() {
        super("Spire Spear", ID, 160, 0.0F, -20.0F, 380.0F, 290.0F, null, 0.0F, 0.0F);
        this.type = EnemyType.ELITE;
        this.damage.add(new DamageInfo(this, 10));
    }

    @Override
    public void takeTurn() {
        switch (this.nextMove) {
            case ATTACK:
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
                break;
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        setMove(null, ATTACK, Intent.ATTACK, this.damage.get(0).base, 2, true);
    }

    @Override
    public void die() {
        super.die();
        if (AbstractDungeon.player == null) {
            return;
        }
        // With the Spear gone the player faces right again.
        AbstractDungeon.player.flipHorizontal = false;
    }
}
