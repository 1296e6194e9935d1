// Stand-in for the game's class blights.TimeMaze (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.blights;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

/** At most MAX_CARDS cards can be played each turn; counter holds this turn's count. */
public class TimeMaze extends AbstractBlight {
    public static final String ID = "TimeMaze";
    private static final int MAX_CARDS = 15;

    public TimeMaze() {
        super(ID, "Time Maze", "You may not play more than " + MAX_CARDS + " cards each turn.", "maze.png", true);
        this.counter = 0;
    }

    @Override
    public void atTurnStart() {
        this.counter = 0;
    }

    @Override
    public void onPlayCard(AbstractCard card, AbstractMonster m) {
        this.counter++;
    }

    @Override
    public boolean canPlay(AbstractCard card) {
        return this.counter < MAX_CARDS;
    }
}
