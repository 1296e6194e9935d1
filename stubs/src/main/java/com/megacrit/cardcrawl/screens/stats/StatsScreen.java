// Stand-in for the game's class com.megacrit.cardcrawl.screens.stats.StatsScreen (plain: a scrolling page with the achievement grid).
package com.megacrit.cardcrawl.screens.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;
import com.megacrit.cardcrawl.screens.mainMenu.MenuCancelButton;

/**
 * Only an achievement grid is drawn here, under a fixed title, and it scrolls only by the up and
 * down keys; the game's stats screen also lists run statistics and scrolls with the mouse.
 */
public class StatsScreen {
    public AchievementGrid achievements;
    public MenuCancelButton button = new MenuCancelButton();
    private float scrollY = 0.0F;
    private float scrollLowerBound = 0.0F;
    private float scrollUpperBound = 0.0F;

    public StatsScreen() {
        achievements = new AchievementGrid();
    }

    public void open() {
        calculateScrollBounds();
        scrollY = scrollLowerBound;
        button.show("Return");
        CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.STATS;
    }

    private void calculateScrollBounds() {
        scrollLowerBound = 0.0F;
        scrollUpperBound = Math.max(0.0F, achievements.rows() * 180.0F * Settings.scale + 300.0F * Settings.scale - Settings.HEIGHT);
    }

    public void update() {
        button.update();
        if (button.hb.clicked) {
            button.hb.clicked = false;
            button.hide();
            CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.MAIN_MENU;
            return;
        }
        if (Gdx.input != null) {
            if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.DOWN)) scrollY += 20.0F * Settings.scale;
            if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.UP)) scrollY -= 20.0F * Settings.scale;
        }
        scrollY = Math.max(scrollLowerBound, Math.min(scrollUpperBound, scrollY));
        if (achievements != null) achievements.update();
    }

    public void render(SpriteBatch sb) {
        renderStatScreen(sb);
        button.render(sb);
    }

    private void renderStatScreen(SpriteBatch sb) {
        float renderY = Settings.HEIGHT - 150.0F * Settings.scale + scrollY;
        FontHelper.renderFontCentered(sb, FontHelper.charTitleFont, "Achievements", Settings.WIDTH / 2.0F, renderY, Settings.CREAM_COLOR);
        renderY -= 150.0F * Settings.scale;
        if (achievements != null) achievements.render(sb, renderY);
    }
}
