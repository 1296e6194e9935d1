// Stand-in for PirateMod's character thePirate.characters.ThePirate (plain, only the members lorbeDex uses).
package thePirate.characters;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class ThePirate extends AbstractPlayer {
    public static final String FOLDER = "thePirateResources/images/char/defaultCharacter/";

    public static class Enums {
        @SpireEnum
        public static AbstractPlayer.PlayerClass THE_PIRATE;
    }

    public ThePirate(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                72, 99, 3, 0.0F, -20.0F, 220.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "skeleton.atlas", FOLDER + "skeleton.json", 1.0F, "animtion0");
    }
}
