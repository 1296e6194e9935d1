// Stand-in for the game's class com.megacrit.cardcrawl.screens.stats.AchievementItem (plain: one achievement tile with its
// title, description, images, unlock flag and hitbox).
package com.megacrit.cardcrawl.screens.stats;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;

public class AchievementItem {
    public String title;
    public String desc;
    public boolean isHidden;
    public boolean isUnlocked = false;
    public Hitbox hb = new Hitbox(160.0F * Settings.scale, 160.0F * Settings.scale);
    private final TextureAtlas.AtlasRegion unlockedImg;
    private final TextureAtlas.AtlasRegion lockedImg;

    public AchievementItem(String title, String desc, TextureAtlas.AtlasRegion unlockedImg, TextureAtlas.AtlasRegion lockedImg, boolean hidden) {
        this.title = title;
        this.desc = desc;
        this.unlockedImg = unlockedImg;
        this.lockedImg = lockedImg;
        this.isHidden = hidden;
    }

    public void update() {
        hb.update();
    }

    public void render(SpriteBatch sb, float x, float y) {
        TextureAtlas.AtlasRegion img = isUnlocked ? unlockedImg : lockedImg;
        sb.setColor(Color.WHITE);
        if (img != null) {
            sb.draw(img, x - img.packedWidth / 2.0F, y - img.packedHeight / 2.0F, img.packedWidth / 2.0F, img.packedHeight / 2.0F,
                    img.packedWidth, img.packedHeight, Settings.scale, Settings.scale, 0.0F);
        }
        hb.move(x, y);
        if (hb.hovered) {
            String shownTitle = isHidden && !isUnlocked ? "???" : title;
            FontHelper.renderFontCentered(sb, FontHelper.tipHeaderFont, shownTitle, x, y - 100.0F * Settings.scale, Settings.CREAM_COLOR);
            FontHelper.renderFontCentered(sb, FontHelper.tipBodyFont, isHidden && !isUnlocked ? "" : desc, x, y - 130.0F * Settings.scale, Color.WHITE);
        }
    }
}
