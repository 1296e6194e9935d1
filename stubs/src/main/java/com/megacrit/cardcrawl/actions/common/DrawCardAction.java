// Stand-in for the game's class actions.common.DrawCardAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

/**
 * Draws amount cards from the top of the draw pile into the hand (at most 10 in hand); an empty
 * draw pile is refilled from the shuffled discard pile first.
 */
public class DrawCardAction extends AbstractGameAction {
    public static final int MAX_HAND_SIZE = 10;

    public DrawCardAction(AbstractCreature source, int amount) {
        setValues(AbstractDungeon.player, source, amount);
        this.actionType = ActionType.DRAW;
        this.duration = 0.0F;
    }

    public DrawCardAction(int amount) {
        this(null, amount);
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        AbstractPlayer p = AbstractDungeon.player;
        for (int i = 0; p != null && i < this.amount && p.hand.size() < MAX_HAND_SIZE; i++) {
            if (p.drawPile.isEmpty()) {
                if (p.discardPile.isEmpty()) {
                    break;
                }
                while (!p.discardPile.isEmpty()) {
                    AbstractCard c = p.discardPile.getTopCard();
                    p.discardPile.removeTopCard();
                    p.drawPile.addToRandomSpot(c);
                }
            }
            AbstractCard c = p.drawPile.getTopCard();
            p.drawPile.removeTopCard();
            p.hand.addToHand(c);
        }
        if (p != null) {
            p.hand.applyPowers();
        }
        this.isDone = true;
    }
}
