package lorbeDex.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.patches.DownfallMapSelectionPatches;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.ui.elements.presets.ScreenUI;
import lorbeDex.util.SpireVariables;

/**
 * Runs screens without a window: a look without textures, layout pixels = screen pixels, and
 * clicks made by setting the mouse state the game reads each frame.
 */
public class ScreenTestSupport
{
    public static void Setup()
    {
        SpireVariables.scale = new Vector2(1f, 1f);
        Screen.ui = new ScreenUI("basic", Color.BLACK, Color.LIGHT_GRAY, Color.WHITE, Color.GRAY, Unlockable.UnlockMethod.FREE);
        ScreenManager.screen = null;
        ScreenManager.overlay = null;
        // Screens open over the main menu (the older pages darken it while they build), built as at
        // the start once the unlocks are loaded.
        if (LorbeDexMod.unlocks == null) LorbeDexMod.unlocks = new Unlocks();
        CardCrawlGame.mainMenuScreen = new MainMenuScreen();
        // Downfall's stand-in is on the test classpath, so its map setting is registered as at the start.
        if (GameSettings.moddedSettings.isEmpty())
            DownfallMapSelectionPatches.RegisterSetting.Postfix();
    }

    /**
     * One frame with the mouse moved to (x, y), then a frame pressing and one releasing there.
     */
    public static void Click(Screen screen, int x, int y)
    {
        Click((Runnable) screen::update, x, y);
    }

    public static void Click(Runnable frame, int x, int y)
    {
        InputHelper.mX = x;
        InputHelper.mY = y;
        frame.run();
        InputHelper.justClickedLeft = true;
        InputHelper.isMouseDown = true;
        frame.run();
        InputHelper.justClickedLeft = false;
        InputHelper.isMouseDown = false;
        InputHelper.justReleasedClickLeft = true;
        frame.run();
        InputHelper.justReleasedClickLeft = false;
    }
}
