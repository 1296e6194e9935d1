// Stand-in for the game's class com.megacrit.cardcrawl.screens.SingleRelicViewPopup (plain: a large view of one relic, with
// left/right through the list it was opened from).
package com.megacrit.cardcrawl.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;

public class SingleRelicViewPopup {
    public boolean isOpen = false;
    private AbstractRelic relic;
    private ArrayList<AbstractRelic> group;

    public void open(AbstractRelic relic, ArrayList<AbstractRelic> group) {
        this.relic = relic;
        this.group = group;
        this.isOpen = true;
    }

    public void open(AbstractRelic relic) {
        open(relic, null);
    }

    public void close() {
        isOpen = false;
        relic = null;
        group = null;
    }

    /** A click or Escape closes; the arrow keys step through the group. */
    public void update() {
        // Any left click closes this stub; the game's popup closes on clicks outside it and has
        // arrow buttons for moving through the group.
        if (InputHelper.justClickedLeft || InputHelper.pressedEscape) {
            InputHelper.justClickedLeft = false;
            InputHelper.pressedEscape = false;
            close();
            return;
        }
        if (group != null && !group.isEmpty() && com.badlogic.gdx.Gdx.input != null) {
            int i = group.indexOf(relic);
            if (com.badlogic.gdx.Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.RIGHT)) relic = group.get((i + 1) % group.size());
            if (com.badlogic.gdx.Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.LEFT)) relic = group.get((i - 1 + group.size()) % group.size());
        }
    }

    public void render(SpriteBatch sb) {
        if (!isOpen || relic == null) return;
        if (ImageMaster.WHITE_SQUARE_IMG != null) {
            sb.setColor(0, 0, 0, 0.8F);
            sb.draw(ImageMaster.WHITE_SQUARE_IMG, 0, 0, Settings.WIDTH, Settings.HEIGHT);
        }
        sb.setColor(Color.WHITE);
        if (relic.img != null) {
            sb.draw(relic.img, Settings.WIDTH / 2.0F - 128.0F * Settings.scale, Settings.HEIGHT / 2.0F - 64.0F * Settings.scale,
                    256.0F * Settings.scale, 256.0F * Settings.scale);
        }
        // Shows only the name and description; the game's popup also shows the relic's tier and
        // flavour text.
        FontHelper.renderFontCentered(sb, FontHelper.SCP_cardTitleFont_small, relic.name, Settings.WIDTH / 2.0F, Settings.HEIGHT * 0.75F, Settings.CREAM_COLOR);
        FontHelper.renderFontCentered(sb, FontHelper.cardDescFont_N, relic.description, Settings.WIDTH / 2.0F, Settings.HEIGHT * 0.3F, Color.WHITE);
    }
}
