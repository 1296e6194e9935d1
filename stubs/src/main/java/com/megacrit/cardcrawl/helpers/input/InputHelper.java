// Stand-in for the game's class com.megacrit.cardcrawl.helpers.input.InputHelper (plain: mouse position and click edges read
// from Gdx.input once per frame).
package com.megacrit.cardcrawl.helpers.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.megacrit.cardcrawl.core.Settings;

public class InputHelper {
    public static int mX;
    public static int mY;
    public static boolean isMouseDown = false;
    public static boolean isMouseDown_R = false;
    public static boolean justClickedLeft = false;
    public static boolean justClickedRight = false;
    public static boolean justReleasedClickLeft = false;
    public static boolean justReleasedClickRight = false;
    public static boolean pressedEscape = false;

    /** Reads the mouse once per frame; y is flipped so 0 is the bottom of the screen, as everything is drawn. */
    public static void updateFirst() {
        if (Gdx.input == null) return;
        mX = Gdx.input.getX();
        mY = Settings.HEIGHT - Gdx.input.getY();
        boolean down = Gdx.input.isButtonPressed(Input.Buttons.LEFT);
        boolean downR = Gdx.input.isButtonPressed(Input.Buttons.RIGHT);
        justClickedLeft = down && !isMouseDown;
        justReleasedClickLeft = !down && isMouseDown;
        justClickedRight = downR && !isMouseDown_R;
        justReleasedClickRight = !downR && isMouseDown_R;
        isMouseDown = down;
        isMouseDown_R = downR;
        if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) pressedEscape = true;
    }

    /** Clears the one-frame flags at the end of a frame. */
    public static void updateLast() {
        justClickedLeft = false;
        justClickedRight = false;
        justReleasedClickLeft = false;
        justReleasedClickRight = false;
        pressedEscape = false;
    }

    /** Only a controller's cursor is moved; a mouse pointer stays where the user put it. */
    public static void moveCursorToNeutralPosition() {
        if (!Settings.isControllerMode) return;
        int x = Settings.WIDTH / 2;
        int y = (int) (Settings.HEIGHT * 0.3F);
        if (Gdx.input != null) Gdx.input.setCursorPosition(x, Settings.HEIGHT - y);
        mX = x;
        mY = y;
    }
}
