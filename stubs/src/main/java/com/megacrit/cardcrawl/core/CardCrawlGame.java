// Stand-in for the game's class com.megacrit.cardcrawl.core.CardCrawlGame (plain: the gdx ApplicationListener that owns the
// shared game objects, shows the main menu outside a run and the dungeon inside one, and starts a run once the menu has faded out).
package com.megacrit.cardcrawl.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.audio.SoundMaster;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.CharacterManager;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.dungeons.Exordium;
import com.megacrit.cardcrawl.dungeons.TheCity;
import com.megacrit.cardcrawl.dungeons.TheEnding;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.TipHelper;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.integrations.LocalIntegration;
import com.megacrit.cardcrawl.integrations.PublisherIntegration;
import com.megacrit.cardcrawl.integrations.steam.SteamIntegration;
import com.megacrit.cardcrawl.localization.LocalizedStrings;
import com.megacrit.cardcrawl.saveAndContinue.SaveAndContinue;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;
import com.megacrit.cardcrawl.screens.SingleRelicViewPopup;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;
import com.megacrit.cardcrawl.trials.AbstractTrial;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CardCrawlGame implements ApplicationListener {
    private static final Logger logger = LogManager.getLogger(CardCrawlGame.class.getName());

    public enum GameMode {
        CHAR_SELECT, GAMEPLAY
    }

    public static String preferenceDir;
    public static GameMode mode = GameMode.CHAR_SELECT;
    public static CharacterManager characterManager;
    public static AbstractPlayer.PlayerClass chosenCharacter;
    public static AbstractDungeon dungeon;
    public static LocalizedStrings languagePack = new LocalizedStrings();
    public static boolean loadingSave = false;
    public static MainMenuScreen mainMenuScreen;
    public static String playerName = "";
    public static PublisherIntegration publisherIntegration;
    public static SingleRelicViewPopup relicPopup;
    public static float screenTimer = 0.0F;
    public static SoundMaster sound = new SoundMaster();
    public static AbstractTrial trial;
    public static GameCursor cursor;
    private static Color screenColor = new Color(0.0F, 0.0F, 0.0F, 0.0F);

    public SpriteBatch sb;
    public OrthographicCamera camera;

    public CardCrawlGame() {
        this("preferences");
    }

    public CardCrawlGame(String prefDir) {
        preferenceDir = prefDir;
    }

    @Override
    public void create() {
        if (Gdx.graphics != null) Settings.setScreenSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera = new OrthographicCamera(Settings.WIDTH, Settings.HEIGHT);
        camera.setToOrtho(false, Settings.WIDTH, Settings.HEIGHT);
        sb = new SpriteBatch();
        ImageMaster.initialize();
        FontHelper.initialize();
        publisherIntegration = SteamIntegration.isAvailable() ? new SteamIntegration() : new LocalIntegration();
        String name = publisherIntegration.getLocalUserName();
        playerName = name == null ? "" : name;
        languagePack = new LocalizedStrings();
        cursor = new GameCursor();
        relicPopup = new SingleRelicViewPopup();
        characterManager = new CharacterManager();
        mode = GameMode.CHAR_SELECT;
        logger.info("Game created for " + playerName + " (" + Settings.WIDTH + "x" + Settings.HEIGHT + ")");
    }

    /** One frame: input and logic first, then drawing. */
    @Override
    public void render() {
        update();
        Gdx.gl.glClearColor(0.05F, 0.05F, 0.08F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        sb.setProjectionMatrix(camera.combined);
        sb.begin();
        sb.setColor(Color.WHITE);
        if (mode == GameMode.GAMEPLAY && dungeon != null) {
            dungeon.render(sb);
        } else if (mainMenuScreen != null) {
            mainMenuScreen.render(sb);
        }
        TipHelper.render(sb);
        if (relicPopup != null && relicPopup.isOpen) relicPopup.render(sb);
        cursor.render(sb);
        sb.end();
    }

    public void update() {
        float dt = Gdx.graphics == null ? 1.0F / 60.0F : Gdx.graphics.getDeltaTime();
        screenTimer = Math.max(0.0F, screenTimer - dt);
        InputHelper.updateFirst();
        if (cursor != null) cursor.update();
        if (relicPopup != null && relicPopup.isOpen) {
            relicPopup.update();
        } else if (mode == GameMode.GAMEPLAY && dungeon != null) {
            dungeon.update();
        } else if (mainMenuScreen != null) {
            mainMenuScreen.update();
            if (mainMenuScreen.fadedOut) startRun();
        } else if (mode == GameMode.CHAR_SELECT) {
            // As in the game, the main menu is built once the splash screen ends, after the mods have started.
            mainMenuScreen = new MainMenuScreen();
        }
        InputHelper.updateLast();
    }

    /** The menu has faded out: a new run for the chosen character starts in the first act. */
    public static void startRun() {
        AbstractDungeon.actNum = 0;
        AbstractDungeon.floorNum = 0;
        if (Settings.seed == null || AbstractDungeon.monsterRng == null) AbstractDungeon.generateSeeds();
        AbstractPlayer p = characterManager.recreateCharacter(chosenCharacter);
        SaveFile save = loadingSave ? SaveAndContinue.loadSaveFile(chosenCharacter) : null;
        // A save restores only seeds, HP, gold, ascension, act and floor here; the game's loader
        // also rebuilds the deck, relics, potions and the position on the map.
        if (save != null) {
            AbstractDungeon.loadSeeds(save);
            p.maxHealth = save.max_health;
            p.currentHealth = save.current_health;
            p.gold = save.gold;
            AbstractDungeon.ascensionLevel = save.ascension_level;
            AbstractDungeon.isAscensionMode = save.ascension_level > 0;
        }
        dungeon = new Exordium(p);
        if (save == null) p.initializeStarterDeck();
        if (save != null) {
            while (AbstractDungeon.actNum < save.act_num) nextActDungeon(p);
            AbstractDungeon.floorNum = save.floor_num;
        }
        mode = GameMode.GAMEPLAY;
        mainMenuScreen = null;
        basemod.BaseMod.publishStartAct();
        basemod.BaseMod.publishStartGame();
        loadingSave = false;
    }

    /** The act's boss is beaten: the next act starts with the same player. */
    public static void nextAct() {
        AbstractDungeon.resetPlayer();
        nextActDungeon(AbstractDungeon.player);
        basemod.BaseMod.publishStartAct();
    }

    private static void nextActDungeon(AbstractPlayer p) {
        // After the city this goes straight to TheEnding; in the game the third act is TheBeyond,
        // and TheEnding follows it only when all three keys are held.
        if (AbstractDungeon.actNum == 1) dungeon = new TheCity(p);
        else dungeon = new TheEnding(p);
    }

    /** Leaves the run and goes back to a fresh main menu. */
    public static void startOver() {
        dungeon = null;
        AbstractDungeon.reset();
        Settings.seed = null;
        Settings.seedSet = false;
        mode = GameMode.CHAR_SELECT;
        mainMenuScreen = new MainMenuScreen();
    }

    public static boolean isInARun() {
        return mode == GameMode.GAMEPLAY && dungeon != null;
    }

    @Override
    public void resize(int width, int height) {
        Settings.setScreenSize(width, height);
        if (camera != null) camera.setToOrtho(false, width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (sb != null) sb.dispose();
    }
}
