// Stand-in for the Downfall mod's character sneckomod.TheSnecko (plain: lorbeDex only tests for it).
package sneckomod;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class TheSnecko extends AbstractPlayer {
    public TheSnecko(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, "sneckomodResources/images/char/shoulder2.png", "sneckomodResources/images/char/shoulder.png",
                "sneckomodResources/images/char/corpse.png", 85, 99, 3, 0.0F, -20.0F, 240.0F, 260.0F);
    }
}
