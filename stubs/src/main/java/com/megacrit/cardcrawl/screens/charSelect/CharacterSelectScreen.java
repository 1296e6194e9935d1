// Stand-in for the game's class com.megacrit.cardcrawl.screens.charSelect.CharacterSelectScreen (plain: pick a character,
// ascension and seed, then confirm to fade the main menu out into a new run).
package com.megacrit.cardcrawl.screens.charSelect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.random.Random;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;
import com.megacrit.cardcrawl.screens.mainMenu.MenuCancelButton;
import com.megacrit.cardcrawl.ui.buttons.ConfirmButton;

import java.util.ArrayList;

public class CharacterSelectScreen {
    private static final String CHOOSE_CHAR_MSG = "Choose your Character";
    public ArrayList<CharacterOption> options = new ArrayList<>();
    public MenuCancelButton cancelButton = new MenuCancelButton();
    public ConfirmButton confirmButton = new ConfirmButton("Embark");
    private boolean anySelected = false;
    public boolean isAscensionMode = false;
    public int ascensionLevel = 0;
    private Hitbox ascensionModeHb = new Hitbox(200.0F * Settings.scale, 70.0F * Settings.scale);
    private Hitbox ascLeftHb = new Hitbox(70.0F * Settings.scale, 70.0F * Settings.scale);
    private Hitbox ascRightHb = new Hitbox(70.0F * Settings.scale, 70.0F * Settings.scale);
    private Hitbox seedHb = new Hitbox(300.0F * Settings.scale, 70.0F * Settings.scale);

    public void initialize() {
        options.clear();
        ArrayList<AbstractPlayer> all = CardCrawlGame.characterManager.getAllCharacters();
        for (int i = 0; i < all.size(); i++) {
            CharacterOption o = new CharacterOption(all.get(i).name, all.get(i));
            o.move(Settings.WIDTH / 2.0F + (i - (all.size() - 1) / 2.0F) * 240.0F * Settings.scale, 190.0F * Settings.scale);
            options.add(o);
        }
        ascensionModeHb.move(Settings.WIDTH / 2.0F - 250.0F * Settings.scale, 70.0F * Settings.scale);
        ascLeftHb.move(Settings.WIDTH / 2.0F - 400.0F * Settings.scale, 70.0F * Settings.scale);
        ascRightHb.move(Settings.WIDTH / 2.0F - 100.0F * Settings.scale, 70.0F * Settings.scale);
        seedHb.move(Settings.WIDTH / 2.0F + 250.0F * Settings.scale, 70.0F * Settings.scale);
        anySelected = false;
    }

    public void open() {
        initialize();
        cancelButton.show("Return");
        confirmButton.hide();
        CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.CHAR_SELECT;
    }

    public CharacterOption getSelected() {
        for (CharacterOption o : options) {
            if (o.selected) return o;
        }
        return null;
    }

    public void update() {
        for (CharacterOption o : options) {
            o.update();
            if (o.hb.clicked) {
                o.hb.clicked = false;
                for (CharacterOption other : options) other.selected = false;
                o.selected = true;
                anySelected = true;
                confirmButton.isDisabled = false;
                confirmButton.show();
            }
        }
        ascensionModeHb.update();
        if (ascensionModeHb.clicked) {
            ascensionModeHb.clicked = false;
            isAscensionMode = !isAscensionMode;
            if (isAscensionMode && ascensionLevel == 0) ascensionLevel = 1;
        }
        ascLeftHb.update();
        if (ascLeftHb.clicked) {
            ascLeftHb.clicked = false;
            ascensionLevel = Math.max(1, ascensionLevel - 1);
        }
        ascRightHb.update();
        if (ascRightHb.clicked) {
            ascRightHb.clicked = false;
            // The cap is a fixed 20 here; the game caps at the highest ascension the chosen
            // character has unlocked.
            ascensionLevel = Math.min(20, ascensionLevel + 1);
        }
        // Clicks on the seed box do nothing here; in the game it opens a panel for typing a seed.
        seedHb.update();
        updateButtons();
    }

    protected void updateButtons() {
        cancelButton.update();
        confirmButton.update();
        if (cancelButton.hb.clicked) {
            cancelButton.hb.clicked = false;
            cancelButton.hide();
            confirmButton.hide();
            for (CharacterOption o : options) o.selected = false;
            anySelected = false;
            CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.MAIN_MENU;
            CardCrawlGame.mainMenuScreen.lighten();
        }
        if (confirmButton.hb.clicked && anySelected) {
            confirmButton.hb.clicked = false;
            confirmButton.isDisabled = true;
            confirmButton.hide();
            cancelButton.hide();
            CardCrawlGame.chosenCharacter = getSelected().c.chosenClass;
            if (!Settings.seedSet) {
                long sourceTime = System.nanoTime();
                Settings.seedSourceTimestamp = sourceTime;
                Settings.seed = SeedHelper.generateUnoffensiveSeed(new Random(sourceTime));
            }
            Settings.isDailyRun = false;
            AbstractDungeon.generateSeeds();
            AbstractDungeon.isAscensionMode = isAscensionMode;
            AbstractDungeon.ascensionLevel = isAscensionMode ? ascensionLevel : 0;
            CardCrawlGame.mainMenuScreen.isFadingOut = true;
            CardCrawlGame.mainMenuScreen.fadeOutMusic();
        }
    }

    public void render(SpriteBatch sb) {
        for (CharacterOption o : options) o.render(sb);
        if (!anySelected) {
            FontHelper.renderFontCentered(sb, FontHelper.menuBannerFont, CHOOSE_CHAR_MSG, Settings.WIDTH / 2.0F,
                    Settings.isFourByThree ? 404.0F * Settings.scale : 340.0F * Settings.scale, Settings.CREAM_COLOR);
        }
        ascensionModeHb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.cardDescFont_N, (isAscensionMode ? "[x] " : "[ ] ") + "Ascension " + ascensionLevel,
                ascensionModeHb.cX, ascensionModeHb.cY, Color.WHITE);
        ascLeftHb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.cardDescFont_N, "<", ascLeftHb.cX, ascLeftHb.cY, Color.WHITE);
        ascRightHb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.cardDescFont_N, ">", ascRightHb.cX, ascRightHb.cY, Color.WHITE);
        seedHb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.cardDescFont_N, Settings.seedSet ? SeedHelper.getString(Settings.seed) : "Seed",
                seedHb.cX, seedHb.cY, Color.WHITE);
        cancelButton.render(sb);
        confirmButton.render(sb);
    }
}
