// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Slimebound.BetaSlimeBoss (plain: its files and scale).
package reskinContent.skinCharacter.skins.Slimebound;

import reskinContent.skinCharacter.AbstractSkin;

public class BetaSlimeBoss extends AbstractSkin {
    public BetaSlimeBoss() {
        super("reskinContent/img/SlimeboundMod/BetaSlimeBoss/", "BetaSlimeBoss", 1.0F);
    }
}
