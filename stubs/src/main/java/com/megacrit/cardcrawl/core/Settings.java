// Stand-in for the game's class com.megacrit.cardcrawl.core.Settings (plain, only the members lorbeDex uses: screen size,
// scale, run flags, seed, keys).
package com.megacrit.cardcrawl.core;

import com.badlogic.gdx.graphics.Color;

public class Settings {
    public static int WIDTH = 1920;
    public static int HEIGHT = 1080;
    public static float scale = 1.0F;
    public static boolean isFourByThree = false;
    public static boolean isSixteenByTen = false;

    public static boolean isDev = false;
    public static boolean isDebug = false;
    public static boolean isControllerMode = false;
    public static boolean isTouchScreen = false;
    public static boolean DISABLE_EFFECTS = false;

    public static boolean isDailyRun = false;
    public static boolean isTrial = false;
    public static boolean seedSet = false;
    public static long seedSourceTimestamp;
    public static Long seed;
    public static Long specialSeed;

    /** The keys are in play once the profile has the final act: -Dgame.standin.finalAct=true; off, as on a new profile. */
    public static boolean isFinalActAvailable = Boolean.getBoolean("game.standin.finalAct");
    public static boolean hasEmeraldKey = false;
    public static boolean hasRubyKey = false;
    public static boolean hasSapphireKey = false;

    public static final float ACTION_DUR_XFAST = 0.1F;
    public static final float ACTION_DUR_FAST = 0.25F;
    public static final float ACTION_DUR_MED = 0.5F;

    public static final Color CREAM_COLOR = new Color(1.0F, 0.965F, 0.886F, 1.0F);
    public static final Color GOLD_COLOR = new Color(0.937F, 0.784F, 0.318F, 1.0F);

    /** Sets the screen size and derives the scale and aspect flags (the 1920 wide layout is scale 1). */
    public static void setScreenSize(int width, int height) {
        WIDTH = width;
        HEIGHT = height;
        scale = width / 1920.0F;
        float ratio = (float) width / (float) height;
        isFourByThree = ratio < 1.4F;
        isSixteenByTen = !isFourByThree && ratio < 1.7F;
    }
}
