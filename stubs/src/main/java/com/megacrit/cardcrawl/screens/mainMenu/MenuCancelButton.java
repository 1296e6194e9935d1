// Stand-in for the game's class com.megacrit.cardcrawl.screens.mainMenu.MenuCancelButton (plain: the bottom-left back button).
package com.megacrit.cardcrawl.screens.mainMenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

public class MenuCancelButton {
    public String buttonText = "Return";
    public boolean isHidden = true;
    public Hitbox hb = new Hitbox(240.0F * Settings.scale, 110.0F * Settings.scale);

    public MenuCancelButton() {
        hb.move(180.0F * Settings.scale, 100.0F * Settings.scale);
    }

    public void show(String buttonText) {
        this.buttonText = buttonText;
        isHidden = false;
    }

    public void hide() {
        isHidden = true;
    }

    /** A click or Escape counts as a click of the button. */
    public void update() {
        if (isHidden) return;
        hb.update();
        if (InputHelper.pressedEscape) {
            InputHelper.pressedEscape = false;
            hb.clicked = true;
        }
    }

    public void render(SpriteBatch sb) {
        if (isHidden) return;
        ImageMaster.drawBox(sb, hb.x, hb.y, hb.width, hb.height, hb.hovered ? new Color(0.35F, 0.3F, 0.25F, 0.9F) : new Color(0.2F, 0.18F, 0.15F, 0.9F));
        hb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, buttonText, hb.cX, hb.cY, Settings.CREAM_COLOR);
    }
}
