// Stand-in for the game's class com.megacrit.cardcrawl.helpers.TipHelper (plain: tooltips queued during update/render and drawn
// once at the end of the frame).
package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;

import java.util.ArrayList;

public class TipHelper {
    private static final ArrayList<PowerTip> queued = new ArrayList<>();
    private static float drawX, drawY;

    public static void queuePowerTips(float x, float y, ArrayList<PowerTip> powerTips) {
        queued.clear();
        queued.addAll(powerTips);
        drawX = x;
        drawY = y;
    }

    public static boolean hasQueuedTips() {
        return !queued.isEmpty();
    }

    /**
     * Each tip is drawn only as a gold header line and a white body line, with no tooltip box,
     * unlike the game's framed panels.
     */
    public static void render(SpriteBatch sb) {
        float y = drawY;
        for (PowerTip t : queued) {
            FontHelper.renderFont(sb, FontHelper.tipHeaderFont, t.header, drawX, y, Settings.GOLD_COLOR);
            y -= 30.0F * Settings.scale;
            FontHelper.renderFont(sb, FontHelper.tipBodyFont, t.body, drawX, y, Color.WHITE);
            y -= 40.0F * Settings.scale;
        }
        queued.clear();
    }
}
