// Stand-in for the game's class com.megacrit.cardcrawl.rooms.CampfireUI (plain: the rest site's option buttons; a used option
// completes the room, reopen() shows the options again).
package com.megacrit.cardcrawl.rooms;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption;
import com.megacrit.cardcrawl.ui.campfire.RecallOption;
import com.megacrit.cardcrawl.ui.campfire.RestOption;

import java.util.ArrayList;

public class CampfireUI {
    private ArrayList<AbstractCampfireOption> buttons = new ArrayList<>();
    public boolean somethingSelected = false;
    public boolean hidden = false;

    public CampfireUI() {
        initializeButtons();
    }

    /** The rest site's own options (Rest, and Recall while the keys are in play and the Ruby key is missing). */
    private void initializeButtons() {
        buttons.add(new RestOption());
        if (Settings.isFinalActAvailable && !Settings.hasRubyKey) buttons.add(new RecallOption());
        layout();
    }

    public ArrayList<AbstractCampfireOption> getButtons() {
        return buttons;
    }

    public void addOption(AbstractCampfireOption option) {
        buttons.add(option);
        layout();
    }

    /** The choices in a row across the middle; Rest on its own, above them. */
    private void layout() {
        ArrayList<AbstractCampfireOption> row = new ArrayList<>(buttons);
        row.removeIf(o -> o instanceof RestOption);
        for (int i = 0; i < row.size(); i++) {
            row.get(i).setPosition(Settings.WIDTH / 2.0F + (i - (row.size() - 1) / 2.0F) * 220.0F * Settings.scale,
                    Settings.HEIGHT / 2.0F);
        }
        for (AbstractCampfireOption o : buttons) {
            if (o instanceof RestOption) o.setPosition(Settings.WIDTH / 2.0F, Settings.HEIGHT / 2.0F + 260.0F * Settings.scale);
        }
    }

    public void update() {
        if (hidden || somethingSelected) return;
        for (AbstractCampfireOption o : new ArrayList<>(buttons)) {
            o.update();
            if (o.hb.clicked && o.usable) {
                o.hb.clicked = false;
                somethingSelected = true;
                hidden = true;
                o.useOption();
                break;
            }
        }
    }

    /** Shows the choices again after an option's screen was closed without using it. */
    public void reopen() {
        somethingSelected = false;
        hidden = false;
    }

    public void render(SpriteBatch sb) {
        if (hidden) return;
        for (AbstractCampfireOption o : buttons) o.render(sb);
    }
}
