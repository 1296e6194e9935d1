// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Hexaghost.HexaghostOriginal (plain: its files and scale).
package reskinContent.skinCharacter.skins.Hexaghost;

import reskinContent.skinCharacter.AbstractSkin;

public class HexaghostOriginal extends AbstractSkin {
    public HexaghostOriginal() {
        super("reskinContent/img/HexaghostMod/Hexago/", "Hexaghost_original", 1.0F);
    }
}
