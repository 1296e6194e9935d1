// Stand-in for the game's class cards.CardQueueItem (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.cards;

import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** A card waiting in GameActionManager.cardQueue to be played; a card-less item ends the turn. */
public class CardQueueItem {
    public AbstractCard card;
    public AbstractMonster monster;
    public int energyOnUse = 0;
    public boolean ignoreEnergyTotal = false;
    public boolean autoplayCard = false;

    public CardQueueItem() {
    }

    public CardQueueItem(AbstractCard card, AbstractMonster monster) {
        this(card, monster, card != null ? card.costForTurn : 0);
    }

    public CardQueueItem(AbstractCard card, AbstractMonster monster, int setEnergyOnUse) {
        this.card = card;
        this.monster = monster;
        this.energyOnUse = setEnergyOnUse;
    }
}
