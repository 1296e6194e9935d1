// Stand-in for the game's class com.megacrit.cardcrawl.characters.TheSilent (plain: a playable character of class THE_SILENT).
package com.megacrit.cardcrawl.characters;

public class TheSilent extends AbstractPlayer {
    public static final String FOLDER = "images/characters/theSilent/";

    public TheSilent(String playerName) {
        super(playerName, PlayerClass.THE_SILENT);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                70, 99, 3, -4.0F, -16.0F, 220.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "idle/skeleton.atlas", FOLDER + "idle/skeleton.json", 1.0F, "Idle");
    }
}
