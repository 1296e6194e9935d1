// Stand-in for the game's class com.megacrit.cardcrawl.core.GameCursor (plain: the drawn mouse cursor with a shadow; the type
// picks the image and is set back to NORMAL after each frame).
package com.megacrit.cardcrawl.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

public class GameCursor {
    public enum CursorType {
        NORMAL, INSPECT
    }

    public static boolean hidden = false;
    private Texture img;
    private Texture inspectImg;
    private float OFFSET_X = 24.0F * Settings.scale;
    private float OFFSET_Y = -24.0F * Settings.scale;
    private float SHADOW_OFFSET_X = -10.0F * Settings.scale;
    private float SHADOW_OFFSET_Y = 8.0F * Settings.scale;
    private Color SHADOW_COLOR = new Color(0.0F, 0.0F, 0.0F, 0.15F);
    private float rotation = 0.0F;
    private CursorType type = CursorType.NORMAL;

    public GameCursor() {
        // In this stub, ImageMaster gives null for these images when there is no GL context or the
        // file is missing, and render then draws nothing for that cursor type.
        img = ImageMaster.loadImage("images/ui/cursors/gold2.png");
        inspectImg = ImageMaster.loadImage("images/ui/cursors/magGlass2.png");
    }

    public void changeType(CursorType type) {
        this.type = type;
    }

    public CursorType getType() {
        return type;
    }

    public void update() {
        rotation = InputHelper.isMouseDown ? 6.0F : 0.0F;
    }

    public void render(SpriteBatch sb) {
        if (!hidden && !Settings.isControllerMode && (!Settings.isTouchScreen || Settings.isDev)) {
            Texture t = null;
            if (type == CursorType.NORMAL) t = img;
            else if (type == CursorType.INSPECT) t = inspectImg;
            if (t != null) {
                sb.setColor(SHADOW_COLOR);
                sb.draw(t, InputHelper.mX - 32.0F - SHADOW_OFFSET_X + OFFSET_X, InputHelper.mY - 32.0F - SHADOW_OFFSET_Y + OFFSET_Y,
                        32.0F, 32.0F, 64.0F, 64.0F, Settings.scale, Settings.scale, rotation, 0, 0, 64, 64, false, false);
                sb.setColor(Color.WHITE);
                sb.draw(t, InputHelper.mX - 32.0F + OFFSET_X, InputHelper.mY - 32.0F + OFFSET_Y,
                        32.0F, 32.0F, 64.0F, 64.0F, Settings.scale, Settings.scale, rotation, 0, 0, 64, 64, false, false);
            }
        }
        type = CursorType.NORMAL;
    }
}
