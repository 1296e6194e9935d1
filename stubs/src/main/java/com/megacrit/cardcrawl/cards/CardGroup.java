// Stand-in for the game's class cards.CardGroup (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.cards;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.random.Random;

import java.util.ArrayList;
import java.util.Collections;

/** A pile of cards (deck, hand, draw, discard, exhaust); the top card is the last one in group. */
public class CardGroup {
    public enum CardGroupType {
        DRAW_PILE, MASTER_DECK, HAND, DISCARD_PILE, EXHAUST_PILE, CARD_POOL, UNSPECIFIED
    }

    public ArrayList<AbstractCard> group = new ArrayList<AbstractCard>();
    public CardGroupType type;

    public CardGroup(CardGroupType type) {
        this.type = type;
    }

    public CardGroup(CardGroup g, CardGroupType type) {
        this.type = type;
        for (AbstractCard c : g.group) {
            this.group.add(c.makeStatEquivalentCopy());
        }
    }

    public void addToTop(AbstractCard c) {
        this.group.add(c);
    }

    public void addToBottom(AbstractCard c) {
        this.group.add(0, c);
    }

    public void addToHand(AbstractCard c) {
        this.group.add(c);
    }

    /** Puts the card at a random place in the pile (card random stream when a run is on). */
    public void addToRandomSpot(AbstractCard c) {
        if (this.group.isEmpty()) {
            this.group.add(c);
        } else if (AbstractDungeon.cardRandomRng != null) {
            this.group.add(AbstractDungeon.cardRandomRng.random(this.group.size() - 1), c);
        } else {
            this.group.add((int) (Math.random() * this.group.size()), c);
        }
    }

    public void removeCard(AbstractCard c) {
        this.group.remove(c);
    }

    /** Removes the first card with this card id. */
    public void removeCard(String targetID) {
        for (int i = 0; i < this.group.size(); i++) {
            if (this.group.get(i).cardID.equals(targetID)) {
                this.group.remove(i);
                return;
            }
        }
    }

    public void removeTopCard() {
        this.group.remove(this.group.size() - 1);
    }

    public void clear() {
        this.group.clear();
    }

    /** Takes the card out of this pile, ready to be put into another one. */
    public void resetCardBeforeMoving(AbstractCard c) {
        this.group.remove(c);
        c.unhover();
        c.stopGlowing();
    }

    public void moveToDiscardPile(AbstractCard c) {
        resetCardBeforeMoving(c);
        // The card goes into the discard pile at once; the game's version sends it there through
        // the room's soul animation instead.
        AbstractDungeon.player.discardPile.addToTop(c);
    }

    public void moveToExhaustPile(AbstractCard c) {
        // No onExhaust hooks of relics, powers or the card itself run here, unlike the game's
        // moveToExhaustPile, which triggers them.
        resetCardBeforeMoving(c);
        AbstractDungeon.player.exhaustPile.addToTop(c);
    }

    public void moveToHand(AbstractCard c, CardGroup group) {
        group.resetCardBeforeMoving(c);
        AbstractDungeon.player.hand.addToHand(c);
    }

    public void moveToHand(AbstractCard c) {
        moveToHand(c, this);
    }

    public void moveToDeck(AbstractCard c, boolean randomSpot) {
        resetCardBeforeMoving(c);
        if (randomSpot) {
            AbstractDungeon.player.drawPile.addToRandomSpot(c);
        } else {
            AbstractDungeon.player.drawPile.addToTop(c);
        }
    }

    public AbstractCard getTopCard() {
        return this.group.get(this.group.size() - 1);
    }

    public AbstractCard getBottomCard() {
        return this.group.get(0);
    }

    public AbstractCard getRandomCard(Random rng) {
        return this.group.get(rng.random(this.group.size() - 1));
    }

    public AbstractCard getRandomCard(boolean useRng) {
        if (useRng && AbstractDungeon.cardRandomRng != null) {
            return getRandomCard(AbstractDungeon.cardRandomRng);
        }
        return this.group.get((int) (Math.random() * this.group.size()));
    }

    public AbstractCard findCardById(String id) {
        for (AbstractCard c : this.group) {
            if (c.cardID.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public boolean contains(String targetID) {
        return findCardById(targetID) != null;
    }

    public int size() {
        return this.group.size();
    }

    public boolean isEmpty() {
        return this.group.isEmpty();
    }

    public void shuffle(Random rng) {
        Collections.shuffle(this.group, new java.util.Random(rng.randomLong()));
    }

    public void applyPowers() {
        for (AbstractCard c : this.group) {
            c.applyPowers();
        }
    }

    public void update() {
        for (AbstractCard c : this.group) {
            c.update();
        }
    }

    public void render(SpriteBatch sb) {
        for (AbstractCard c : this.group) {
            c.render(sb);
        }
    }
}
