/*
 * Runs a discard as a queued action over several update calls. The first call discards directly
 * when the hand is empty, the amount is zero or less, the discard is random, or the whole hand
 * fits. Otherwise it opens the hand select screen and returns. Later calls wait for that screen to
 * close, then move the selected cards to the discard pile. finish records the count and ends the
 * action, so numDiscarded is only meaningful once isDone is set.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;

/**
 * Discards cards from the target player's hand: at random, the whole hand when it holds no more
 * than amount (unless any number may be picked), else through the hand select screen.
 * numDiscarded stays -1 until the discard is done, then holds how many cards were discarded.
 */
public class BetterDiscardAction extends AbstractGameAction {
    public int numDiscarded = -1;

    private final AbstractPlayer p;
    private final boolean isRandom;
    private final boolean canPickZero;
    private final boolean anyNumber;
    /**
     * Splits update into the first pass, which decides and may open the screen, and the later
     * passes that only poll the screen.
     */
    private boolean screenOpened = false;

    public BetterDiscardAction(AbstractCreature target, AbstractCreature source, int amount, boolean isRandom, boolean canPickZero, boolean anyNumber) {
        setValues(target, source, amount);
        // The target must be a player; any other creature makes this cast throw.
        this.p = (AbstractPlayer) target;
        this.isRandom = isRandom;
        this.canPickZero = canPickZero;
        this.anyNumber = anyNumber;
        this.actionType = ActionType.DISCARD;
    }

    @Override
    public void update() {
        if (isDone) {
            return;
        }
        if (!screenOpened) {
            // Nothing to discard, so the action ends at once with a count of 0.
            if (p.hand.size() == 0 || amount <= 0) {
                finish(0);
                return;
            }
            if (isRandom) {
                int n = 0;
                // Stops early when the hand runs out: amount 3 with 2 cards in hand discards 2 and
                // records 2.
                for (int i = 0; i < amount && p.hand.size() > 0; i++) {
                    p.hand.moveToDiscardPile(p.hand.getRandomCard(AbstractDungeon.cardRandomRng));
                    n++;
                }
                finish(n);
                return;
            }
            // With a hand of 2 and amount 3 (or 3 and 3), every card goes without asking;
            // anyNumber skips this so the player can still choose fewer.
            if (!anyNumber && p.hand.size() <= amount) {
                int n = 0;
                // Iterates over a copy because moveToDiscardPile removes each card from the group
                // being walked.
                for (AbstractCard c : new ArrayList<>(p.hand.group)) {
                    p.hand.moveToDiscardPile(c);
                    n++;
                }
                finish(n);
                return;
            }
            // amount is the most that can be picked; anyNumber and canPickZero control whether
            // fewer, or none, may be confirmed.
            AbstractDungeon.handCardSelectScreen.open("Discard", amount, anyNumber, canPickZero);
            screenOpened = true;
            return;
        }
        // Waits until the screen has closed, and wereCardsRetrieved keeps the same selection from
        // being processed twice.
        if (!AbstractDungeon.handCardSelectScreen.isOpen && !AbstractDungeon.handCardSelectScreen.wereCardsRetrieved) {
            int n = 0;
            // Copies the list because each card is removed from selectedCards inside the loop.
            for (AbstractCard c : new ArrayList<>(AbstractDungeon.handCardSelectScreen.selectedCards.group)) {
                AbstractDungeon.handCardSelectScreen.selectedCards.group.remove(c);
                if (p.hand.group.contains(c)) {
                    p.hand.moveToDiscardPile(c);
                } else {
                    // A selected card that is no longer in the hand is put straight on top of the
                    // discard pile.
                    p.discardPile.addToTop(c);
                }
                n++;
            }
            AbstractDungeon.handCardSelectScreen.wereCardsRetrieved = true;
            // Recomputes the values of the cards left in hand after the discards.
            p.hand.applyPowers();
            finish(n);
        }
    }

    private void finish(int n) {
        numDiscarded = n;
        isDone = true;
    }
}
