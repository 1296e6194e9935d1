/*
 * Shows a pageable, searchable grid of blights that the player toggles on or off, then passes the
 * chosen list to the subclass through OnBlightsSelected when the select button is pressed. init
 * adds two permanent controls, the select button and a search field. Each refresh clears the other
 * iterables and rebuilds up to 55 tiles starting at lastCheckIndx, plus back and next arrows as
 * needed. Typing filters origBlightOptions into blightOptions and returns to the first page, while
 * selectedBlights carries over across pages and searches.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.util.ArrayList;
import java.util.Locale;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Toggle;

public abstract class BlightSelectScreen extends Screen {

    /**
     * Columns per row used by GetPosX and GetPosY; the page size of 55 is fixed separately, so
     * with 11 columns a page fills five rows.
     */
    public static        Integer       buttonsPerRow     = 11;
    /**
     * Entries are matched by blightID, not identity, both when tiles restore their state and when
     * they deselect.
     */
    private              ArrayList<AbstractBlight> selectedBlights   = new ArrayList<>();
    private              ArrayList<AbstractBlight> blightOptions;
    private              ArrayList<AbstractBlight> origBlightOptions;
    private              int           selectLimit;
    /**
     * Index just past the last tile built; the next page starts here, and the back arrow steps it
     * back.
     */
    private              int           lastCheckIndx     = 0;
    private              String        searchString      = "";

    public BlightSelectScreen(ArrayList<AbstractBlight> blightOptions) {
        this(blightOptions, -1);
    }

    public BlightSelectScreen(ArrayList<AbstractBlight> blightOptions, int selectLimit) {
        this(blightOptions, new ArrayList<>(), selectLimit);
    }


    public BlightSelectScreen(ArrayList<AbstractBlight> blightOptions, ArrayList<AbstractBlight> alreadySelected, int selectLimit) {
        this.origBlightOptions = blightOptions;
        // A null list stays null until init falls back to the player's own blights; searchString
        // is still empty here, so the filter keeps every entry.
        this.blightOptions = blightOptions == null ? null : Filter(blightOptions);
        this.selectLimit = selectLimit;

        // A negative limit, including the -1 from the shorter constructors, acts as no practical
        // cap.
        if (selectLimit < 0)
            this.selectLimit = 9999999;

        // The given list is stored as is and is the same list later handed to OnBlightsSelected.
        this.selectedBlights = alreadySelected;
    }

    @Override
    public void init() {
        RegisterGenericBG();
        // Counts the select button and search field added below as base iterables, which
        // getRenderCount subtracts when counting tiles.
        baseIteratorCount = 2;

        if (blightOptions == null)
            blightOptions = origBlightOptions = AbstractDungeon.player.blights;

        AddIterable(new Clickable(ui.button_large, 729, 80, 500, 100) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                OnBlightsSelected(selectedBlights);
            }

            @Override
            public String GetSelectedLine() {
                return "SELECT AND SAVE ";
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
                // Refilters from the unfiltered list each time, so a shorter search widens the
                // results again; the page resets because old indexes no longer line up.
                blightOptions = Filter(origBlightOptions);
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

        // Label drawn in the same rectangle as the select button.
        frontLayer.Add(new BoxedLabel("SELECT", 729, 80, 500, 100));

        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        ClearNonBaseIterables();
        // Trims the front layer down to its first element so blight images from the previous page
        // are dropped before this page adds its own.
        while (frontLayer.elements.size() > 1)
            frontLayer.elements.remove(frontLayer.elements.size()-1);

        initBlights(lastCheckIndx);
    }

    public void initBlights(int startIndx)
    {
        int i = 0;
        // Builds at most 55 tiles from startIndx; lastCheckIndx ends one past the last tile built,
        // so with 130 entries starting at 55 it ends at 110.
        for (int j = startIndx; j < blightOptions.size(); j++) {
            lastCheckIndx = j+1;
            AbstractBlight b = blightOptions.get(j);
            // The initial toggle state comes from whether the selection already holds this
            // blightID, so tiles keep their state after paging or searching.
            AddIterable(new Toggle(ui.button_small, ui.button_small_green,
                    GetPosX(i), GetPosY(i), 150, 150) {
                @Override
                public void onLeftClick() {
                    // Once the limit is reached only deselecting works; clicking an unselected
                    // tile does nothing.
                    if (selectedBlights.size() >= selectLimit && !toggled)
                        return;

                    super.onLeftClick();

                    if (toggled) {
                        selectedBlights.add(b);
                    } else {
                        // Removes every entry sharing this blightID, so duplicates go together.
                        selectedBlights.removeIf(blight -> b.blightID.equals(blight.blightID));
                    }
                }

                @Override
                public void OnHovered(boolean mouseDown) {
                    super.OnHovered(mouseDown);
                    // Dragging with the mouse held over unselected tiles selects them; dragging
                    // never deselects.
                    if (mouseDown && !toggled) {
                        onLeftClick();
                    }
                }

                @Override
                public String GetSelectedLine() {
                    return toggled ? "UNSELECT " + b.blightID : "SELECT " + b.blightID;
                }

                @Override
                public String GetInteractLine() {
                    return toggled ? "SELECTED " + b.blightID : "DESELECTED " + b.blightID;
                }

                @Override
                public void render(SpriteBatch sb) {
                    super.render(sb);
                    if (hb.hovered) {
                        b.renderTip(sb);
                    }
                }
            }.setState(selectedBlights.stream().anyMatch(blight -> b.blightID.equals(blight.blightID))));

            frontLayer.Add(new Renderable(b.img, GetPosX(i), GetPosY(i), 150, 150));

            i++;
            if (i >= 55)
                break;
        }

        // Only past the first page: a first page of exactly 55 leaves lastCheckIndx at 55 and
        // shows no back arrow.
        if (lastCheckIndx > 55) {
            AddIterable(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(840, ui.arrow_left.getWidth(), true), 75) {
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // Steps back over this page's tiles plus a full page: with 130 entries, page
                    // three holds 20 tiles and lastCheckIndx is 130, so 130 - (55 + 20) = 55, the
                    // start of page two. Values from 1 to 54 or below zero snap to the first page.
                    lastCheckIndx = lastCheckIndx - (55 + getRenderCount());
                    if ((lastCheckIndx > 0 && lastCheckIndx < 55) || lastCheckIndx < 0)
                        lastCheckIndx = 0;

                    refresh();
                }
            });
        }

        // Shown while entries remain beyond this page.
        if (lastCheckIndx < blightOptions.size()) {
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(840, ui.arrow_right.getWidth(), false), 75) {
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // No index change is needed, since lastCheckIndx already points at the next
                    // page's first entry.
                    refresh();
                }
            });
        }
    }

    public int getRenderCount(){
        // Tiles on this page: iterables minus the base controls minus the arrows shown (back past
        // the first page, next while entries remain).
        return iterables.size() - baseIteratorCount - (lastCheckIndx > 55 ? 1 : 0) - (lastCheckIndx < blightOptions.size() ? 1 : 0);
    }

    public Integer GetPosX(Integer i) {
        while (i >= buttonsPerRow) i -= buttonsPerRow;
        // The loop leaves the column as i modulo buttonsPerRow; x = 160 × column + 80, so column 0
        // sits at 80 and column 1 at 240, leaving 10 between the 150-wide tiles.
        return 60*(i+1) + 100*i + 20;
    }

    public Integer GetPosY(Integer i) {
        // Row is i / buttonsPerRow; y = 1080 − 170 × (row + 1), so row 0 sits at 910 and row 4 at
        // 230.
        i = i / buttonsPerRow;
        return 1080 - (20*(i+1) + 150*(i+1));
    }

    public abstract void OnBlightsSelected(ArrayList<AbstractBlight> blights);

    private ArrayList<AbstractBlight> Filter(ArrayList<AbstractBlight> listIn) {
        ArrayList<AbstractBlight> toReturn = new ArrayList<>();

        for (AbstractBlight p : listIn) {
            if (FilterBlight(p))
                toReturn.add(p);
        }

        return toReturn;
    }

    public boolean FilterBlight(AbstractBlight b) {
        // Case-insensitive substring match on ID or name using the root locale; an empty search
        // matches every blight.
        return b.blightID.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT)) || b.name.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Blight select screen.";
    }
}
