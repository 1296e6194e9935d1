// Stand-in for the game's class com.megacrit.cardcrawl.screens.select.HandCardSelectScreen (plain: pick cards from the hand; on
// confirm they leave the hand into selectedCards and wereCardsRetrieved is cleared for the action that asked).
package com.megacrit.cardcrawl.screens.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.ui.buttons.ConfirmButton;

import java.util.ArrayList;

public class HandCardSelectScreen {
    public CardGroup selectedCards = new CardGroup(CardGroup.CardGroupType.UNSPECIFIED);
    public boolean wereCardsRetrieved = false;
    public int numCardsToSelect;
    public boolean anyNumber;
    public boolean canPickZero;
    public String selectionReason = "";
    public boolean isOpen = false;
    private final ArrayList<AbstractCard> picked = new ArrayList<>();
    public ConfirmButton button = new ConfirmButton("Confirm");

    public void open(String msg, int amount, boolean anyNumber, boolean canPickZero) {
        this.selectionReason = msg;
        this.numCardsToSelect = amount;
        this.anyNumber = anyNumber;
        this.canPickZero = canPickZero;
        this.picked.clear();
        this.selectedCards.group.clear();
        this.isOpen = true;
        button.show();
        AbstractDungeon.isScreenUp = true;
        AbstractDungeon.screen = AbstractDungeon.CurrentScreen.HAND_SELECT;
    }

    public void open(String msg, int amount, boolean anyNumber) {
        open(msg, amount, anyNumber, false);
    }

    public void update() {
        if (!isOpen) return;
        ArrayList<AbstractCard> hand = AbstractDungeon.player.hand.group;
        for (int i = 0; i < hand.size(); i++) {
            AbstractCard c = hand.get(i);
            c.current_x = Settings.WIDTH / 2.0F + (i - (hand.size() - 1) / 2.0F) * 200.0F * Settings.scale;
            c.current_y = picked.contains(c) ? Settings.HEIGHT / 2.0F : 180.0F * Settings.scale;
            c.hb.move(c.current_x, c.current_y);
            c.hb.update();
            if (c.hb.clicked) {
                c.hb.clicked = false;
                if (picked.contains(c)) picked.remove(c);
                else if (picked.size() < numCardsToSelect) picked.add(c);
            }
        }
        boolean enough = picked.size() == numCardsToSelect || (anyNumber && (canPickZero || !picked.isEmpty()))
                || (canPickZero && picked.isEmpty());
        button.isDisabled = !enough;
        button.update();
        if (button.hb.clicked) {
            button.hb.clicked = false;
            confirm();
        }
    }

    /** The picked cards leave the hand for selectedCards. */
    public void confirm() {
        for (AbstractCard c : picked) {
            AbstractDungeon.player.hand.group.remove(c);
            selectedCards.group.add(c);
        }
        picked.clear();
        wereCardsRetrieved = false;
        isOpen = false;
        button.hide();
        AbstractDungeon.closeCurrentScreen();
    }

    public void render(SpriteBatch sb) {
        if (!isOpen) return;
        for (AbstractCard c : AbstractDungeon.player.hand.group) c.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, selectionReason, Settings.WIDTH / 2.0F, Settings.HEIGHT - 100.0F * Settings.scale, Settings.CREAM_COLOR);
        button.render(sb);
    }
}
