// Stand-in for the game's class com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption (plain: a rest-site choice with a
// label, description, image and hitbox; subclasses say what using it does).
package com.megacrit.cardcrawl.ui.campfire;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;

public abstract class AbstractCampfireOption {
    public String label;
    public String description;
    public Texture img;
    public boolean usable = true;
    public Hitbox hb = new Hitbox(216.0F * Settings.scale, 180.0F * Settings.scale);

    public void setPosition(float x, float y) {
        hb.move(x, y);
    }

    public abstract void useOption();

    /**
     * Only the hitbox is updated here; in the game a click on a usable option calls useOption, but
     * nothing here calls it.
     */
    public void update() {
        hb.update();
    }

    public void render(SpriteBatch sb) {
        Color c = usable ? Color.WHITE : Color.GRAY;
        if (img != null) {
            sb.setColor(c);
            sb.draw(img, hb.x, hb.y, hb.width, hb.height);
            sb.setColor(Color.WHITE);
        }
        FontHelper.renderFontCentered(sb, FontHelper.topPanelInfoFont, label, hb.cX, hb.y - 20.0F * Settings.scale, c);
        if (hb.hovered) {
            FontHelper.renderFontCentered(sb, FontHelper.tipBodyFont, description, hb.cX, hb.y - 50.0F * Settings.scale, Settings.CREAM_COLOR);
        }
    }
}
