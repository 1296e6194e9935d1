// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Hexaghost.Lampghost (plain: its files and scale).
package reskinContent.skinCharacter.skins.Hexaghost;

import reskinContent.skinCharacter.AbstractSkin;

public class Lampghost extends AbstractSkin {
    public Lampghost() {
        super("reskinContent/img/HexaghostMod/Lampghost/", "Lampghost", 1.0F);
    }
}
