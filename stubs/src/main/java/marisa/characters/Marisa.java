// Stand-in for the MarisaContinued mod's character marisa.characters.Marisa (plain, only the members lorbeDex uses).
package marisa.characters;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import marisa.patches.ThModClassEnum;

public class Marisa extends AbstractPlayer {
    public static final String FOLDER = "img/char/Marisa/";

    public Marisa(String name) {
        super(name, ThModClassEnum.MARISA);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder1.png", FOLDER + "fallen.png",
                75, 99, 3, 0.0F, -20.0F, 240.0F, 250.0F);
        loadAnimationIfPresent(FOLDER + "MarisaModelv3.atlas", FOLDER + "MarisaModelv3.json", 2.0F, "Idle");
    }
}
