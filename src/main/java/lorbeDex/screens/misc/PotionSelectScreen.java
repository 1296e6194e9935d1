/*
 * An abstract screen for picking potions, shown as toggle tiles in pages of up to 55 (11 per row,
 * 5 rows). A search field filters the source list by name or ID, ignoring case. The SELECT button
 * hands selectedPotions to the subclass's OnPotionsSelected. lastCheckIndx is the index in the
 * filtered list where the next page starts, and refresh rebuilds the tiles and arrows from it. A
 * tile is shown as selected when any selected potion has its ID, so choices carry across pages and
 * searches.
 */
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
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Toggle;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireVariables;

public abstract class PotionSelectScreen extends Screen {
    /**
     * Used by GetPosX and GetPosY to wrap tile indexes into rows.
     */
    public static Integer buttonsPerRow = 11;
    /**
     * playerPotions holds the potions tiled on the current page in tile order, so render can place
     * each one with the same index.
     */
    public ArrayList<AbstractPotion> playerPotions, selectedPotions;
    private ArrayList<AbstractPotion> potionOptions;
    /**
     * The unfiltered source list. Each search change filters this list again, rather than the
     * already narrowed one.
     */
    private ArrayList<AbstractPotion> origPotionOptions;
    private int selectLimit;
    private int lastCheckIndx = 0;
    private String searchString = "";

    public PotionSelectScreen(ArrayList<AbstractPotion> potionOptions){
        // A limit of -1 goes to the next constructor, which treats any negative limit as no
        // practical limit.
        this(potionOptions, -1);
    }

    public PotionSelectScreen(ArrayList<AbstractPotion> potionOptions, int selectLimit){
        this(potionOptions, new ArrayList<>(), selectLimit);
    }

    public PotionSelectScreen(ArrayList<AbstractPotion> potionOptions, ArrayList<AbstractPotion> preSelectedPot, int selectLimit){
        origPotionOptions = potionOptions;
        // A null list stays null here, and init later falls back to the current player's potions.
        this.potionOptions = potionOptions == null ? null : Filter(potionOptions);
        this.selectLimit = selectLimit;
        if (selectLimit < 0)
            this.selectLimit = 9999999;
        // A null preselection is allowed, because init replaces it with an empty list.
        selectedPotions = preSelectedPot;
    }

    @Override
    public void init() {
        if (selectedPotions == null) selectedPotions = new ArrayList<>();
        playerPotions = new ArrayList<>();

        RegisterGenericBG();
        // The select button and search field, registered next, are the two base iterables.
        // ClearNonBaseIterables keeps them, and getRenderCount subtracts them.
        baseIteratorCount = 2;

        if (potionOptions == null)
            potionOptions = origPotionOptions = AbstractDungeon.player.potions;

        AddIterable(new Clickable(ui.button_large, 729, 80, 500, 100) {
            @Override
            public void onLeftClick() {
                OnPotionsSelected(selectedPotions);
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

        AddIterable(new InputField(ui.inputfield, 190, 70, 450, 100){
            @Override
            public void OnTextChange(String newText) {
                super.OnTextChange(newText);
                searchString = newText;
                // A new search filters from the original list again and restarts at the first page
                // before rebuilding.
                potionOptions = Filter(origPotionOptions);
                lastCheckIndx = 0;
                PotionSelectScreen.this.refresh();
            }

            @Override
            public String GetOnTextChangedLine(String newText) {
                return "Entered search: " + newText;
            }

            @Override
            public String GetSelectedLine() {
                 return searchString.equals("") ? "Enter search string" : "Edit current search of " + searchString;
            }

            @Override
            public String GetInteractLine() {
                return null;
            }
        }.SetCharLimit(20));

        frontLayer.Add(new BoxedLabel("SELECT", 729, 80, 500, 100));

        refresh();
    }

    public static int margin = 20;

    /**
     * Walks the filtered list from startIndx and skips PotionSlot entries without using up a tile
     * position, because i only counts placed tiles. It stops after 55 tiles. Afterwards
     * lastCheckIndx is one past the last entry checked, which is where the next page begins.
     */
    public void initPotions(int startIndx){
        int i = 0;
        for (int j = startIndx; j < potionOptions.size(); j++) {
            lastCheckIndx = j + 1;

            AbstractPotion p = potionOptions.get(j);
            if (p instanceof PotionSlot)
                continue;

            AddIterable(new Toggle(ui.button_small, ui.button_small_green, GetPosX(i), GetPosY(i), 150, 150) {
                @Override
                public void onLeftClick() {
                    // Once the limit is reached, an untoggled tile ignores clicks, but a selected
                    // tile can still be turned off.
                    if (selectedPotions.size() >= selectLimit && !toggled)
                        return;

                    super.onLeftClick();

                    // Deselecting removes by ID, so every selected entry sharing that ID is
                    // removed.
                    if (toggled)
                        selectedPotions.add(p);
                    else
                        selectedPotions.removeIf(potion -> p.ID.equals(potion.ID));
                }

                @Override
                public void OnHovered(boolean mouseDown) {
                    super.OnHovered(mouseDown);
                    // Holding the mouse down while passing over tiles selects each untoggled one;
                    // dragging never deselects.
                    if (mouseDown && !toggled)
                        onLeftClick();
                    TipHelper.queuePowerTips((x + width*0.8f) * SpireVariables.scale.x, (y + 10) * SpireVariables.scale.y, p.tips);
                }

                @Override
                public String GetSelectedLine() {
                    return toggled ? "UNSELECT " + p.name : "SELECT " + p.name;
                }

                @Override
                public String GetInteractLine() {
                    return toggled ? "SELECTED " + p.name : "DESELECTED " + p.name;
                }
            }.setState(selectedPotions.stream().anyMatch(potion -> p.ID.equals(potion.ID))));

            playerPotions.add(p);

            i++;
            // 55 is 11 tiles per row over 5 rows.
            if (i >= 55){
                break;
            }
        }

        if (lastCheckIndx > 55){
            AddIterable(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(840, ui.arrow_left.getWidth(),true), 75){
                @Override
                public void onLeftClick() {
                    super.onLeftClick();
                    // Step back to the previous page start. Example: a page from 110 showing 10
                    // potions ends at 120, so getRenderCount is 10 and 120 - (55 + 10) = 55.
                    // Results from 1 to 54, or below 0, go to the first page.
                    lastCheckIndx = lastCheckIndx - (55 + getRenderCount());
                    if (lastCheckIndx > 0 && lastCheckIndx < 55 || lastCheckIndx < 0)
                        lastCheckIndx = 0;
                    PotionSelectScreen.this.refresh();
                }
            });
        }
        // The next arrow only needs to refresh, since lastCheckIndx already points past this
        // page's last entry.
        if (lastCheckIndx < potionOptions.size()) {
            AddIterable(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(840, ui.arrow_right.getWidth(), false), 75){
                @Override
                public void onLeftClick() {
                    super.onLeftClick();
                    PotionSelectScreen.this.refresh();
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
        // Removes the old tiles and arrows but keeps the two base controls, then builds the page
        // that starts at lastCheckIndx.
        ClearNonBaseIterables();
        playerPotions.clear();
        initPotions(lastCheckIndx);
    }

    @Override
    public void render(SpriteBatch sb) {
        super.render(sb);

        // Each potion is drawn inside its tile, inset by margin on every side. Example: tile 0
        // sits at (80, 910), so its image is drawn at (100, 930), 110 units square.
        for (int i = 0; i < playerPotions.size(); i++){
            RenderPotion(sb, playerPotions.get(i), GetPosX(i) + margin, GetPosY(i) + margin, 150 - margin * 2, 150 - margin *2);
        }
    }

    public void RenderPotion(SpriteBatch sb, AbstractPotion p, Integer xPos, Integer yPos, Integer width, Integer height) {

        // Draws the layers in order: liquid, then hybrid and spots only when the potion has those
        // colours, then the container. Each texture is private to AbstractPotion and is read by
        // reflection. Positions and sizes are scaled by SpireVariables.scale.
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

        // The colour is reset to white so the container, and anything drawn after it, is not
        // tinted by the last liquid colour.
        sb.setColor(Color.WHITE);
        sb.draw((Texture) Reflection.getFieldValue("containerImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
    }

    public Integer GetPosX(Integer i){
        // Reduces i to its column. The step is 160 for a tile 150 wide: column 0 gives 80, column
        // 1 gives 240 and column 10 gives 1680.
        while (i >= buttonsPerRow)
            i = i - buttonsPerRow;
        return 60 * (i + 1) + 100 * i + 20;
    }

    public Integer GetPosY(Integer i){
        // The row is i / 11, and each row sits 170 lower: row 0 gives 910 and row 4 gives 230.
        i = i / buttonsPerRow;
        return 1080 - (20 * (i + 1) + 150 * (i + 1));
    }

    /**
     * Called with the live selectedPotions list when SELECT is clicked.
     */
    public abstract void OnPotionsSelected(ArrayList<AbstractPotion> potions);

    private ArrayList<AbstractPotion> Filter(ArrayList<AbstractPotion> listIn){
        ArrayList<AbstractPotion> toReturn = new ArrayList<>();
        for (AbstractPotion p: listIn){
            if (FilterPotion(p))
                toReturn.add(p);
        }
        return toReturn;
    }

    /**
     * A potion passes when its name or ID contains the search text, compared in lower case with
     * Locale.ROOT. Subclasses may override this to change the matching.
     */
    public boolean FilterPotion(AbstractPotion p){
        return p.name.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT)) || p.ID.toLowerCase(Locale.ROOT).contains(searchString.toLowerCase(Locale.ROOT));
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Potion select screen";
    }
}
