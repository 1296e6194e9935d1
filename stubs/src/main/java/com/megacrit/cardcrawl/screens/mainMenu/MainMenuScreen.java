// Stand-in for the game's class com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen (plain: the title menu with Play,
// Statistics and Quit, the sub-screens it opens, darkening, and the fade-out that hands over to a run).
package com.megacrit.cardcrawl.screens.mainMenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen;
import com.megacrit.cardcrawl.screens.stats.StatsScreen;

public class MainMenuScreen {
    public enum CurScreen {
        NONE, MAIN_MENU, PANEL_MENU, CHAR_SELECT, STATS
    }

    private static final float FADE_SPEED = 2.0F;

    public CurScreen screen = CurScreen.MAIN_MENU;
    public boolean isFadingOut = false;
    /** Set once the fade-out has finished; the game then starts the run. */
    public boolean fadedOut = false;
    public boolean superDarken = false;
    private boolean darken = false;
    private final Color screenColor = new Color(0, 0, 0, 0);
    private float overlayAlpha = 0.0F;
    private float musicVolume = 1.0F;
    private boolean musicFading = false;

    public MenuPanelScreen panelScreen = new MenuPanelScreen();
    public CharacterSelectScreen charSelectScreen = new CharacterSelectScreen();
    public StatsScreen statsScreen = new StatsScreen();

    public final Hitbox playHb = new Hitbox(300.0F * Settings.scale, 70.0F * Settings.scale);
    public final Hitbox statsHb = new Hitbox(300.0F * Settings.scale, 70.0F * Settings.scale);
    public final Hitbox quitHb = new Hitbox(300.0F * Settings.scale, 70.0F * Settings.scale);

    public MainMenuScreen() {
        playHb.move(200.0F * Settings.scale, 400.0F * Settings.scale);
        statsHb.move(200.0F * Settings.scale, 320.0F * Settings.scale);
        quitHb.move(200.0F * Settings.scale, 240.0F * Settings.scale);
    }

    public void darken() {
        darken = true;
    }

    public void lighten() {
        darken = false;
    }

    public void fadeOutMusic() {
        musicFading = true;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public void update() {
        float dt = Gdx.graphics == null ? 1.0F / 60.0F : Gdx.graphics.getDeltaTime();
        if (musicFading) musicVolume = Math.max(0.0F, musicVolume - dt);
        float target = superDarken ? 0.8F : darken ? 0.5F : 0.0F;
        overlayAlpha += (target - overlayAlpha) * Math.min(1.0F, dt * 8.0F);
        if (isFadingOut) {
            screenColor.a = Math.min(1.0F, screenColor.a + dt * FADE_SPEED);
            if (screenColor.a >= 1.0F) fadedOut = true;
            return;
        }
        // if/else rather than switch: mods add values to CurScreen at load time.
        if (screen == CurScreen.MAIN_MENU) updateMenuButtons();
        else if (screen == CurScreen.PANEL_MENU) panelScreen.update();
        else if (screen == CurScreen.CHAR_SELECT) charSelectScreen.update();
        else if (screen == CurScreen.STATS) statsScreen.update();
    }

    private void updateMenuButtons() {
        playHb.update();
        statsHb.update();
        quitHb.update();
        if (playHb.clicked) {
            playHb.clicked = false;
            panelScreen.open();
        } else if (statsHb.clicked) {
            statsHb.clicked = false;
            statsScreen.open();
        } else if (quitHb.clicked) {
            quitHb.clicked = false;
            if (Gdx.app != null) Gdx.app.exit();
        }
    }

    public void render(SpriteBatch sb) {
        if (screen == CurScreen.MAIN_MENU) {
            FontHelper.renderFontCentered(sb, FontHelper.dungeonTitleFont, "Main Menu", Settings.WIDTH / 2.0F, Settings.HEIGHT * 0.8F, Settings.CREAM_COLOR);
            renderMenuButton(sb, playHb, "Play");
            renderMenuButton(sb, statsHb, "Statistics");
            renderMenuButton(sb, quitHb, "Quit");
        }
        if (overlayAlpha > 0.01F && ImageMaster.WHITE_SQUARE_IMG != null) {
            sb.setColor(0, 0, 0, overlayAlpha);
            sb.draw(ImageMaster.WHITE_SQUARE_IMG, 0, 0, Settings.WIDTH, Settings.HEIGHT);
            sb.setColor(Color.WHITE);
        }
        if (screen == CurScreen.PANEL_MENU) panelScreen.render(sb);
        else if (screen == CurScreen.CHAR_SELECT) charSelectScreen.render(sb);
        else if (screen == CurScreen.STATS) statsScreen.render(sb);
        if (screenColor.a > 0.0F && ImageMaster.WHITE_SQUARE_IMG != null) {
            sb.setColor(screenColor);
            sb.draw(ImageMaster.WHITE_SQUARE_IMG, 0, 0, Settings.WIDTH, Settings.HEIGHT);
            sb.setColor(Color.WHITE);
        }
    }

    private void renderMenuButton(SpriteBatch sb, Hitbox hb, String label) {
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, label, hb.cX, hb.cY, hb.hovered ? Color.WHITE : Settings.CREAM_COLOR);
    }
}
