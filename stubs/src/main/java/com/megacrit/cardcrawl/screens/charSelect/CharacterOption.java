// Stand-in for the game's class com.megacrit.cardcrawl.screens.charSelect.CharacterOption (plain: a selectable character button).
package com.megacrit.cardcrawl.screens.charSelect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;

public class CharacterOption {
    public String name;
    public AbstractPlayer c;
    public boolean selected = false;
    public Hitbox hb = new Hitbox(220.0F * Settings.scale, 220.0F * Settings.scale);

    public CharacterOption(String optionName, AbstractPlayer c) {
        this.name = optionName;
        this.c = c;
    }

    public void move(float x, float y) {
        hb.move(x, y);
    }

    public void update() {
        hb.update();
    }

    public void render(SpriteBatch sb) {
        // Draws a plain box with the name; the game's option is the character's portrait button
        // and can be locked.
        ImageMaster.drawBox(sb, hb.x, hb.y, hb.width, hb.height, selected ? new Color(0.4F, 0.35F, 0.2F, 0.9F) : new Color(0.2F, 0.18F, 0.15F, 0.9F));
        hb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.cardTitleFont, name, hb.cX, hb.cY,
                selected ? Settings.CREAM_COLOR : (hb.hovered ? Color.WHITE : Color.LIGHT_GRAY));
    }
}
