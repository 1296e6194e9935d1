// Stand-in for the Downfall mod's monster downfall.monsters.NeowBoss (plain: the final boss of the evil modes, which
// blocks and strikes in turn).
package downfall.monsters;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.actions.common.GainBlockAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

public class NeowBoss extends AbstractMonster {
    public static final String ID = "downfall:NeowBoss";
    private static final byte STRIKE = 1;
    private static final byte GUARD = 2;

    public NeowBoss() {
        super("Neow", ID, 750, 0.0F, 0.0F, 400.0F, 400.0F, null, 0.0F, 0.0F);
        this.type = EnemyType.BOSS;
        this.damage.add(new DamageInfo(this, 20));
    }

    @Override
    public void takeTurn() {
        if (this.nextMove == STRIKE && AbstractDungeon.player != null) {
            AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
        } else if (this.nextMove == GUARD) {
            AbstractDungeon.actionManager.addToBottom(new GainBlockAction(this, this, 30));
        }
        rollMove();
    }

    @Override
    protected void getMove(int num) {
        // In this stub the boss only alternates between a 20-damage strike and 30 block, while the
        // Downfall mod's Neow boss has a larger set of moves.
        if (lastMove(STRIKE)) {
            setMove(GUARD, Intent.DEFEND);
        } else {
            setMove(STRIKE, Intent.ATTACK, this.damage.get(0).base);
        }
    }
}
