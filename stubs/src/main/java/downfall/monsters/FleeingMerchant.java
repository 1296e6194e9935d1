// Stand-in for the Downfall mod's monster downfall.monsters.FleeingMerchant (plain, only the members lorbeDex uses): the
// merchant of the evil modes keeps its HP between fights in CURRENT_HP; it attacks, and flees when its next move is ESCAPE.
package downfall.monsters;

import com.megacrit.cardcrawl.actions.common.DamageAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

public class FleeingMerchant extends AbstractMonster {
    public static final String ID = "downfall:FleeingMerchant";
    public static final int START_HP = 400;
    public static int CURRENT_HP = START_HP;

    private static final byte ATTACK = 1;
    private static final byte ESCAPE = 99;
    private static final int TURNS_BEFORE_ESCAPE = 3;

    public FleeingMerchant() {
        super("Merchant", ID, START_HP, 0.0F, 0.0F, 200.0F, 250.0F, null, 0.0F, 0.0F);
        this.maxHealth = Math.max(START_HP, CURRENT_HP);
        this.currentHealth = CURRENT_HP;
        this.damage.add(new DamageInfo(this, 10));
    }

    @Override
    public void takeTurn() {
        if (this.nextMove == ESCAPE) {
            escape();
        } else if (AbstractDungeon.player != null) {
            AbstractDungeon.actionManager.addToBottom(new DamageAction(AbstractDungeon.player, this.damage.get(0)));
        }
        rollMove();
    }

    /** The HP it keeps for the next fight follows every hit. */
    @Override
    public void damage(DamageInfo info) {
        super.damage(info);
        CURRENT_HP = this.currentHealth;
    }

    @Override
    protected void getMove(int num) {
        if (this.moveHistory.size() >= TURNS_BEFORE_ESCAPE) {
            setMove(ESCAPE, Intent.ESCAPE);
        } else {
            setMove(ATTACK, Intent.ATTACK, this.damage.get(0).base);
        }
    }
}
