// Stand-in for the Downfall mod's power collector.powers.DoomPower (plain, only the members lorbeDex uses): Doom
// explodes at the owner's turn start: the owner loses HP equal to its amount at once, then Doom goes away.
package collector.powers;

import com.megacrit.cardcrawl.actions.common.LoseHPAction;
import com.megacrit.cardcrawl.actions.common.RemoveSpecificPowerAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.powers.AbstractPower;

public class DoomPower extends AbstractPower {
    public static final String POWER_ID = "collector:DoomPower";

    public DoomPower(AbstractCreature owner, int amount) {
        this.ID = POWER_ID;
        this.name = "Doom";
        this.owner = owner;
        this.amount = amount;
        this.type = PowerType.DEBUFF;
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = "At the start of its turn, loses " + this.amount + " HP.";
    }

    @Override
    public void atStartOfTurn() {
        explode();
    }

    public void explode() {
        new LoseHPAction(this.owner, this.owner, this.amount).update();
        AbstractDungeon.actionManager.addToBottom(new RemoveSpecificPowerAction(this.owner, this.owner, this.ID));
    }
}
