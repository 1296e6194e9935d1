// Stand-in for TheUnchainedMod's character theUnchainedMod.characters.TheUnchained (plain, only the members lorbeDex uses).
package theUnchainedMod.characters;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class TheUnchained extends AbstractPlayer {
    public static final String FOLDER = "theUnchainedModResources/images/char/defaultCharacter/";

    public static class Enums {
        @SpireEnum
        public static AbstractPlayer.PlayerClass THE_UNCHAINED;
    }

    public TheUnchained(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                75, 99, 3, 0.0F, -20.0F, 220.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "idle/skeleton.atlas", FOLDER + "idle/skeleton_Skeleton.json", 1.0F, "animation");
    }
}
