/*
 * On its first update, this action writes the given status into the global
 * SpireVariables.currGameStatus and then finishes. This keeps the change ordered with the
 * surrounding queued actions.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;

import lorbeDex.util.SpireVariables;

public class SwitchGameStateAction extends AbstractGameAction {
    public SpireVariables.GameStatus status;

    public SwitchGameStateAction(SpireVariables.GameStatus status) {
        this.status = status;
    }

    @Override
    public void update() {
        if (!isDone) {
            SpireVariables.currGameStatus = status;

            isDone = true;
        }
    }

}
