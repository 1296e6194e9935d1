// Stand-in for the game's class com.megacrit.cardcrawl.ui.panels.TopPanel (plain: the potion bar's discard and a one-line
// readout of HP, gold and floor).
package com.megacrit.cardcrawl.ui.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.blights.AbstractBlight;

public class TopPanel {
    /** Throws away the potion in this slot. */
    public void destroyPotion(int slot) {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null || slot < 0 || slot >= p.potions.size()) return;
        p.potions.set(slot, new PotionSlot(slot));
    }

    /** Relics and blights sit in a row under the readout; each is updated (hover, flash) every frame. */
    public void update() {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null) return;
        float y = Settings.HEIGHT - 102.0F * Settings.scale;
        for (int i = 0; i < p.relics.size(); i++) {
            AbstractRelic r = p.relics.get(i);
            r.currentX = 64.0F * Settings.scale + i * AbstractRelic.PAD_X;
            r.currentY = y;
            r.hb.move(r.currentX, r.currentY);
            r.update();
        }
        for (int i = 0; i < p.blights.size(); i++) {
            AbstractBlight b = p.blights.get(i);
            b.currentX = 64.0F * Settings.scale + i * AbstractRelic.PAD_X;
            b.currentY = y - AbstractRelic.PAD_X;
            b.hb.move(b.currentX, b.currentY);
            b.update();
        }
    }

    public void render(SpriteBatch sb) {
        AbstractPlayer p = AbstractDungeon.player;
        if (p == null) return;
        for (AbstractRelic r : p.relics) r.renderInTopPanel(sb);
        for (AbstractBlight b : p.blights) b.renderInTopPanel(sb);
        String text = p.name + "  HP " + p.currentHealth + "/" + p.maxHealth + "  Gold " + p.gold
                + "  Act " + AbstractDungeon.actNum + "  Floor " + AbstractDungeon.floorNum;
        FontHelper.renderFont(sb, FontHelper.topPanelInfoFont, text, 20.0F * Settings.scale, Settings.HEIGHT - 16.0F * Settings.scale, Color.WHITE);
    }
}
