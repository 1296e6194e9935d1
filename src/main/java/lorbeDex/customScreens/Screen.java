package lorbeDex.customScreens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import java.util.ArrayList;

import lorbeDex.ui.UIElementManager;
import lorbeDex.ui.elements.UIElement;

/**
 * The older screen base: its elements sit in one element manager. It is a current Screen, so
 * ScreenManager can open it like any other.
 */
public class Screen extends lorbeDex.screens.Screen
{
    public UIElementManager elementManager = new UIElementManager();

    public Screen()
    {

    }

    /**
     * Each open replaces the element manager, so elements from an earlier open are dropped before
     * init rebuilds them between darken and lighten.
     */
    public void open() //Override to change the screen type and set properties
    {
        CardCrawlGame.mainMenuScreen.darken();

        elementManager = new UIElementManager();
        init();

        CardCrawlGame.mainMenuScreen.lighten();
    }

    public void init()
    {
        //Override to initialize elements
    }

    public void update()
    {
        elementManager.update();
    }

    public void render(SpriteBatch spriteBatch)
    {
        elementManager.render(spriteBatch);
    }

    /**
     * Where a tab is expected (the host settings), the page's elements are its rows.
     */
    @Override
    public ArrayList<UIElement> GetIterables()
    {
        return new ArrayList<>(elementManager.elements);
    }
}
