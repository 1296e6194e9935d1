package lorbeDex.customScreens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.evacipated.cardcrawl.modthespire.lib.SpireInsertPatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;

import lorbeDex.customScreens.lobby.MPConnectingScreen;
import lorbeDex.customScreens.lobby.MPHostPresetsScreen;
import lorbeDex.customScreens.lobby.MPHostSettingsScreen;
import lorbeDex.customScreens.lobby.MPLobbyScreen;
import lorbeDex.customScreens.lobby.MPMenuScreen;
import lorbeDex.customScreens.misc.PreTradingScreen;
import lorbeDex.customScreens.misc.TradingScreen;

/**
 * Holds one shared instance of each custom screen and drives them from patches on the main menu's
 * and the dungeon's update and render.
 */
public class ScreenManager
{
    public static MPMenuScreen mpMenuScreen = new MPMenuScreen();
    public static MPConnectingScreen mpConnectingScreen = new MPConnectingScreen();
    public static MPHostPresetsScreen mpHostPresetsScreen = new MPHostPresetsScreen();
    public static MPHostSettingsScreen mpHostSettingsScreen = new MPHostSettingsScreen();
    public static MPLobbyScreen mpLobbyScreen = new MPLobbyScreen();

    /**
     * Pending screen set by Open. Whichever main-menu patch runs next opens it once and clears it.
     */
    public static Screen toOpen = null;

    public static TradingScreen tradingScreen = new TradingScreen();
    public static PreTradingScreen preTradingScreen = new PreTradingScreen();

    /**
     * Both flags can be true at once; only OpenTradingScreen clears the pre-trading one.
     */
    static Boolean tradingScreenOpen = false;
    static Boolean preTradingScreenOpen = false;

    @SpirePatch(clz = MainMenuScreen.class, method = "update")
    public static class CustomScreenUpdatePatcher
    {
        @SpireInsertPatch(loc = 273)
        public static void Insert()
        {
            if (toOpen != null)
            {
                // Opening here rather than in Open means open() runs inside the menu's update or
                // render pass, never from the caller of Open.
                toOpen.open();
                toOpen = null;
            }
            // At most one branch runs, since the menu holds a single current screen.
            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_PRESETS)
            {
                mpHostPresetsScreen.update();
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_LOBBY)
            {
                mpLobbyScreen.update();
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_MAIN)
            {
                mpMenuScreen.update();
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_CONNECTING)
            {
                mpConnectingScreen.update();
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_SETTINGS)
            {
                mpHostSettingsScreen.update();
            }
        }
    }

    @SpirePatch(clz = MainMenuScreen.class, method = "render")
    public static class CustomScreenRenderPatcher
    {
        @SpireInsertPatch(loc = 616)
        public static void Insert(MainMenuScreen __instance, SpriteBatch sb)
        {
            // Same deferred open as in the update patch; the render pass may be the one that
            // consumes it.
            if (toOpen != null)
            {
                toOpen.open();
                toOpen = null;
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_PRESETS)
            {
                mpHostPresetsScreen.render(sb);
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_LOBBY)
            {
                mpLobbyScreen.render(sb);
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_MAIN)
            {
                mpMenuScreen.render(sb);
            }

            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_CONNECTING)
            {
                mpConnectingScreen.render(sb);
            }


            if (CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_SETTINGS)
            {
                mpHostSettingsScreen.render(sb);
            }
        }
    }

    @SpirePatch(clz = AbstractDungeon.class, method = "update")
    public static class CustomScreenUpdateInGamePatcher
    {
        /**
         * Runs after the dungeon's own update. Trading is updated before pre-trading.
         */
        public static void Postfix()
        {
            if (tradingScreenOpen)
            {
                tradingScreen.update();
            }

            if (preTradingScreenOpen)
            {
                preTradingScreen.update();
            }
        }
    }

    @SpirePatch(clz = AbstractDungeon.class, method = "render")
    public static class CustomScreenRenderInGamePatcher
    {
        /**
         * As a postfix, the trading screens draw after the dungeon, and so over it.
         */
        public static void Postfix(AbstractDungeon __instance, SpriteBatch sb)
        {
            if (tradingScreenOpen)
            {
                tradingScreen.render(sb);
            }

            if (preTradingScreenOpen)
            {
                preTradingScreen.render(sb);
            }
        }
    }

    /**
     * ModTheSpire adds these as new CurScreen values at load. Open matches them by name, so
     * renaming a field means renaming its case as well.
     */
    public static class CurScreenEnums
    {
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_LOBBY;
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_SETTINGS;
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_PRESETS;
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_MAIN;
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_CONNECTING;
    }

    public static void Open(MainMenuScreen.CurScreen screen) {
        // Names outside the five cases queue nothing but still become the menu's current screen.
        switch (screen.name()) {
            case "MP_ROOM_LOBBY":
                toOpen = mpLobbyScreen;
                break;
            case "MP_ROOM_PRESETS":
                toOpen = mpHostPresetsScreen;
                break;
            case "MP_ROOM_MAIN":
                toOpen = mpMenuScreen;
                break;
            case "MP_ROOM_CONNECTING":
                toOpen = mpConnectingScreen;
                break;
            case "MP_ROOM_SETTINGS":
                toOpen = mpHostSettingsScreen;
                break;
        }

        CardCrawlGame.mainMenuScreen.screen = screen;
    }

    public static void OpenTradingScreen()
    {
        // The pre-trading screen is closed so only the trading screen is updated and drawn.
        tradingScreen.open();
        ClosePreTradingScreen();
        tradingScreenOpen = true;
    }

    public static void CloseTradingScreen()
    {
        tradingScreenOpen = false;

        // Leaving a trade at a rest site brings back the campfire options.
        if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom)
        {
            ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
        }
    }

    public static void OpenPreTradingScreen()
    {
        preTradingScreen.open();
        preTradingScreenOpen = true;
    }

    public static void ClosePreTradingScreen()
    {
        preTradingScreenOpen = false;
    }
}
