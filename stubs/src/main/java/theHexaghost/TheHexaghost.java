// Stand-in for the Downfall mod's character theHexaghost.TheHexaghost (plain, only the members lorbeDex uses): a ghost
// whose body of plasma (MyBody) turns around it.
package theHexaghost;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import theHexaghost.vfx.MyBody;

public class TheHexaghost extends AbstractPlayer {
    public static final String FOLDER = "hexamodResources/images/char/mainChar/";

    public static class Enums {
        @SpireEnum
        public static AbstractPlayer.PlayerClass THE_SPIRIT;
    }

    public MyBody myBody = new MyBody();

    public TheHexaghost(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                66, 99, 3, 0.0F, -20.0F, 240.0F, 240.0F);
        reloadAnimation();
    }

    public void reloadAnimation() {
        loadAnimationIfPresent(FOLDER + "skeleton.atlas", FOLDER + "skeleton.json", 1.0F, "idle2");
    }

    @Override
    public void update() {
        super.update();
        myBody.update();
    }
}
