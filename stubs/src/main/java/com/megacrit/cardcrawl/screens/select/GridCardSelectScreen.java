// Stand-in for the game's class com.megacrit.cardcrawl.screens.select.GridCardSelectScreen (plain: pick cards from a group shown
// in a grid; the picks stay in selectedCards for the caller once the screen closes).
package com.megacrit.cardcrawl.screens.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.ui.buttons.ConfirmButton;

import java.util.ArrayList;

public class GridCardSelectScreen {
    public ArrayList<AbstractCard> selectedCards = new ArrayList<>();
    public CardGroup targetGroup;
    public int numCards;
    public boolean anyNumber;
    public String tipMsg = "";
    public boolean isOpen = false;
    public ConfirmButton confirmButton = new ConfirmButton("Confirm");

    public void open(CardGroup group, int numCards, boolean anyNumber, String tipMsg) {
        this.targetGroup = group;
        this.numCards = numCards;
        this.anyNumber = anyNumber;
        this.tipMsg = tipMsg;
        this.selectedCards.clear();
        this.isOpen = true;
        confirmButton.isDisabled = !anyNumber;
        confirmButton.show();
        AbstractDungeon.isScreenUp = true;
        AbstractDungeon.screen = AbstractDungeon.CurrentScreen.GRID;
    }

    /**
     * forUpgrade is ignored in this stub, so an upgrade pick works like any plain pick. The game's
     * screen uses it to show the upgraded form of the chosen card before confirming.
     */
    public void open(CardGroup group, int numCards, String tipMsg, boolean forUpgrade) {
        open(group, numCards, false, tipMsg);
    }

    private void layout() {
        for (int i = 0; i < targetGroup.group.size(); i++) {
            AbstractCard c = targetGroup.group.get(i);
            c.current_x = Settings.WIDTH / 2.0F + ((i % 5) - 2) * 240.0F * Settings.scale;
            c.current_y = Settings.HEIGHT - 300.0F * Settings.scale - (i / 5) * 320.0F * Settings.scale;
            c.hb.move(c.current_x, c.current_y);
        }
    }

    /** A click toggles a card; reaching numCards (without anyNumber) or confirming closes the screen. */
    public void update() {
        if (!isOpen || targetGroup == null) return;
        layout();
        for (AbstractCard c : targetGroup.group) {
            c.hb.update();
            if (c.hb.clicked) {
                c.hb.clicked = false;
                if (selectedCards.contains(c)) selectedCards.remove(c);
                else if (selectedCards.size() < numCards) selectedCards.add(c);
            }
        }
        confirmButton.isDisabled = !anyNumber && selectedCards.size() < numCards;
        confirmButton.update();
        if (confirmButton.hb.clicked) {
            confirmButton.hb.clicked = false;
            close();
        }
    }

    public void close() {
        isOpen = false;
        confirmButton.hide();
        AbstractDungeon.closeCurrentScreen();
    }

    public void render(SpriteBatch sb) {
        if (!isOpen || targetGroup == null) return;
        for (AbstractCard c : targetGroup.group) {
            c.render(sb);
            if (selectedCards.contains(c)) c.hb.render(sb);
        }
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, tipMsg, Settings.WIDTH / 2.0F, Settings.HEIGHT - 60.0F * Settings.scale, Settings.CREAM_COLOR);
        confirmButton.render(sb);
    }
}
