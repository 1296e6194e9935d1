// Stand-in for the game's class com.megacrit.cardcrawl.ui.buttons.ConfirmButton (plain: a labelled bottom-right button that can
// be shown, hidden and disabled).
package com.megacrit.cardcrawl.ui.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;

public class ConfirmButton {
    public String buttonText;
    public boolean isHidden = true;
    public boolean isDisabled = true;
    public Hitbox hb = new Hitbox(240.0F * Settings.scale, 110.0F * Settings.scale);

    public ConfirmButton() {
        this("Confirm");
    }

    public ConfirmButton(String label) {
        this.buttonText = label;
        hb.move(Settings.WIDTH - 180.0F * Settings.scale, 100.0F * Settings.scale);
    }

    public void updateText(String label) {
        this.buttonText = label;
    }

    public void show() {
        isHidden = false;
    }

    public void hide() {
        isHidden = true;
    }

    public void update() {
        if (isHidden) return;
        hb.update();
        if (isDisabled) hb.clicked = false;
    }

    public void render(SpriteBatch sb) {
        if (isHidden) return;
        // A flat box stands in for the game's button art, and show and hide take effect at once,
        // with no slide.
        ImageMaster.drawBox(sb, hb.x, hb.y, hb.width, hb.height, hb.hovered ? new Color(0.35F, 0.3F, 0.25F, 0.9F) : new Color(0.2F, 0.18F, 0.15F, 0.9F));
        hb.render(sb);
        FontHelper.renderFontCentered(sb, FontHelper.buttonLabelFont, buttonText, hb.cX, hb.cY,
                isDisabled ? Color.GRAY : (hb.hovered ? Color.WHITE : Settings.CREAM_COLOR));
    }
}
