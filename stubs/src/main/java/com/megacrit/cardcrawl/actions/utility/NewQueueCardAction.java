// Stand-in for the game's class actions.utility.NewQueueCardAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.utility;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardQueueItem;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/**
 * Puts a card to play into the action manager's card queue. Without a card it queues the
 * end-of-turn marker, which ends the player's turn once the queue reaches it.
 */
public class NewQueueCardAction extends AbstractGameAction {
    private AbstractCard card;
    private AbstractMonster monster;

    public NewQueueCardAction() {
        this(null, null);
    }

    public NewQueueCardAction(AbstractCard card, AbstractMonster monster) {
        this.card = card;
        this.monster = monster;
        this.actionType = ActionType.WAIT;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            if (this.card == null) {
                AbstractDungeon.actionManager.cardQueue.add(new CardQueueItem());
            } else {
                AbstractDungeon.actionManager.cardQueue.add(new CardQueueItem(this.card, this.monster));
            }
            this.isDone = true;
        }
    }
}
