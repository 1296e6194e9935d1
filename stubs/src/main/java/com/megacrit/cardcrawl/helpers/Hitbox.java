// Stand-in for the game's class com.megacrit.cardcrawl.helpers.Hitbox (plain: a rectangle with hover/click state from InputHelper).
package com.megacrit.cardcrawl.helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

public class Hitbox {
    public float x, y, cX, cY, width, height;
    public boolean hovered = false;
    public boolean justHovered = false;
    public boolean clickStarted = false;
    public boolean clicked = false;

    public Hitbox(float width, float height) {
        this(-10000.0F, -10000.0F, width, height);
    }

    public Hitbox(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.cX = x + width / 2.0F;
        this.cY = y + height / 2.0F;
    }

    public void update() {
        update(x, y);
    }

    public void update(float x, float y) {
        this.x = x;
        this.y = y;
        this.cX = x + width / 2.0F;
        this.cY = y + height / 2.0F;
        boolean wasHovered = hovered;
        hovered = InputHelper.mX > x && InputHelper.mX < x + width && InputHelper.mY > y && InputHelper.mY < y + height;
        justHovered = hovered && !wasHovered;
        if (hovered && InputHelper.justClickedLeft) {
            clickStarted = true;
        }
        if (clickStarted && InputHelper.justReleasedClickLeft) {
            clickStarted = false;
            if (hovered) clicked = true;
        }
    }

    /** Centres the hitbox on (cX, cY). */
    public void move(float cX, float cY) {
        this.cX = cX;
        this.cY = cY;
        this.x = cX - width / 2.0F;
        this.y = cY - height / 2.0F;
    }

    public void moveX(float cX) {
        move(cX, this.cY);
    }

    public void moveY(float cY) {
        move(this.cX, cY);
    }

    public void resize(float w, float h) {
        this.width = w;
        this.height = h;
        this.x = cX - w / 2.0F;
        this.y = cY - h / 2.0F;
    }

    /** In debug mode, shows the box: red normally, green while hovered. */
    public void render(SpriteBatch sb) {
        if (!com.megacrit.cardcrawl.core.Settings.isDebug || ImageMaster.WHITE_SQUARE_IMG == null) return;
        Color old = sb.getColor().cpy();
        sb.setColor(hovered ? new Color(0, 1, 0, 0.3F) : new Color(1, 0, 0, 0.3F));
        sb.draw(ImageMaster.WHITE_SQUARE_IMG, x, y, width, height);
        sb.setColor(old);
    }
}
