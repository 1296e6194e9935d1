// Stand-in for the game's class actions.common.ExhaustAction (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions.common;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;

/**
 * Moves cards from the player's hand to the exhaust pile: all of them when the hand holds no more
 * than amount, random ones when isRandom, else the ones picked on the hand select screen.
 * numExhausted holds how many the last finished ExhaustAction moved.
 */
public class ExhaustAction extends AbstractGameAction {
    public static int numExhausted;

    private AbstractPlayer p;
    private boolean isRandom;
    private boolean anyNumber;
    private boolean canPickZero;
    private boolean screenOpened = false;

    public ExhaustAction(int amount, boolean isRandom, boolean anyNumber, boolean canPickZero) {
        this(AbstractDungeon.player, AbstractDungeon.player, amount, isRandom, anyNumber, canPickZero);
    }

    public ExhaustAction(boolean isRandom, boolean anyNumber, boolean canPickZero) {
        this(99, isRandom, anyNumber, canPickZero);
    }

    public ExhaustAction(AbstractCreature target, AbstractCreature source, int amount, boolean isRandom) {
        this(target, source, amount, isRandom, false, false);
    }

    public ExhaustAction(AbstractCreature target, AbstractCreature source, int amount, boolean isRandom, boolean anyNumber) {
        this(target, source, amount, isRandom, anyNumber, false);
    }

    public ExhaustAction(AbstractCreature target, AbstractCreature source, int amount, boolean isRandom, boolean anyNumber, boolean canPickZero) {
        setValues(target, source, amount);
        this.p = (AbstractPlayer) target;
        this.isRandom = isRandom;
        this.anyNumber = anyNumber;
        this.canPickZero = canPickZero;
        this.actionType = ActionType.EXHAUST;
        this.duration = 0.25F;
        this.startDuration = this.duration;
    }

    @Override
    public void update() {
        if (this.isDone) {
            return;
        }
        if (!this.screenOpened) {
            if (this.p == null || this.p.hand.size() == 0) {
                finish(0);
                return;
            }
            if (!this.anyNumber && this.p.hand.size() <= this.amount) {
                int n = 0;
                for (AbstractCard c : new ArrayList<AbstractCard>(this.p.hand.group)) {
                    this.p.hand.moveToExhaustPile(c);
                    n++;
                }
                finish(n);
                return;
            }
            if (this.isRandom) {
                int n = 0;
                for (int i = 0; i < this.amount && this.p.hand.size() > 0; i++) {
                    this.p.hand.moveToExhaustPile(this.p.hand.getRandomCard(AbstractDungeon.cardRandomRng));
                    n++;
                }
                finish(n);
                return;
            }
            // The prompt here is the fixed English word Exhaust, while the game's action passes
            // its localized UI text to the selection screen.
            AbstractDungeon.handCardSelectScreen.open("Exhaust", this.amount, this.anyNumber, this.canPickZero);
            this.screenOpened = true;
            return;
        }
        if (!AbstractDungeon.handCardSelectScreen.isOpen && !AbstractDungeon.handCardSelectScreen.wereCardsRetrieved) {
            int n = 0;
            for (AbstractCard c : new ArrayList<AbstractCard>(AbstractDungeon.handCardSelectScreen.selectedCards.group)) {
                AbstractDungeon.handCardSelectScreen.selectedCards.group.remove(c);
                if (this.p.hand.group.contains(c)) {
                    this.p.hand.moveToExhaustPile(c);
                } else {
                    this.p.exhaustPile.addToTop(c);
                }
                n++;
            }
            AbstractDungeon.handCardSelectScreen.wereCardsRetrieved = true;
            this.p.hand.applyPowers();
            finish(n);
        }
    }

    private void finish(int n) {
        numExhausted = n;
        this.isDone = true;
    }
}
