package lorbeDex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.localization.UIStrings;

import java.util.ArrayList;

import sayTheSpire.Output;

import lorbeDex.LorbeDexMod;
import lorbeDex.modcompat.ModManager;
import lorbeDex.ui.UIElementManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.presets.ScreenUI;

/**
 * A screen of the mod, shown by ScreenManager over the main menu or the dungeon. It draws its back
 * layer, then its iterables (the elements keyboard/controller navigation moves through), then its
 * front layer. open() rebuilds all three through init().
 */
public class Screen
{
    /**
     * The current look of every screen, set by UIElements.ScreenUIs.Init.
     */
    public static ScreenUI ui;

    public UIElementManager frontLayer = new UIElementManager();
    public UIElementManager backLayer = new UIElementManager();
    protected ArrayList<UIElement> iterables = new ArrayList<>();

    /**
     * Iterables that ClearNonBaseIterables keeps (those added before any that change with a
     * refresh).
     */
    protected int baseIteratorCount = 0;

    protected String name;

    /**
     * Strings of this screen (id lorbeDex:<class name>) and those all screens share (id
     * lorbeDex:Global); loaded on open.
     */
    protected UIStrings localStrings;
    protected UIStrings globalStrings;

    /**
     * Opened by ScreenManager.Close instead of going back to the game or the menu.
     */
    public Screen screenToOpenOnClose;

    /**
     * Index of the iterable selected by keyboard/controller navigation, -1 for none.
     */
    protected int selectedIndex = -1;

    public void open()
    {
        frontLayer = new UIElementManager();
        backLayer = new UIElementManager();
        iterables = new ArrayList<>();
        baseIteratorCount = 0;
        selectedIndex = -1;

        if (CardCrawlGame.languagePack != null)
        {
            Class<?> c = getClass();
            while (c.isAnonymousClass())
                c = c.getSuperclass();
            localStrings = CardCrawlGame.languagePack.getUIString(LorbeDexMod.makeID(c.getSimpleName()));
            globalStrings = CardCrawlGame.languagePack.getUIString(LorbeDexMod.makeID("Global"));
        }

        init();

        Say(GetOnScreenOpenLine());
    }

    /**
     * Override to build the screen's elements.
     */
    public void init()
    {
    }

    public void update()
    {
        backLayer.update();
        Screen open = ScreenManager.screen;
        UpdateIterables();
        // A click opened another screen in place of this one: the rest of this one's frame is skipped.
        if (ScreenManager.screen != open)
            return;
        frontLayer.update();
        UpdateInputs();
    }

    public void render(SpriteBatch sb)
    {
        backLayer.render(sb);
        RenderIterables(sb);
        frontLayer.render(sb);
    }

    public ArrayList<UIElement> GetIterables()
    {
        return iterables;
    }

    public String GetName()
    {
        return name;
    }

    public void AddIterable(UIElement element)
    {
        iterables.add(element);
    }

    /**
     * Drops every iterable past the first baseIteratorCount.
     */
    public void ClearNonBaseIterables()
    {
        while (iterables.size() > baseIteratorCount)
            iterables.remove(iterables.size() - 1);
        if (selectedIndex >= iterables.size())
            selectedIndex = -1;
    }

    /**
     * The look's plain background behind the whole screen.
     */
    public void RegisterGenericBG()
    {
        backLayer.Add(new Renderable(ui.background).setColor(ui.backgroundColor));
    }

    public void refresh()
    {
        onRefresh();
    }

    /**
     * Override to rebuild what changes (e.g. a page of a list).
     */
    public void onRefresh()
    {
    }

    /**
     * Called by ScreenManager.Close before the screen goes.
     */
    public void onCloseActions()
    {
    }

    public Screen SetScreenToOpenOnClose(Screen screen)
    {
        screenToOpenOnClose = screen;
        return this;
    }

    /**
     * Read out when the screen opens; null reads nothing.
     */
    public String GetOnScreenOpenLine()
    {
        return null;
    }

    public void UpdateIterables()
    {
        // A copy, so a click may rebuild the list; elements dropped meanwhile are skipped.
        Screen open = ScreenManager.screen;
        for (UIElement e : new ArrayList<>(iterables))
        {
            if (ScreenManager.screen != open)
                return;
            if (iterables.contains(e))
                e.update();
        }
    }

    public void RenderIterables(SpriteBatch sb)
    {
        for (UIElement e : iterables)
            e.render(sb);
    }

    /**
     * Keyboard navigation: TAB selects the next iterable (SHIFT+TAB the previous one), ENTER uses
     * the selected one.
     */
    public void UpdateInputs()
    {
        if (Gdx.input == null || iterables.isEmpty())
            return;

        UIElement selected = selectedIndex >= 0 && selectedIndex < iterables.size() ? iterables.get(selectedIndex) : null;

        if (Gdx.input.isKeyJustPressed(Input.Keys.TAB))
        {
            boolean back = Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT);
            if (selected != null)
                selected.OnKCSelected(false);
            selectedIndex = selectedIndex < 0 ? (back ? iterables.size() - 1 : 0) : ((selectedIndex + (back ? -1 : 1)) % iterables.size() + iterables.size()) % iterables.size();
            selected = iterables.get(selectedIndex);
            selected.OnKCSelected(true);
            Say(selected.GetSelectedLine());
        }
        else if (selected != null && Gdx.input.isKeyJustPressed(Input.Keys.ENTER) && !(selected instanceof InputField && ((InputField) selected).active))
        {
            selected.OnKCInteracted();
            Say(selected.GetInteractLine());
        }
    }

    protected static void Say(String line)
    {
        if (line != null && ModManager.SayTheSpire_Running)
            Output.text(line, true);
    }
}
