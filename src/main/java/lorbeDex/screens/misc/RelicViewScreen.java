package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;
import java.util.Locale;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * Shows a searchable grid of relics, 55 per page; releasing a click on a relic opens the game's
 * relic popup for it.
 */
public class RelicViewScreen extends Screen {

    //How many buttons should be shown per row
    public static Integer buttonsPerRow = 11;

    //Relics matching the current search; if none are provided, the player's relics are used
    private ArrayList<AbstractRelic> relicsToView;

    /**
     * Unfiltered list from the constructor. Each search filters from it, so a widened search
     * brings relics back.
     */
    private ArrayList<AbstractRelic> origRelicsToView;

    /**
     * Index one past the last relic placed on this page; the next page starts here.
     */
    private int lastCheckIndx = 0;

    //Search query for relics
    private String searchString = "";

    public RelicViewScreen(ArrayList<AbstractRelic> relicsToView){
        origRelicsToView = relicsToView;
        this.relicsToView = relicsToView == null ? null : Filter(relicsToView);
    }

    @Override
    public void init() {
        RegisterGenericBG();
        // Must equal the iterables added before the first refresh (close button and search field),
        // because onRefresh keeps exactly that many.
        baseIteratorCount = 2;

        if(relicsToView == null)
            relicsToView = origRelicsToView = AbstractDungeon.player.relics;

        AddIterable(new Clickable(ui.button_large, 729, 80, 500, 100){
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

        //Sets up the search controls for the player (search field)
        AddIterable(new InputField(ui.inputfield, 190, 70, 450, 100) {
            @Override
            public void OnTextChange(String newText) {
                super.OnTextChange(newText);

                searchString = newText;
                // Filters from the original list so deleting characters widens the match; the page
                // start is reset because the old one may lie past the new end.
                relicsToView = Filter(origRelicsToView);
                lastCheckIndx = 0;
                refresh();
            }

            @Override
            public String GetSelectedLine() {
                if(searchString.equals(""))
                    return "Enter search string";
                else return "Edit current search of " + searchString;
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

        // Must stay the first frontLayer element, because onRefresh removes every element after
        // the first.
        frontLayer.Add(new BoxedLabel("CLOSE", 729, 80, 500, 100));

        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Keeps the close button and search field and drops the previous page's buttons and
        // arrows.
        ClearNonBaseIterables();

        //Removes the relic images, keeping only the button label
        while(frontLayer.elements.size() > 1)
            frontLayer.elements.remove(frontLayer.elements.size() - 1);

        initRelics(lastCheckIndx);
    }

    //Creates the relic buttons for one page (and the page arrows)
    public void initRelics(int startIndx){
        int i = 0;

        for(int j = startIndx; j < relicsToView.size(); j++){
            // Set on each pass, so after the break it points at the first relic of the next page.
            lastCheckIndx = j + 1;

            AbstractRelic r = relicsToView.get(j);

            AddIterable(new Clickable(ui.button_small, GetPosX(i), GetPosY(i), 150, 150) {
                @Override
                public void onClickReleased() {
                    super.onClickReleased();

                    CardCrawlGame.relicPopup.open(r, new ArrayList<>());
                }

                @Override
                public String GetSelectedLine() {
                    return r.relicId;
                }

                @Override
                public void render(SpriteBatch sb) {
                    super.render(sb);

                    if(this.hb.hovered)
                        r.renderTip(sb);
                }
            });

            // Relic image at the button's position and size, in frontLayer so it draws over the
            // button.
            frontLayer.Add(new Renderable(r.img, GetPosX(i), GetPosY(i), 150, 150));

            i++;

            //At most 55 buttons per page
            if(i >= 55)
                break;
        }

        //Past the first page, add a previous page button
        if(lastCheckIndx > 55){
            AddIterable(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(840, ui.arrow_left.getWidth(), true), 75){
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // Back by this page's tiles and a full page. Example: the third page showed 110
                    // to 164, so lastCheckIndx is 165 and getRenderCount is 55; 165 - 110 = 55.
                    lastCheckIndx = lastCheckIndx - (55 + getRenderCount());
                    if((lastCheckIndx > 0 && lastCheckIndx < 55) || lastCheckIndx < 0)
                        lastCheckIndx = 0;

                    refresh();
                }
            });
        }

        //More relics remain, so add a next page button
        if(lastCheckIndx < relicsToView.size()){
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(840, ui.arrow_right.getWidth(), false), 75){
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // refresh resumes at lastCheckIndx, just past the last relic shown.
                    refresh();
                }
            });
        }
    }

    public int getRenderCount(){
        // Tiles on this page: iterables minus the base controls minus the arrows shown (back past
        // the first page, next while entries remain).
        return iterables.size() - baseIteratorCount - (lastCheckIndx > 55 ? 1 : 0) - (lastCheckIndx < relicsToView.size() ? 1 : 0);
    }

    //Gets the x position of a relic given an index
    public Integer GetPosX(Integer i){
        if(i >= buttonsPerRow)
            return GetPosX(i - buttonsPerRow);

        //Number of padding gaps before this element
        int elements = i + 1;
        //Padding between elements
        int padding = 60;
        //The element width
        int width = 100;

        // Columns step 160 apart: i = 0 gives 80, i = 1 gives 240, and i = 10 gives 1680.
        return (padding * elements) + (width * i) + 20;
    }

    //Gets the y position of a relic given an index, measured down from the top of a 1080 high screen
    public Integer GetPosY(Integer i){
        i = i / buttonsPerRow;

        //Number of rows up to and including this one
        int elements = i + 1;
        //Padding between rows
        int padding = 20;
        //The element height
        int height = 150;

        // Rows step 170 down: row 0 gives 910 and row 4 gives 230, the fifth and last row of a
        // page.
        return 1080 - ((padding * elements) + height * elements);
    }

    //Checks list of relics and performs a filter operation given the searchString
    private ArrayList<AbstractRelic> Filter(ArrayList<AbstractRelic> listIn){
        ArrayList<AbstractRelic> toReturn = new ArrayList<>();

        for(AbstractRelic p : listIn){
            if(FilterRelic(p))
                toReturn.add(p);
        }

        return toReturn;
    }

    public boolean FilterRelic(AbstractRelic r){
        // Case-insensitive substring match on ID or name, with Locale.ROOT keeping the lowercasing
        // the same in every locale. An empty search matches every relic.
        return (r.relicId.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT))) || r.name.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Relic view screen";
    }

}
