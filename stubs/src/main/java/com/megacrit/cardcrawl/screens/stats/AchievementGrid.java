// Stand-in for the game's class com.megacrit.cardcrawl.screens.stats.AchievementGrid (plain: the achievement tiles laid out in
// rows of five).
package com.megacrit.cardcrawl.screens.stats;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;

import java.util.ArrayList;

public class AchievementGrid {
    public static final int PER_ROW = 5;
    public ArrayList<AchievementItem> items = new ArrayList<>();

    /**
     * This constructor is empty in this stub, so items stays empty until a caller adds tiles. The
     * game's constructor fills the grid with its achievement tiles.
     */
    public AchievementGrid() {
    }

    public int rows() {
        return (items.size() + PER_ROW - 1) / PER_ROW;
    }

    public void update() {
        for (AchievementItem i : items) i.update();
    }

    public void render(SpriteBatch sb, float renderY) {
        for (int i = 0; i < items.size(); i++) {
            float x = Settings.WIDTH / 2.0F + ((i % PER_ROW) - 2) * 180.0F * Settings.scale;
            float y = renderY - (i / PER_ROW) * 180.0F * Settings.scale;
            items.get(i).render(sb, x, y);
        }
    }
}
