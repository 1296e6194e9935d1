package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

/**
 * Brings a monster's powers in line with a synced list. A power matches an entry when the power's
 * class name equals the entry's power class. Matched amounts are adjusted by the difference, unlisted
 * non-essential powers are dropped, and listed powers the monster lacks are created.
 */
public class ChangePowersAction extends AbstractGameAction {
    public NetworkPower[] powers;
    public AbstractMonster m;

    public boolean isDone = false;

    public ChangePowersAction(NetworkPower[] currentMonPowers, AbstractMonster mon) {
        this.powers = currentMonPowers;
        this.m = mon;
    }

    public void update() {
        // The sync runs only on the first update; later calls only tick the duration.
        if(!this.isDone) {

            for (int i = 0; i < m.powers.size(); i++) {
                boolean losePower = true;
                for (int j = 0; j < this.powers.length; j++) {
                    if (m.powers.get(i).getClass().getName().equals(this.powers[j].powerClass)) {

                        // Set around each in-place change so the change is marked as coming from
                        // sync, and cleared right after it.
                        SpireVariables.noSyncOnPowerChange = true;

                        // Only the difference is applied. With a current amount of 5, a synced 3
                        // reduces by 2 and a synced 7 adds 2; equal amounts change nothing.
                        if (m.powers.get(i).amount > this.powers[j].amount) {
                            new ReducePowerAction(m, m, m.powers.get(i), m.powers.get(i).amount - this.powers[j].amount).update();
                        } else if (m.powers.get(i).amount < this.powers[j].amount) {
                            new ApplyPowerAction(m, m, m.powers.get(i), this.powers[j].amount -  m.powers.get(i).amount).update();
                        }

                        SpireVariables.noSyncOnPowerChange = false;

                        losePower = false;
                    }
                }

                // Removes powers that are not in the synced list, unless they are essential
                if (losePower) {
                    if(!IsPowerEssential(m.powers.get(i))) {
                        // Step back so the power shifted into this slot is not skipped.
                        m.powers.remove(i);
                        i--;
                    }
                    else {
                        SpireLogger.LogClient("Tried to remove an essential power " + m.powers.get(i).getClass().getName());
                    }
                }
            }

            // Applies powers that are non-existant
            for (int j = 0; j < this.powers.length; j++) {
                boolean applyPower = true;
                for (int i = 0; i < m.powers.size(); i++) {
                    if (m.powers.get(i).getClass().getName().equals(this.powers[j].powerClass)) {
                        applyPower = false;
                    }
                }

                // Entries with a null power class are never created.
                if (applyPower && this.powers[j].powerClass != null) {
                    try {
                        // Loaded without running static initializers, and rejected below unless it
                        // extends AbstractPower.
                        Class<?> pow = Class.forName(this.powers[j].powerClass, false, ChangePowersAction.class.getClassLoader());
                        if (!AbstractPower.class.isAssignableFrom(pow)) {
                            SpireLogger.LogClient("Class is not a power: " + this.powers[j].powerClass);
                            continue;
                        }
                        AbstractPower power = this.powers[j].ToStandard(m, m);
                        // A null result means no power could be built, and the entry is skipped.
                        if (power != null) {
                            SpireVariables.noSyncOnPowerChange = true;
                            new ApplyPowerAction(m, m, power).update();
                            SpireVariables.noSyncOnPowerChange = false;
                        }
                    } catch (ClassNotFoundException e) {
                        SpireLogger.LogClient("Couldn't find power class: " + this.powers[j].powerClass);
                    }
                }
            }

            isDone = true;
        }

        this.tickDuration();
    }

    /**
     * Powers without an amount (-1) are flags a monster sets up for itself (minion, modes), so the
     * sync never removes them.
     */
    public static boolean IsPowerEssential(AbstractPower p) {
        return p.amount == -1;
    }
}
