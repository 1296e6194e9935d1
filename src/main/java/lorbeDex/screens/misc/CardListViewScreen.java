/*
 * Shows a given card list in the game's deck view, ten cards a page in two rows of five, and then
 * gives back whichever screen was up before. open saves the dungeon's current screen and screen-up
 * flag, switches to MASTER_DECK_VIEW, resets the page and builds the return button, the page
 * arrows and the page label. Close puts the saved screen values back. update places only the
 * current page's cards each frame, and render draws the same index range followed by the controls.
 * The controls exist only after open, so open must run before update or render.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.screens.MasterDeckViewScreen;

import java.util.ArrayList;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireVariables;

/**
 * The game's deck view, showing a given list of cards (e.g. another player's pile) instead of the
 * own deck, CARDS_PER_PAGE at a time. RETURN gives back the screen that was up before.
 */
public class CardListViewScreen extends MasterDeckViewScreen
{
    public static final int CARDS_PER_ROW = 5;
    public static final int CARDS_PER_PAGE = 10;

    public ArrayList<AbstractCard> cards;
    public int page = 0;

    /**
     * Saved by open and written back by Close, together with previousScreenUp, so closing returns
     * to whatever was showing.
     */
    private AbstractDungeon.CurrentScreen previousScreen;
    private boolean previousScreenUp;

    private Clickable returnButton;
    private BoxedLabel returnText;
    private Clickable prevPage;
    private Clickable nextPage;
    private BoxedLabel pageText;

    public CardListViewScreen(ArrayList<AbstractCard> cards)
    {
        this.cards = cards;
    }

    @Override
    public void open()
    {
        // Read before the next two lines overwrite these values; otherwise Close would have
        // nothing to restore.
        previousScreen = AbstractDungeon.screen;
        previousScreenUp = AbstractDungeon.isScreenUp;
        AbstractDungeon.screen = AbstractDungeon.CurrentScreen.MASTER_DECK_VIEW;
        AbstractDungeon.isScreenUp = true;
        // Reset on each open so that reopening on a shorter list cannot start beyond its last
        // page.
        page = 0;

        returnButton = new Clickable(Screen.ui.button_large, UIElement.GetXFromMiddleWidth(400), 30, 400, 100)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Close();
            }
        };
        returnText = returnButton.GenerateLabel("RETURN");
        prevPage = new Clickable(Screen.ui.arrow_left, UIElement.GetXForMirrorElement(400, 100, true), 30, 100, 100)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                page--;
            }

            @Override
            public boolean IsClickable()
            {
                // Disabled on the first page, so page never drops below 0.
                return super.IsClickable() && page > 0;
            }
        };
        nextPage = new Clickable(Screen.ui.arrow_right, UIElement.GetXForMirrorElement(400, 100, false), 30, 100, 100)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                page++;
            }

            @Override
            public boolean IsClickable()
            {
                // Enabled only while a later page holds cards. With 23 cards on page 1, (1+1)*10 =
                // 20 < 23 allows page 2. On page 2, 30 < 23 is false, so the arrow stops there.
                return super.IsClickable() && (page + 1) * CARDS_PER_PAGE < cards.size();
            }
        };
        pageText = new BoxedLabel("", UIElement.GetXFromMiddleWidth(300), 140, 300, 60);
    }

    public void Close()
    {
        AbstractDungeon.screen = previousScreen;
        AbstractDungeon.isScreenUp = previousScreenUp;
    }

    @Override
    public void update()
    {
        returnButton.update();
        prevPage.update();
        nextPage.update();
        // The page count is a ceiling division: 23 cards give (23+9)/10 = 3. An empty list gives
        // 0, which Math.max raises to 1 so the label reads "1 / 1".
        pageText.SetText((page + 1) + " / " + Math.max(1, (cards.size() + CARDS_PER_PAGE - 1) / CARDS_PER_PAGE));

        for (int i = page * CARDS_PER_PAGE; i < cards.size() && i < (page + 1) * CARDS_PER_PAGE; i++)
        {
            AbstractCard c = cards.get(i);
            // The slot (0 to 9) is the card's position within the current page, whatever its index
            // in the list.
            int slot = i - page * CARDS_PER_PAGE;
            // Both target and current positions are set, so the card snaps into place rather than
            // gliding. The column is slot % 5; slot 7 gives column 2, so x = 360 + 600 = 960
            // before scaling.
            c.target_x = c.current_x = (360 + 300 * (slot % CARDS_PER_ROW)) * SpireVariables.scale.x;
            // The row is slot / 5; slot 7 gives row 1, so y = 760 - 400 = 360 before scaling,
            // putting the second row below the first.
            c.target_y = c.current_y = (760 - 400 * (slot / CARDS_PER_ROW)) * SpireVariables.scale.y;
            // Re-forced every frame so each shown card stays at three-quarter size.
            c.targetDrawScale = c.drawScale = 0.75f;
        }
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // Uses the same index range as update, so only the cards that were just positioned get
        // drawn.
        for (int i = page * CARDS_PER_PAGE; i < cards.size() && i < (page + 1) * CARDS_PER_PAGE; i++)
            cards.get(i).render(sb);

        returnButton.render(sb);
        returnText.render(sb);
        prevPage.render(sb);
        nextPage.render(sb);
        pageText.render(sb);
    }
}
