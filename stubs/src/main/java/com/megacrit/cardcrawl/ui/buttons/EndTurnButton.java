// Stand-in for the game's class com.megacrit.cardcrawl.ui.buttons.EndTurnButton (plain: a clickable button that queues the end
// of the player's turn).
package com.megacrit.cardcrawl.ui.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.utility.NewQueueCardAction;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

public class EndTurnButton {
    public static final String END_TURN_MSG = "End Turn";
    public static final String ENEMY_TURN_MSG = "Enemy Turn";
    private String label = END_TURN_MSG;
    public boolean enabled = false;
    public boolean isGlowing = false;
    private boolean isEnemyTurn = false;
    private Hitbox hb = new Hitbox(230.0F * Settings.scale, 110.0F * Settings.scale);

    public EndTurnButton() {
        hb.move(Settings.WIDTH - 200.0F * Settings.scale, 230.0F * Settings.scale);
    }

    public void update() {
        hb.update();
        // Only a click ends the turn here; the game's button also ends it on the end-turn hotkey
        // and controller input, and shows a glow and a hover tip.
        if (enabled && hb.clicked) {
            hb.clicked = false;
            disable(true);
        }
    }

    public void updateText(String msg) {
        this.label = msg;
    }

    public void enable() {
        enabled = true;
        isEnemyTurn = false;
        updateText(END_TURN_MSG);
    }

    public void disable() {
        enabled = false;
        hb.hovered = false;
        isGlowing = false;
    }

    /** With isEnemyTurn the player's turn is ended: the card queue is flushed and the player's end of turn is queued. */
    public void disable(boolean isEnemyTurn) {
        this.isEnemyTurn = isEnemyTurn;
        enabled = false;
        hb.hovered = false;
        isGlowing = false;
        if (isEnemyTurn) {
            updateText(ENEMY_TURN_MSG);
            InputHelper.moveCursorToNeutralPosition();
            AbstractDungeon.actionManager.addToBottom(new NewQueueCardAction());
            CardCrawlGame.sound.play("END_TURN");
            AbstractDungeon.player.endTurnQueued = true;
            AbstractDungeon.player.releaseCard();
        }
    }

    public void render(SpriteBatch sb) {
        ImageMaster.drawBox(sb, hb.x, hb.y, hb.width, hb.height, hb.hovered ? new Color(0.35F, 0.3F, 0.25F, 0.9F) : new Color(0.2F, 0.18F, 0.15F, 0.9F));
        hb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.panelEndTurnFont, label, hb.cX, hb.cY,
                enabled ? Settings.CREAM_COLOR : Color.GRAY);
    }
}
