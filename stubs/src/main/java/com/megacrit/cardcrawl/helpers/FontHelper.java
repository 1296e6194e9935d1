// Stand-in for the game's class com.megacrit.cardcrawl.helpers.FontHelper (plain: every named font is a gdx default
// BitmapFont, built in initialize() once a GL context exists).
package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class FontHelper {
    public static BitmapFont SCP_cardDescFont, SCP_cardEnergyFont, SCP_cardTitleFont_small, SRV_quoteFont, bannerNameFont,
            blockInfoFont, buttonLabelFont, cardDescFont_L, cardDescFont_N, cardEnergyFont_L, cardTitleFont, cardTypeFont,
            charDescFont, charTitleFont, damageNumberFont, dungeonTitleFont, energyNumFontBlue, energyNumFontGreen,
            energyNumFontPurple, energyNumFontRed, healthInfoFont, largeDialogOptionFont, leaderboardFont, losePowerFont,
            menuBannerFont, panelEndTurnFont, panelNameFont, powerAmountFont, smallDialogOptionFont, tipBodyFont,
            tipHeaderFont, topPanelAmountFont, topPanelInfoFont, turnNumFont;

    public static final GlyphLayout layout = new GlyphLayout();

    private static BitmapFont make(float scale) {
        // Each font is libGDX's built-in default bitmap font scaled up, where the game builds its
        // fonts from TrueType files.
        BitmapFont f = new BitmapFont();
        f.getData().setScale(scale);
        f.setUseIntegerPositions(false);
        return f;
    }

    public static void initialize() {
        // With no GL context every font stays null, so renderFont and renderFontCentered draw
        // nothing and getWidth returns 0.
        if (Gdx.gl == null) return;
        SCP_cardDescFont = make(1.6F);
        SCP_cardEnergyFont = make(2.4F);
        SCP_cardTitleFont_small = make(1.8F);
        SRV_quoteFont = make(1.6F);
        bannerNameFont = make(2.2F);
        blockInfoFont = make(1.3F);
        buttonLabelFont = make(1.8F);
        cardDescFont_L = make(1.6F);
        cardDescFont_N = make(1.3F);
        cardEnergyFont_L = make(2.4F);
        cardTitleFont = make(1.6F);
        cardTypeFont = make(1.0F);
        charDescFont = make(1.6F);
        charTitleFont = make(2.8F);
        damageNumberFont = make(3.0F);
        dungeonTitleFont = make(4.0F);
        energyNumFontBlue = make(2.2F);
        energyNumFontGreen = make(2.2F);
        energyNumFontPurple = make(2.2F);
        energyNumFontRed = make(2.2F);
        healthInfoFont = make(1.3F);
        largeDialogOptionFont = make(1.8F);
        leaderboardFont = make(1.3F);
        losePowerFont = make(2.2F);
        menuBannerFont = make(2.4F);
        panelEndTurnFont = make(1.6F);
        panelNameFont = make(1.8F);
        powerAmountFont = make(1.1F);
        smallDialogOptionFont = make(1.4F);
        tipBodyFont = make(1.3F);
        tipHeaderFont = make(1.5F);
        topPanelAmountFont = make(1.2F);
        topPanelInfoFont = make(1.6F);
        turnNumFont = make(2.0F);
    }

    public static void renderFont(SpriteBatch sb, BitmapFont font, String msg, float x, float y, Color c) {
        if (font == null || msg == null) return;
        font.setColor(c);
        font.draw(sb, msg, x, y);
    }

    public static void renderFontCentered(SpriteBatch sb, BitmapFont font, String msg, float x, float y, Color c) {
        if (font == null || msg == null) return;
        layout.setText(font, msg);
        font.setColor(c);
        font.draw(sb, msg, x - layout.width / 2.0F, y + layout.height / 2.0F);
    }

    public static void renderFontCentered(SpriteBatch sb, BitmapFont font, String msg, float x, float y) {
        renderFontCentered(sb, font, msg, x, y, Color.WHITE);
    }

    public static float getWidth(BitmapFont font, String text, float scale) {
        if (font == null || text == null) return 0;
        layout.setText(font, text);
        return layout.width * scale;
    }
}
