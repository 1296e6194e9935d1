// Stand-in for the game's class com.megacrit.cardcrawl.screens.mainMenu.MenuPanelScreen (plain: the "Play" panel that offers a
// standard run and a back button).
package com.megacrit.cardcrawl.screens.mainMenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;

public class MenuPanelScreen {
    public Hitbox standardHb = new Hitbox(400.0F * Settings.scale, 120.0F * Settings.scale);
    public MenuCancelButton button = new MenuCancelButton();

    public void open() {
        refresh();
        CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.PANEL_MENU;
        CardCrawlGame.mainMenuScreen.darken();
    }

    /** Lays the panel out again and shows the back button. */
    public void refresh() {
        standardHb.move(Settings.WIDTH / 2.0F, Settings.HEIGHT / 2.0F);
        button.show("Return");
    }

    public void update() {
        button.update();
        if (button.hb.clicked) {
            button.hb.clicked = false;
            button.hide();
            CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.MAIN_MENU;
            CardCrawlGame.mainMenuScreen.lighten();
            return;
        }
        standardHb.update();
        if (standardHb.clicked) {
            standardHb.clicked = false;
            button.hide();
            CardCrawlGame.mainMenuScreen.charSelectScreen.open();
        }
    }

    public void render(SpriteBatch sb) {
        ImageMaster.drawBox(sb, standardHb.x, standardHb.y, standardHb.width, standardHb.height, new Color(0.2F, 0.18F, 0.15F, 0.9F));
        standardHb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, "Standard", standardHb.cX, standardHb.cY, Settings.CREAM_COLOR);
        button.render(sb);
    }
}
