package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.TipHelper;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.potions.PotionSlot;

import java.util.ArrayList;
import java.util.Locale;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireVariables;

/**
 * Shows a searchable grid of potions, 55 per page, with each potion's tips shown on hover.
 */
public class PotionViewScreen extends Screen {

    //How many buttons should be shown per row
    public static Integer buttonsPerRow = 11;

    //Potions shown on the current page
    public ArrayList<AbstractPotion> playerPotions;

    //Potions matching the current search; if none are provided, the player's potions are used
    private ArrayList<AbstractPotion> potionOptions;

    /**
     * Unfiltered list from the constructor. Every search filters from this list, so widening a
     * search brings entries back.
     */
    private ArrayList<AbstractPotion> origPotionOptions;

    /**
     * Index into potionOptions one past the last entry examined for this page; the next page
     * starts here.
     */
    private int lastCheckIndx = 0;

    //Search query for potions
    private String searchString = "";

    public PotionViewScreen(ArrayList<AbstractPotion> potionOptions){
        this.potionOptions = potionOptions == null ? null : Filter(potionOptions);
        this.origPotionOptions = potionOptions;
    }

    @Override
    public void init() {
        playerPotions = new ArrayList<>();
        RegisterGenericBG();
        // Must equal the number of iterables added before the first refresh (close button and
        // search field), because onRefresh keeps exactly that many and getRenderCount subtracts
        // them.
        baseIteratorCount = 2;

        if(potionOptions == null)
            potionOptions = origPotionOptions = AbstractDungeon.player.potions;

        AddIterable(new Clickable(ui.button_large, 729, 80, 500, 100){
            @Override
            public void onLeftClick() {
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
                // Filters from the original list, not the current result, so deleting characters
                // widens the match again.
                potionOptions = Filter(origPotionOptions);
                // The old page start may lie past the end of the new, shorter list.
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

        // Label drawn over the close button at the same position and size.
        frontLayer.Add(new BoxedLabel("CLOSE", 729, 80, 500, 100));

        refresh();
    }

    //Inset of the potion image inside its button
    public static int margin = 20;

    //Creates the potion buttons for one page (and the page arrows)
    public void initPotions(int startIndx){
        // Grid slot for the next button. It only advances for shown potions, while j also counts
        // skipped slots.
        int i = 0;

        for(int j = startIndx; j < potionOptions.size(); j++){
            // Set before the slot check, so skipped slots are still passed over when the next page
            // starts here.
            lastCheckIndx = j + 1;

            AbstractPotion p = potionOptions.get(j);

            //Empty potion slots are skipped
            if(p instanceof PotionSlot)
                continue;

            AddIterable(new Renderable(ui.button_small, GetPosX(i), GetPosY(i), 150, 150){
                @Override
                public void OnHovered(boolean mouseDown) {
                    super.OnHovered(mouseDown);

                    // Layout coordinates are unscaled, so they are multiplied by the screen scale
                    // before going to TipHelper; the tip sits near the button's right edge.
                    TipHelper.queuePowerTips((x + width * 0.8f) * SpireVariables.scale.x, (y + 10) * SpireVariables.scale.y, p.tips);
                }

                @Override
                public String GetSelectedLine() {
                    return p.name;
                }
            });

            // Kept in step with i, so render draws each potion at its own button's GetPosX and
            // GetPosY.
            playerPotions.add(p);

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

        //More potions remain, so add a next page button
        if(lastCheckIndx < potionOptions.size()){
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(840, ui.arrow_right.getWidth(), false), 75){
                @Override
                public void onLeftClick() {
                    super.onLeftClick();

                    // refresh resumes at lastCheckIndx, just past the last potion shown.
                    refresh();
                }
            });
        }
    }

    public int getRenderCount(){
        // Tiles on this page: iterables minus the base controls minus the arrows shown (back past
        // the first page, next while entries remain).
        return iterables.size() - baseIteratorCount - (lastCheckIndx > 55 ? 1 : 0) - (lastCheckIndx < potionOptions.size() ? 1 : 0);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Keeps the close button and search field and drops the previous page's buttons and
        // arrows.
        ClearNonBaseIterables();
        // Cleared along with the buttons, so render never draws potions from the previous page.
        playerPotions.clear();

        initPotions(lastCheckIndx);
    }

    //Render player potions
    @Override
    public void render(SpriteBatch sb) {
        super.render(sb);

        for(int i = 0; i < playerPotions.size(); i++){
            // Image inset by margin on every side: a 110 square (150 - 2 * 20) placed 20 in from
            // the slot corner.
            RenderPotion(sb, playerPotions.get(i), GetPosX(i) + margin, GetPosY(i) + margin, 150 - margin * 2, 150 - margin * 2);
        }
    }

    /**
     * Draws the potion in layers from its texture fields, read by name: liquid, then optional
     * hybrid and spots, each tinted, then the container on top.
     */
    public void RenderPotion(SpriteBatch sb, AbstractPotion p, Integer xPos, Integer yPos, Integer width, Integer height) {
        sb.setColor(p.liquidColor);
        sb.draw((Texture) Reflection.getFieldValue("liquidImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        if (p.hybridColor != null) {
            sb.setColor(p.hybridColor);
            sb.draw((Texture) Reflection.getFieldValue("hybridImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        }

        if (p.spotsColor != null) {
            sb.setColor(p.spotsColor);
            sb.draw((Texture) Reflection.getFieldValue("spotsImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        }
        // Resets the tint, so the container and everything drawn afterwards by this batch are not
        // coloured.
        sb.setColor(Color.WHITE);
        sb.draw((Texture) Reflection.getFieldValue("containerImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
    }

    //Gets the x position of a button given an index
    public Integer GetPosX(Integer i){
        // Reduces i to its column; for example, 23 uses column 1 (23 - 11 - 11).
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

    //Gets the y position of a button given an index, measured down from the top of a 1080 high screen
    public Integer GetPosY(Integer i){
        i = i / buttonsPerRow;

        //Number of rows up to and including this one
        int elements = i + 1;
        //Padding between rows
        int padding = 20;
        //The element height
        int height = 150;

        // Rows step 170 down: row 0 gives 910 and row 4 gives 230. A page holds 55, five rows of
        // 11; a sixth row would sit at 60, below the bottom controls at 70 to 80.
        return 1080 - ((padding * elements) + height * elements);
    }

    //Checks list of potions and performs a filter operation given the searchString
    private ArrayList<AbstractPotion> Filter(ArrayList<AbstractPotion> listIn){
        ArrayList<AbstractPotion> toReturn = new ArrayList<>();

        for(AbstractPotion p : listIn){
            if(FilterPotion(p))
                toReturn.add(p);
        }

        return toReturn;
    }

    public boolean FilterPotion(AbstractPotion p){
        // Case-insensitive substring match on name or ID, with Locale.ROOT keeping the lowercasing
        // the same in every locale. An empty search matches every potion.
        return (p.name.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT))) || p.ID.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Potion view screen";
    }
}
