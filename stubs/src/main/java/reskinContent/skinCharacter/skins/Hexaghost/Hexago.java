// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Hexaghost.Hexago (plain: its files and scale).
package reskinContent.skinCharacter.skins.Hexaghost;

import reskinContent.skinCharacter.AbstractSkin;

public class Hexago extends AbstractSkin {
    public Hexago() {
        super("reskinContent/img/HexaghostMod/Hexago/", "Hexago", 1.0F);
    }
}
