package lorbeDex.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;

import lorbeDex.screens.lobby.MPMenuScreen;
import lorbeDex.screens.overlays.Overlay;
import lorbeDex.screens.trading.TradingScreen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;

/**
 * Holds the open screen and overlay and drives them from patches on the main menu's and the
 * dungeon's update and render. On the main menu it also shows the MULTIPLAYER entry that opens the
 * multiplayer menu.
 */
public class ScreenManager
{
    /**
     * The open screen, null when none is. Callers may set it directly to switch back to a screen
     * that is already built.
     */
    public static Screen screen = null;
    /**
     * Same as screen, under its older name; kept in step every frame.
     */
    public static Screen openScreen = null;
    public static Overlay overlay = null;

    /**
     * The dungeon's screen when the first mod screen opened in a run; put back by Close.
     */
    public static AbstractDungeon.CurrentScreen oldScreen = null;

    /**
     * The main menu's MULTIPLAYER entry and its caption, built on first use.
     */
    private static Clickable multiplayerButton;
    private static BoxedLabel multiplayerButtonText;

    @SpirePatch(clz = MainMenuScreen.class, method = "update")
    public static class CustomScreenUpdatePatcher
    {
        public static void Postfix(MainMenuScreen __instance)
        {
            if (SpireHelp.Gameplay.IsInRun())
                return;

            if (screen == null && overlay == null && __instance.screen == MainMenuScreen.CurScreen.MAIN_MENU && !__instance.isFadingOut)
            {
                GetMultiplayerButton().update();
            }

            UpdateScreens();
        }
    }

    @SpirePatch(clz = MainMenuScreen.class, method = "render")
    public static class CustomScreenRenderPatcher
    {
        public static void Postfix(MainMenuScreen __instance, SpriteBatch sb)
        {
            if (SpireHelp.Gameplay.IsInRun())
                return;

            if (screen == null && overlay == null && __instance.screen == MainMenuScreen.CurScreen.MAIN_MENU && !__instance.isFadingOut)
            {
                GetMultiplayerButton().render(sb);
                multiplayerButtonText.render(sb);
            }

            RenderScreens(sb);
        }
    }

    @SpirePatch(clz = AbstractDungeon.class, method = "update")
    public static class CustomScreenUpdateInGamePatcher
    {
        /**
         * Runs after the dungeon's own update.
         */
        public static void Postfix()
        {
            UpdateScreens();
        }
    }

    @SpirePatch(clz = AbstractDungeon.class, method = "render")
    public static class CustomScreenRenderInGamePatcher
    {
        /**
         * As a postfix, the screens draw after the dungeon, and so over it.
         */
        public static void Postfix(AbstractDungeon __instance, SpriteBatch sb)
        {
            RenderScreens(sb);
        }
    }

    /**
     * The main menu shows this as its current screen while a mod screen is open over it, so its own
     * buttons stay idle.
     */
    public static class CurScreenEnums
    {
        @SpireEnum
        public static MainMenuScreen.CurScreen MP_ROOM_MAIN;
    }

    /**
     * An open overlay takes all input; the screen under it still draws.
     */
    public static void UpdateScreens()
    {
        openScreen = screen;
        if (overlay != null)
            overlay.update();
        else if (screen != null)
            screen.update();
    }

    public static void RenderScreens(SpriteBatch sb)
    {
        if (screen != null)
            screen.render(sb);
        if (overlay != null)
            overlay.render(sb);
    }

    private static Clickable GetMultiplayerButton()
    {
        if (multiplayerButton == null)
        {
            multiplayerButton = new Clickable(Screen.ui.button_large, 1520, 40, 360, 100)
            {
                @Override
                public void onLeftClick()
                {
                    super.onLeftClick();
                    Open(MPMenuScreen.class);
                }
            };
            multiplayerButtonText = multiplayerButton.GenerateLabel("MULTIPLAYER");
        }
        return multiplayerButton;
    }

    public static void Open(Class<? extends Screen> screenClass)
    {
        try
        {
            Open(screenClass.getDeclaredConstructor().newInstance());
        }
        catch (ReflectiveOperationException e)
        {
            throw new RuntimeException("Could not open screen " + screenClass.getName(), e);
        }
    }

    /**
     * Opens newScreen in place of the open one (that one's close actions don't run).
     */
    public static void Open(Screen newScreen)
    {
        if (SpireHelp.Gameplay.IsInRun())
        {
            if (screen == null)
            {
                oldScreen = AbstractDungeon.screen;
                AbstractDungeon.isScreenUp = true;
            }
        }
        else if (CardCrawlGame.mainMenuScreen != null)
        {
            CardCrawlGame.mainMenuScreen.screen = CurScreenEnums.MP_ROOM_MAIN;
        }

        newScreen.open();
        screen = newScreen;
        openScreen = newScreen;
    }

    /**
     * Closes the open screen: opens its screenToOpenOnClose if it has one, else goes back to the
     * game or the main menu.
     */
    public static void Close()
    {
        Screen closing = screen;
        if (closing == null)
            return;

        closing.onCloseActions();

        if (closing.screenToOpenOnClose != null)
        {
            Open(closing.screenToOpenOnClose);
            return;
        }

        screen = null;
        openScreen = null;
        RestoreGameScreen();
    }

    /**
     * Drops the open screen and overlay without their close actions (e.g. when the session ends).
     */
    public static void CloseAll()
    {
        screen = null;
        openScreen = null;
        overlay = null;
        RestoreGameScreen();
    }

    private static void RestoreGameScreen()
    {
        if (SpireHelp.Gameplay.IsInRun())
        {
            if (oldScreen != null)
            {
                AbstractDungeon.screen = oldScreen;
                AbstractDungeon.isScreenUp = oldScreen != AbstractDungeon.CurrentScreen.NONE;
            }
        }
        else if (CardCrawlGame.mainMenuScreen != null && CardCrawlGame.mainMenuScreen.screen == CurScreenEnums.MP_ROOM_MAIN)
        {
            CardCrawlGame.mainMenuScreen.screen = MainMenuScreen.CurScreen.MAIN_MENU;
        }
        oldScreen = null;
    }

    public static void OpenOverlay(Overlay newOverlay)
    {
        overlay = newOverlay;
    }

    public static void CloseOverlay()
    {
        overlay = null;
    }

    /**
     * Opens a fresh trading screen (it keeps itself in TradingScreen.tradingScreen).
     */
    public static void OpenTradingScreen()
    {
        Open(TradingScreen.class);
    }
}
