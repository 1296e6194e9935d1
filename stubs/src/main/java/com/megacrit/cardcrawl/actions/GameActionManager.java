// Stand-in for the game's class actions.GameActionManager (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.actions;

import com.megacrit.cardcrawl.actions.common.DiscardAtEndOfTurnAction;
import com.megacrit.cardcrawl.actions.common.DrawCardAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardQueueItem;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.MonsterQueueItem;
import com.megacrit.cardcrawl.orbs.AbstractOrb;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;

/**
 * The game's action queue. update() (called every frame in combat) runs the current action until
 * it is done (paused while a screen is up), then takes the next one: queued actions first, then turn-start actions, then cards
 * to play (a card-less item ends the player's turn), then the monsters' turns (each works out its attack damage first); when those are
 * through, the round ends and the player's next turn starts.
 */
public class GameActionManager {
    public enum Phase {
        WAITING_ON_USER, EXECUTING_ACTIONS
    }

    public ArrayList<AbstractGameAction> actions = new ArrayList<AbstractGameAction>();
    public ArrayList<AbstractGameAction> preTurnActions = new ArrayList<AbstractGameAction>();
    public ArrayList<CardQueueItem> cardQueue = new ArrayList<CardQueueItem>();
    public ArrayList<MonsterQueueItem> monsterQueue = new ArrayList<MonsterQueueItem>();
    public ArrayList<AbstractCard> cardsPlayedThisTurn = new ArrayList<AbstractCard>();
    public ArrayList<AbstractCard> cardsPlayedThisCombat = new ArrayList<AbstractCard>();
    public AbstractGameAction currentAction;
    public AbstractGameAction previousAction;
    public Phase phase = Phase.WAITING_ON_USER;
    public boolean hasControl = true;
    public boolean turnHasEnded = false;
    public boolean monsterAttacksQueued = false;
    public int turn = 0;

    public void addToBottom(AbstractGameAction action) {
        this.actions.add(action);
    }

    public void addToTop(AbstractGameAction action) {
        this.actions.add(0, action);
    }

    public void addToTurnStart(AbstractGameAction action) {
        this.preTurnActions.add(0, action);
    }

    /** Runs one step; nothing runs while a screen (e.g. a card selection) is up. */
    public void update() {
        if (AbstractDungeon.isScreenUp) {
            return;
        }
        if (this.currentAction == null) {
            getNextAction();
        }
        if (this.currentAction != null) {
            this.phase = Phase.EXECUTING_ACTIONS;
            this.currentAction.update();
            if (this.currentAction.isDone) {
                this.previousAction = this.currentAction;
                this.currentAction = null;
            }
        } else {
            this.phase = Phase.WAITING_ON_USER;
        }
        this.hasControl = this.currentAction == null && this.actions.isEmpty();
    }

    public void getNextAction() {
        if (!this.actions.isEmpty()) {
            this.currentAction = this.actions.remove(0);
        } else if (!this.preTurnActions.isEmpty()) {
            this.currentAction = this.preTurnActions.remove(0);
        } else if (!this.cardQueue.isEmpty()) {
            CardQueueItem item = this.cardQueue.remove(0);
            AbstractPlayer p = AbstractDungeon.player;
            if (item.card == null) {
                if (p != null && p.endTurnQueued) {
                    p.endTurnQueued = false;
                    endTurn();
                }
            } else if (p != null) {
                this.cardsPlayedThisTurn.add(item.card);
                this.cardsPlayedThisCombat.add(item.card);
                p.useCard(item.card, item.monster, item.energyOnUse);
            }
        } else if (!this.monsterQueue.isEmpty()) {
            AbstractMonster m = this.monsterQueue.remove(0).monster;
            if (!m.isDying && !m.isEscaping && m.currentHealth > 0) {
                m.loseBlock();
                m.applyStartOfTurnPowers();
                m.applyPowers();
                if (m.intent != AbstractMonster.Intent.STUN) {
                    m.takeTurn();
                }
                m.applyTurnPowers();
            }
        } else if (this.turnHasEnded && this.monsterAttacksQueued) {
            endRound();
        }
    }

    /** Ends the player's turn: end-of-turn triggers (powers, relics, orbs, stance), the discard, then every living monster's turn. */
    public void endTurn() {
        this.turnHasEnded = true;
        AbstractPlayer p = AbstractDungeon.player;
        if (p != null) {
            p.applyEndOfTurnTriggers();
            for (AbstractRelic r : p.relics) {
                r.onPlayerEndTurn();
            }
            for (AbstractOrb o : p.orbs) {
                o.onEndOfTurn();
            }
            if (p.stance != null) {
                p.stance.onEndOfTurn();
            }
        }
        addToBottom(new DiscardAtEndOfTurnAction());
        MonsterGroup group = AbstractDungeon.getMonsters();
        if (group != null) {
            for (AbstractMonster m : group.monsters) {
                if (!m.isDying && !m.isEscaping) {
                    this.monsterQueue.add(new MonsterQueueItem(m));
                }
            }
        }
        this.monsterAttacksQueued = true;
    }

    /** Runs the round's end-of-turn powers, then starts the player's next turn. */
    private void endRound() {
        this.monsterAttacksQueued = false;
        MonsterGroup group = AbstractDungeon.getMonsters();
        if (group != null) {
            group.applyEndOfTurnPowers();
        }
        this.turnHasEnded = false;
        this.turn++;
        this.cardsPlayedThisTurn.clear();
        AbstractPlayer p = AbstractDungeon.player;
        if (p != null) {
            p.loseBlock();
            p.applyStartOfTurnPowers();
            if (p.stance != null) {
                p.stance.atStartOfTurn();
            }
            for (AbstractOrb o : p.orbs) {
                o.onStartOfTurn();
            }
            addToBottom(new DrawCardAction(p, p.gameHandSize));
            p.applyStartOfTurnPostDrawPowers();
        }
    }

    public void clear() {
        this.actions.clear();
        this.preTurnActions.clear();
        this.cardQueue.clear();
        this.monsterQueue.clear();
        this.cardsPlayedThisTurn.clear();
        this.cardsPlayedThisCombat.clear();
        this.currentAction = null;
        this.previousAction = null;
        this.turnHasEnded = false;
        this.monsterAttacksQueued = false;
        this.phase = Phase.WAITING_ON_USER;
    }
}
