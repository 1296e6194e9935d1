// Stand-in for the game's class actions.common.DiscardAtEndOfTurnAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;

/** At the end of the player's turn, moves every hand card that is not retained to the discard pile. */
public class DiscardAtEndOfTurnAction extends AbstractGameAction {
    public DiscardAtEndOfTurnAction() {
        this.actionType = ActionType.DISCARD;
        this.duration = 0.0F;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        AbstractPlayer p = AbstractDungeon.player;
        if (p != null) {
            for (AbstractCard c : new ArrayList<AbstractCard>(p.hand.group)) {
                if (c.retain || c.selfRetain) {
                    c.retain = false;
                } else {
                    p.hand.moveToDiscardPile(c);
                }
            }
        }
        this.isDone = true;
    }
}
