// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Hexaghost.BetaHexaghost (plain: its files and scale).
package reskinContent.skinCharacter.skins.Hexaghost;

import reskinContent.skinCharacter.AbstractSkin;

public class BetaHexaghost extends AbstractSkin {
    public BetaHexaghost() {
        super("reskinContent/img/HexaghostMod/BetaHexaghost/", "BetaHexaghost", 1.0F);
    }
}
