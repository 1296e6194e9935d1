// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Guardian.BetaGuardian (plain: its files and scale).
package reskinContent.skinCharacter.skins.Guardian;

import reskinContent.skinCharacter.AbstractSkin;

public class BetaGuardian extends AbstractSkin {
    public BetaGuardian() {
        super("reskinContent/img/GuardianMod/BetaGuardian/", "BetaGuardian", 2.0F);
    }
}
