/*
 * Displays a read-only, searchable grid of blights in pages of up to 55, with a hover tooltip on
 * each tile and a close button that calls ScreenManager.Close. The close button and search field
 * stay as permanent controls. Each refresh rebuilds the tiles from lastCheckIndx along with back
 * and next arrows as needed. Typing refilters origBlightsToView into blightsToView and returns to
 * the first page.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;
import java.util.Locale;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;

public class BlightViewScreen extends Screen {

    /**
     * Columns per row for GetPosX and GetPosY; the 55-tile page size is fixed separately, giving
     * five rows of 11.
     */
    public static Integer buttonsPerRow = 11;
    private ArrayList<AbstractBlight> blightsToView;
    private ArrayList<AbstractBlight> origBlightsToView;
    /**
     * Index just past the last tile built; the next page starts here.
     */
    private int lastCheckIndx = 0;
    private String searchString = "";

    public BlightViewScreen(ArrayList<AbstractBlight> blightsToView){
        origBlightsToView = blightsToView;
        // A null list stays null until init falls back to the player's blights; the empty search
        // keeps every entry.
        this.blightsToView = blightsToView == null ? null : Filter(blightsToView);
    }

    @Override
    public void init() {

        RegisterGenericBG();
        // The close button and search field below are the two base iterables that getRenderCount
        // subtracts.
        baseIteratorCount = 2;

        if (blightsToView == null)
            blightsToView = origBlightsToView = AbstractDungeon.player.blights;

        AddIterable(new Clickable(ui.button_large, 729, 80, 500, 100) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Close();
            }

            @Override
            public String GetSelectedLine() {
                return "CLOSE";
            }

            @Override
            public String GetInteractLine() {
                return null;
            }
        });

        AddIterable(new InputField(ui.inputfield, 190, 70, 450, 100) {

            @Override
            public void OnTextChange(String newText) {
                super.OnTextChange(newText);
                searchString = newText;
                // Always filters from the full list, so shortening the search widens results;
                // paging restarts at the first page.
                blightsToView = Filter(origBlightsToView);
                lastCheckIndx = 0;

                refresh();
            }

            @Override
            public String GetSelectedLine() {
                return searchString.equals("") ? "Enter search string" : "Edit current search of " + searchString;
            }

            @Override
            public String GetInteractLine() {
                return null;
            }

            @Override
            public String GetOnTextChangedLine(String newText) {
                return "Entered search: " + newText;
            }
        }.SetCharLimit(20));

        // Label sharing the close button's rectangle.
        frontLayer.Add(new BoxedLabel("CLOSE", 729, 80, 500, 100));

        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ClearNonBaseIterables();
        // Keeps only the first front-layer element so the previous page's blight images are
        // removed.
        while (frontLayer.elements.size() > 1)
            frontLayer.elements.remove(frontLayer.elements.size()-1);

        initBlights(lastCheckIndx);
    }

    public void initBlights(int startIndx)
    {
        int i = 0;
        // Builds at most 55 tiles; lastCheckIndx ends one past the last one built.
        for (int j = startIndx; j < blightsToView.size(); j++) {
            lastCheckIndx = j+1;
            AbstractBlight b = blightsToView.get(j);
            // Only the selected line and rendering are overridden; hovering a tile draws the
            // blight's tooltip.
            AddIterable(new Clickable(ui.button_small, GetPosX(i), GetPosY(i), 150, 150) {
                @Override
                public String GetSelectedLine() {
                    return b.blightID;
                }

                @Override
                public void render(SpriteBatch sb) {
                    super.render(sb);
                    if (hb.hovered) {
                        b.renderTip(sb);
                    }
                }
            });

            frontLayer.Add(new Renderable(b.img, GetPosX(i), GetPosY(i), 150, 150));

            i++;
            if (i >= 55)
                break;
        }

        // A first page of exactly 55 leaves lastCheckIndx at 55, so no back arrow appears there.
        if (lastCheckIndx > 55) {
            AddIterable(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(840, ui.arrow_left.getWidth(), true), 75) {
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // Steps back over this page and a full page: with 70 entries, page two holds
                    // 15 tiles and lastCheckIndx is 70, so 70 - (55 + 15) = 0. Results from 1 to
                    // 54 or below zero snap to 0.
                    lastCheckIndx = lastCheckIndx - (55 + getRenderCount());
                    if ((lastCheckIndx > 0 && lastCheckIndx < 55) || lastCheckIndx < 0)
                        lastCheckIndx = 0;

                    refresh();
                }
            });
        }

        // Shown while entries remain past this page.
        if (lastCheckIndx < blightsToView.size()) {
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(840, ui.arrow_right.getWidth(), false), 75) {
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // lastCheckIndx already points at the next page's first entry, so refreshing
                    // is enough.
                    refresh();
                }
            });
        }
    }

    public int getRenderCount(){
        // Tiles on this page: iterables minus the base controls minus the arrows shown (back past
        // the first page, next while entries remain).
        return iterables.size() - baseIteratorCount - (lastCheckIndx > 55 ? 1 : 0) - (lastCheckIndx < blightsToView.size() ? 1 : 0);
    }

    public Integer GetPosX(Integer i) {
        while (i >= buttonsPerRow) i -= buttonsPerRow;
        // x = 160 × column + 80 with column = i modulo buttonsPerRow; column 2 lands at 400.
        return 60*(i+1) + 100*i + 20;
    }

    public Integer GetPosY(Integer i) {
        i = i / buttonsPerRow;
        // y = 1080 − 170 × (row + 1) with row = i / buttonsPerRow; row 1 lands at 740.
        return 1080 - (20*(i+1) + 150*(i+1));
    }

    private ArrayList<AbstractBlight> Filter(ArrayList<AbstractBlight> listIn)
    {
        ArrayList<AbstractBlight> toReturn = new ArrayList<>();

        for (AbstractBlight p : listIn) {
            if (FilterBlight(p))
                toReturn.add(p);
        }

        return toReturn;
    }

    public boolean FilterBlight(AbstractBlight b){
        // Case-insensitive substring match on ID or name under the root locale; an empty search
        // keeps everything.
        return b.blightID.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT)) || b.name.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Blight view screen";
    }
}
