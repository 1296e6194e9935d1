/*
 * Lists the multiplayer saves the host can resume, SAVES_PER_PAGE rows at a time. init reads the
 * saves into SpireVariables.compatibleSaves, adds the back button as the one base iterable, then
 * calls refresh. onRefresh drops every iterable after that button and rebuilds the current page:
 * save rows, a notice when there are no saves, the page arrows and the page label. The arrows only
 * change page and call refresh again, so page is the only state carried from one rebuild to the
 * next.
 */
package lorbeDex.screens.lobby;

import java.util.ArrayList;

import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.presets.MPSavedGameSlot;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireVariables;

/**
 * Lists the saved multiplayer games the host can resume, SAVES_PER_PAGE per page. A row loads its
 * save; its delete button asks twice.
 */
public class HostSavePickerScreen extends Screen
{
    public static final int SAVES_PER_PAGE = 6;

    public int page = 0;

    @Override
    public void init()
    {
        // The saves are read again on every open, and open reads GetOnScreenOpenLine after init,
        // so the spoken count matches this fresh list.
        SpireVariables.compatibleSaves = MultiplayerGameSave.GetAllCompatibleSaves();

        RegisterGenericBG();
        frontLayer.Add(new BoxedLabel("LOAD A SAVED GAME", UIElement.GetXFromMiddleWidth(900), 950, 900, 100));

        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                ScreenManager.Open(MPHostPresetsScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });
        // Only the back button survives ClearNonBaseIterables; everything added from here on is
        // rebuilt by each refresh.
        baseIteratorCount = 1;

        refresh();
    }

    @Override
    public void onRefresh()
    {
        super.onRefresh();
        ClearNonBaseIterables();

        ArrayList<MultiplayerGameSave> saves = SpireVariables.compatibleSaves;
        // Ceiling division with a floor of one: 7 saves give (7 + 5) / 6 = 2 pages, and 0 saves
        // give 1, so the label still reads "1 / 1".
        int pages = Math.max(1, (saves.size() + SAVES_PER_PAGE - 1) / SAVES_PER_PAGE);
        // Keeps page in range when the list now has fewer pages than the page last shown.
        if (page >= pages)
            page = pages - 1;

        int y = 800;
        // The window is [page * 6, (page + 1) * 6) cut at the list end: with 7 saves, page 1 shows
        // only index 6.
        for (int i = page * SAVES_PER_PAGE; i < saves.size() && i < (page + 1) * SAVES_PER_PAGE; i++)
        {
            AddIterable(new MPSavedGameSlot(saves.get(i), 220, y));
            // Rows step down 135 from y 800, so a full page of six ends at y 125, above the arrows
            // and the label at y 40 to 50.
            y -= 135;
        }

        if (saves.isEmpty())
            AddIterable(new BoxedLabel("No saved multiplayer games.", UIElement.GetXFromMiddleWidth(900), 500, 900, 100));

        if (page > 0)
        {
            AddIterable(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(300, 100, true), 40, 100, 100)
            {
                @Override
                public void onLeftClick()
                {
                    super.onLeftClick();
                    page--;
                    refresh();
                }
            });
        }
        if (page < pages - 1)
        {
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(300, 100, false), 40, 100, 100)
            {
                @Override
                public void onLeftClick()
                {
                    super.onLeftClick();
                    page++;
                    refresh();
                }
            });
        }
        AddIterable(new BoxedLabel((page + 1) + " / " + pages, UIElement.GetXFromMiddleWidth(300), 50, 300, 80));
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Saved games: " + SpireVariables.compatibleSaves.size();
    }
}
