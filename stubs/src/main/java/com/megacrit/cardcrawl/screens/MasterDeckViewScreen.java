// Stand-in for the game's class com.megacrit.cardcrawl.screens.MasterDeckViewScreen (plain: shows the player's deck in a grid
// until closed).
package com.megacrit.cardcrawl.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.screens.mainMenu.MenuCancelButton;

import java.util.ArrayList;

public class MasterDeckViewScreen {
    public MenuCancelButton button = new MenuCancelButton();

    public MasterDeckViewScreen() {
    }

    public void open() {
        button.show("Return");
        AbstractDungeon.isScreenUp = true;
        AbstractDungeon.screen = AbstractDungeon.CurrentScreen.MASTER_DECK_VIEW;
    }

    /** The cards this screen shows. */
    protected ArrayList<AbstractCard> cards() {
        return AbstractDungeon.player.masterDeck.group;
    }

    public void update() {
        button.update();
        if (button.hb.clicked) {
            button.hb.clicked = false;
            button.hide();
            AbstractDungeon.closeCurrentScreen();
            return;
        }
        ArrayList<AbstractCard> cards = cards();
        for (int i = 0; i < cards.size(); i++) {
            AbstractCard c = cards.get(i);
            // Cards snap to a fixed five-column grid; the game's screen scrolls and lets the deck
            // be sorted.
            c.current_x = Settings.WIDTH / 2.0F + ((i % 5) - 2) * 240.0F * Settings.scale;
            c.current_y = Settings.HEIGHT - 300.0F * Settings.scale - (i / 5) * 320.0F * Settings.scale;
            c.hb.move(c.current_x, c.current_y);
            c.hb.update();
        }
    }

    public void render(SpriteBatch sb) {
        for (AbstractCard c : cards()) c.render(sb);
        button.render(sb);
    }
}
