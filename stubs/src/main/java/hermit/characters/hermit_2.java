// Stand-in for the Downfall mod's character hermit.characters.hermit_2 (plain, only the members lorbeDex uses).
package hermit.characters;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class hermit_2 extends AbstractPlayer {
    public static final String FOLDER = "hermitResources/images/char/hermit/";

    public static class Enums {
        @SpireEnum
        public static AbstractPlayer.PlayerClass HERMIT;
    }

    public hermit_2(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                71, 99, 3, 0.0F, -20.0F, 240.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "Hermit.atlas", FOLDER + "Hermit.json", 1.0F, "Idle");
    }
}
