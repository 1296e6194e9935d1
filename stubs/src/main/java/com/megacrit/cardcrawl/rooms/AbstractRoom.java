// Stand-in for the game's class com.megacrit.cardcrawl.rooms.AbstractRoom (plain: a room with a phase and, for fights, a monster
// group; the fight's turns run in the action manager, the room starts the fight, refills energy at each new player turn and
// ends the fight once the monsters are dead).
package com.megacrit.cardcrawl.rooms;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;

public abstract class AbstractRoom {
    public enum RoomPhase {
        COMBAT, EVENT, COMPLETE, INCOMPLETE
    }

    public RoomPhase phase = RoomPhase.INCOMPLETE;
    public MonsterGroup monsters;
    public boolean cannotLose = false;
    public boolean eliteTrigger = false;
    public boolean isBattleOver = false;
    public String mapSymbol;
    private int seenTurn = -1;

    public abstract void onPlayerEntry();

    /** A fight starts: draw pile built from the deck, energy filled, first hand drawn, end-turn button on. */
    public void startCombat() {
        AbstractPlayer p = AbstractDungeon.player;
        phase = RoomPhase.COMBAT;
        isBattleOver = false;
        AbstractDungeon.actionManager.clear();
        p.preBattlePrep();
        monsters.usePreBattleAction();
        for (com.megacrit.cardcrawl.relics.AbstractRelic r : p.relics) r.atBattleStart();
        p.energy.prep();
        p.applyStartOfTurnPowers();
        p.draw(p.gameHandSize);
        p.applyStartOfTurnPostDrawPowers();
        startPlayerTurn();
    }

    private void startPlayerTurn() {
        AbstractPlayer p = AbstractDungeon.player;
        seenTurn = AbstractDungeon.actionManager.turn;
        p.energy.recharge();
        p.applyStartOfTurnRelics();
        AbstractDungeon.overlayMenu.endTurnButton.enable();
    }

    public void update() {
        if (phase != RoomPhase.COMBAT || monsters == null) return;
        monsters.update();
        AbstractDungeon.overlayMenu.endTurnButton.update();
        if (AbstractDungeon.actionManager.turn != seenTurn && !AbstractDungeon.actionManager.turnHasEnded) {
            startPlayerTurn();
        }
        if (!isBattleOver && monsters.areMonstersBasicallyDead()) {
            endBattle();
        }
    }

    public void endBattle() {
        isBattleOver = true;
        phase = RoomPhase.COMPLETE;
        AbstractDungeon.player.onVictory();
        AbstractDungeon.overlayMenu.endTurnButton.disable();
    }

    public void render(SpriteBatch sb) {
        if (monsters != null) monsters.render(sb);
        if (phase == RoomPhase.COMBAT) AbstractDungeon.overlayMenu.endTurnButton.render(sb);
    }
}
