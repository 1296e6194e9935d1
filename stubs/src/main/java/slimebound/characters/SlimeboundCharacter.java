// Stand-in for the Downfall mod's character slimebound.characters.SlimeboundCharacter (plain, only the members lorbeDex uses).
package slimebound.characters;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class SlimeboundCharacter extends AbstractPlayer {
    public static final String FOLDER = "slimeboundResources/SlimeboundImages/char/";

    public SlimeboundCharacter(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                60, 99, 3, 0.0F, -20.0F, 300.0F, 200.0F);
        reloadAnimation();
    }

    public void reloadAnimation() {
        loadAnimationIfPresent(FOLDER + "skeleton.atlas", FOLDER + "skeleton.json", 1.0F, "idle");
    }
}
