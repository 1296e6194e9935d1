// Stand-in for the Downfall mod's character sneckomod.TheSnecko (plain: lorbeDex tests for it and builds its preset on it).
package sneckomod;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class TheSnecko extends AbstractPlayer {
    public static class Enums {
        @SpireEnum
        public static AbstractPlayer.PlayerClass THE_SNECKO;
    }

    public TheSnecko(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, "sneckomodResources/images/char/shoulder2.png", "sneckomodResources/images/char/shoulder.png",
                "sneckomodResources/images/char/corpse.png", 85, 99, 3, 0.0F, -20.0F, 240.0F, 260.0F);
    }
}
