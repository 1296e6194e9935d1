// Stand-in for the game's class com.megacrit.cardcrawl.ui.panels.EnergyPanel (plain: the current energy count and its
// set/add/use operations, drawn as a number).
package com.megacrit.cardcrawl.ui.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;

public class EnergyPanel {
    public static int totalCount = 0;

    public static void setEnergy(int energy) {
        totalCount = Math.max(0, energy);
    }

    public static void addEnergy(int e) {
        totalCount = Math.max(0, totalCount + e);
    }

    public static void useEnergy(int e) {
        totalCount = Math.max(0, totalCount - e);
    }

    public static int getCurrentEnergy() {
        return totalCount;
    }

    public void render(SpriteBatch sb) {
        FontHelper.renderFontCentered(sb, FontHelper.energyNumFontRed, totalCount + "", 198.0F * Settings.scale, 190.0F * Settings.scale, Color.WHITE);
    }
}
