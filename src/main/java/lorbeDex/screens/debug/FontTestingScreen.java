/*
 * A debug screen for comparing game fonts and tuning per-font values by hand. init fills the fonts
 * list and builds three sample labels that share one text and a width of 1150 but have heights of
 * 50, 100 and 200, plus buttons to cycle fonts, drop the current one, step aX, aY, bX and bY by
 * 0.1, log the large label's values and close the screen. currFont is the index shared by every
 * handler, and each one keeps it inside the list bounds before reading an entry. The sample labels
 * and the name label are not in frontLayer, so update and render drive them directly.
 */
package lorbeDex.screens.debug;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.helpers.FontHelper;

import java.util.ArrayList;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireFont;
import lorbeDex.util.SpireLogger;

public class FontTestingScreen extends Screen
{
    /**
     * The three labels show the same font at three box heights, so a value change can be judged at
     * each size at once.
     */
    BoxedLabel testLabelSmall;
    BoxedLabel testLabelMedium;
    BoxedLabel testLabelLarge;

    /**
     * Not added to frontLayer, so it is updated and drawn only through the explicit calls in
     * update and render. It starts as "REMOVE FROM LIST" over the remove button, and
     * UpdateChosenFont replaces that text with the current font's key.
     */
    BoxedLabel fontName;

    /**
     * Key is the display name and value is the font. List order is the cycling order, and the
     * remove button shrinks the list.
     */
    ArrayList<SerializablePair<String, SpireFont>> fonts;

    /**
     * Index into fonts, kept in the range 0 to size-1 by the wrap checks in every arrow and remove
     * handler.
     */
    Integer currFont;

    /**
     * Each Add* method appends to fonts in call order, and that order is the order the arrow
     * buttons cycle through.
     */
    public void AddGoodFonts()
    {
        AddToList(FontHelper.SCP_cardDescFont, "SCP_cardDescFont");
        AddToList(FontHelper.dungeonTitleFont, "dungeonTitleFont");

        AddToList(SpireFont.genericFont, "largeCardFont");
        AddToList(FontHelper.bannerNameFont, "bannerNameFont");
    }

    public void AddSmallFonts()
    {
        AddToList(FontHelper.charDescFont, "charDescFont");
        AddToList(FontHelper.cardDescFont_L, "cardDescFont_L");
        AddToList(FontHelper.SRV_quoteFont, "SRV_quoteFont");
        AddToList(FontHelper.panelNameFont, "panelNameFont");
        AddToList(FontHelper.smallDialogOptionFont, "smallDialogOptionFont");

        AddToList(FontHelper.menuBannerFont, "menuBannerFont");
        AddToList(FontHelper.cardDescFont_N, "cardDescFont_N");
        AddToList(FontHelper.tipBodyFont, "tipBodyFont");
        AddToList(FontHelper.turnNumFont, "turnNumFont");
        AddToList(FontHelper.leaderboardFont, "leaderboardFont");
    }

    public void AddBigFonts()
    {
        AddToList(FontHelper.charTitleFont, "charTitleFont");

        AddToList(FontHelper.buttonLabelFont, "buttonLabelFont");
        AddToList(FontHelper.largeDialogOptionFont, "largeDialogOptionFont");
    }

    public void AddUnreadableFonts()
    {
        AddToList(FontHelper.cardTitleFont, "cardTitleFont");
        AddToList(FontHelper.cardEnergyFont_L, "cardEnergyFont_L");
        AddToList(FontHelper.SCP_cardEnergyFont, "SCP_cardEnergyFont");
        AddToList(FontHelper.cardTypeFont, "cardTypeFont");
        AddToList(FontHelper.energyNumFontRed, "energyNumFontRed");
        AddToList(FontHelper.energyNumFontGreen, "energyNumFontGreen");
        AddToList(FontHelper.energyNumFontBlue, "energyNumFontBlue");
        AddToList(FontHelper.energyNumFontPurple, "energyNumFontPurple");
        AddToList(FontHelper.damageNumberFont, "damageNumberFont");
        AddToList(FontHelper.topPanelAmountFont, "topPanelAmountFont");
        AddToList(FontHelper.blockInfoFont, "blockInfoFont");
        AddToList(FontHelper.topPanelInfoFont, "topPanelInfoFont");
        AddToList(FontHelper.tipHeaderFont, "tipHeaderFont");
        AddToList(FontHelper.panelEndTurnFont, "panelEndTurnFont");
        AddToList(FontHelper.losePowerFont, "losePowerFont");
        AddToList(FontHelper.powerAmountFont, "powerAmountFont");
        AddToList(FontHelper.SCP_cardTitleFont_small, "SCP_cardTitleFont_small");
        AddToList(FontHelper.healthInfoFont, "healthInfoFont");
    }

    @Override
    public void init()
    {
        RegisterGenericBG();

        // The index starts at 0, and the labels below also read entry 0, so fonts must be non-empty
        // before they are built.
        currFont = 0;

        fonts = new ArrayList<>();
        // With only this group added the list holds four entries, so the labels below start on
        // SCP_cardDescFont at index 0.
        AddGoodFonts();

        // Each sample label has a background Renderable on the same rectangle. The labels are
        // drawn later by render rather than through frontLayer.
        testLabelSmall = new BoxedLabel("This is a testing label", UIElement.GetXFromMiddleWidth(1150), 948, 1150, 50).SetFont(fonts.get(0).getValue());
        SpireLogger.Log("Small scale: " + testLabelSmall.scale);

        frontLayer.Add(new Renderable(ui.button_large, UIElement.GetXFromMiddleWidth(1150), 948, 1150, 50));

        testLabelMedium = new BoxedLabel("This is a testing label", UIElement.GetXFromMiddleWidth(1150), 828, 1150, 100).SetFont(fonts.get(0).getValue());
        frontLayer.Add(new Renderable(ui.button_large, UIElement.GetXFromMiddleWidth(1150), 828, 1150, 100));

        testLabelLarge = new BoxedLabel("This is a testing label", UIElement.GetXFromMiddleWidth(1150), 608, 1150, 200).SetFont(fonts.get(0).getValue());
        frontLayer.Add(new Renderable(ui.button_large, UIElement.GetXFromMiddleWidth(1150), 608, 1150, 200));
        SpireLogger.Log("Large scale: " + testLabelLarge.scale);

        // Steps back with wraparound: with four fonts, index 0 goes to 3.
        frontLayer.Add(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(300, ui.arrow_left.getWidth(), true), 305) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                currFont--;

                if (currFont < 0)
                    currFont = fonts.size() - 1;

                UpdateChosenFont(fonts.get(currFont).getValue(), fonts.get(currFont).getKey());
            }
        });
        // Steps forward with wraparound: with four fonts, index 3 goes to 0.
        frontLayer.Add(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(300, ui.arrow_left.getWidth(), false), 305) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                currFont++;

                if (currFont > fonts.size() - 1)
                    currFont = 0;

                UpdateChosenFont(fonts.get(currFont).getValue(), fonts.get(currFont).getKey());
            }
        });

        // Remove font button
        frontLayer.Add(new Clickable(ui.button_large, UIElement.GetXFromMiddleWidth(500), 108, 500, 100) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                // At least one entry always remains, so fonts.get(currFont) below cannot fail on an
                // empty list.
                if (fonts.size() > 1)
                {
                    // intValue() makes this the remove(int) overload. Passing the Integer would
                    // pick remove(Object), which searches for an equal element, finds no match
                    // among the pairs and removes nothing.
                    fonts.remove(currFont.intValue());

                    // If the last entry was removed, the index now points past the end and resets
                    // to 0. For example, size 4 with index 3 becomes size 3, and 3 > 2 gives 0.
                    // Otherwise the same index now names the entry that followed the removed one.
                    if (currFont > fonts.size() - 1)
                        currFont = 0;

                    UpdateChosenFont(fonts.get(currFont).getValue(), fonts.get(currFont).getKey());
                }
            }
        });
        fontName = new BoxedLabel("REMOVE FROM LIST", UIElement.GetXFromMiddleWidth(500), 108, 500, 100);

        // X Scale
        frontLayer.Add(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(500, ui.arrow_left.getWidth(), true), 108) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontScaleX(-0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontScaleX(-0.1f);
            }
        });
        frontLayer.Add(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(500, ui.arrow_left.getWidth(), false), 108) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontScaleX(0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontScaleX(0.1f);
            }
        });

        // Y Scale
        frontLayer.Add(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(700, ui.arrow_left.getWidth(), true), 108) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontScaleY(-0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontScaleY(-0.1f);
            }
        });
        frontLayer.Add(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(700, ui.arrow_left.getWidth(), false), 108) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontScaleY(0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontScaleY(0.1f);
            }        });

        // Multiply x
        frontLayer.Add(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(500, ui.arrow_left.getWidth(), true), 8) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontMultX(-0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontMultX(-0.1f);
            }
        });
        frontLayer.Add(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(500, ui.arrow_left.getWidth(), false), 8) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontMultX(0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontMultX(0.1f);
            }
        });

        // Multiply y
        frontLayer.Add(new Clickable(ui.arrow_left, UIElement.GetXForMirrorElement(700, ui.arrow_left.getWidth(), true), 8) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontMultY(-0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontMultY(-0.1f);
            }
        });
        frontLayer.Add(new Clickable(ui.arrow_right, UIElement.GetXForMirrorElement(700, ui.arrow_left.getWidth(), false), 8) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ChangeFontMultY(0.1f);
            }

            @Override
            public void onHeld(boolean animate)
            {
                super.onHeld(animate);
                ChangeFontMultY(0.1f);
            }
        });

        // Print
        frontLayer.Add(new Clickable(ui.button_large, UIElement.GetXFromMiddleWidth(500), 8, 500, 100) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                // Logs only the large label's font. The change methods add the same step to all
                // three labels' fonts.
                SpireLogger.Log(testLabelLarge.font.aX + ", " + testLabelLarge.font.aY);
                SpireLogger.Log(testLabelLarge.font.bX + ", " + testLabelLarge.font.bY);
            }
        });
        frontLayer.Add(new BoxedLabel("PRINT", UIElement.GetXFromMiddleWidth(500), 8, 500, 100));

        // Close Button
        frontLayer.Add(new Clickable(ui.button_small_decline, 1761, 924, 140, 140) {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();

                ScreenManager.Close();
            }
        });
    }

    @Override
    public void update()
    {
        super.update();

        // These labels are outside frontLayer, so super.update does not reach them. Without these
        // calls they would not update.
        testLabelSmall.update();
        testLabelMedium.update();
        testLabelLarge.update();

        fontName.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);

        // Drawn after super.render, so they are painted after whatever the base screen draws.
        testLabelSmall.render(sb);
        testLabelMedium.render(sb);
        testLabelLarge.render(sb);

        fontName.render(sb);
    }

    /**
     * Wraps the raw BitmapFont in a new SpireFont, so each call creates its own SpireFont
     * instance.
     */
    public void AddToList(BitmapFont f, String name)
    {
        fonts.add(new SerializablePair<>(name, new SpireFont(f)));
    }

    /**
     * Stores the given SpireFont itself, so the entry for SpireFont.genericFont is that shared
     * static instance.
     */
    public void AddToList(SpireFont f, String name)
    {
        fonts.add(new SerializablePair<>(name, f));
    }

    /**
     * The parameters are not read. Every value comes from fonts at currFont, so currFont must
     * already point at a valid entry before this is called.
     */
    public void UpdateChosenFont(SpireFont f, String name)
    {
        testLabelSmall.SetFont(fonts.get(currFont).getValue());
        testLabelMedium.SetFont(fonts.get(currFont).getValue());
        testLabelLarge.SetFont(fonts.get(currFont).getValue());

        fontName.SetText(fonts.get(currFont).getKey());
    }

    /**
     * Adds the step to aX on each label's font, then calls RecalculateMiddle on that label. No
     * bound is applied, so repeated -0.1 steps pass zero into negatives. Float steps also drift:
     * ten -0.1f steps from 1.0 do not land exactly on 0. The boxed Float parameter throws
     * NullPointerException on unboxing if null.
     */
    public void ChangeFontScaleX(Float changeX)
    {
        // The small, medium and large labels are each changed and then recalculated in turn.
        testLabelSmall.font.aX += changeX;
        testLabelSmall.RecalculateMiddle();

        testLabelMedium.font.aX += changeX;
        testLabelMedium.RecalculateMiddle();

        testLabelLarge.font.aX += changeX;
        testLabelLarge.RecalculateMiddle();


    }

    /**
     * Same pattern as ChangeFontScaleX, applied to aY with the same lack of bounds and the same
     * float drift.
     */
    public void ChangeFontScaleY(Float changeY)
    {
        testLabelSmall.font.aY += changeY;
        testLabelSmall.RecalculateMiddle();

        testLabelMedium.font.aY += changeY;
        testLabelMedium.RecalculateMiddle();

        testLabelLarge.font.aY += changeY;
        testLabelLarge.RecalculateMiddle();
    }

    /**
     * Same pattern applied to bX. Each label is recalculated right after its own value changes.
     */
    public void ChangeFontMultX(Float changeX)
    {
        testLabelSmall.font.bX += changeX;
        testLabelSmall.RecalculateMiddle();

        testLabelMedium.font.bX += changeX;
        testLabelMedium.RecalculateMiddle();

        testLabelLarge.font.bX += changeX;
        testLabelLarge.RecalculateMiddle();
    }

    /**
     * Same pattern applied to bY, which the PRINT button logs alongside bX for the large label.
     */
    public void ChangeFontMultY(Float changeY)
    {
        testLabelSmall.font.bY += changeY;
        testLabelSmall.RecalculateMiddle();

        testLabelMedium.font.bY += changeY;
        testLabelMedium.RecalculateMiddle();

        testLabelLarge.font.bY += changeY;
        testLabelLarge.RecalculateMiddle();
    }
}
