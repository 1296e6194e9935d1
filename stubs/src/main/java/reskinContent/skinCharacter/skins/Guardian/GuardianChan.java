// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Guardian.GuardianChan (plain: its files and scale).
package reskinContent.skinCharacter.skins.Guardian;

import reskinContent.skinCharacter.AbstractSkin;

public class GuardianChan extends AbstractSkin {
    public GuardianChan() {
        super("reskinContent/img/GuardianMod/GuardianChan/", "GuardianChan", 2.0F);
    }
}
