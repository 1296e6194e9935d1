// Stand-in for the game's class actions.unique.AddCardToDeckAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.unique;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/** Adds a card to the player's master deck. */
public class AddCardToDeckAction extends AbstractGameAction {
    private AbstractCard cardToObtain;

    public AddCardToDeckAction(AbstractCard card) {
        this.cardToObtain = card;
        this.actionType = ActionType.CARD_MANIPULATION;
        this.duration = 0.5F;
    }

    @Override
    public void update() {
        if (!this.isDone) {
            if (this.cardToObtain != null && AbstractDungeon.player != null) {
                AbstractDungeon.player.masterDeck.addToTop(this.cardToObtain);
            }
            this.isDone = true;
        }
    }
}
