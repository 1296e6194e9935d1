// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Guardian.GuardianOriginal (plain: its files and scale).
package reskinContent.skinCharacter.skins.Guardian;

import reskinContent.skinCharacter.AbstractSkin;

public class GuardianOriginal extends AbstractSkin {
    public GuardianOriginal() {
        super("reskinContent/img/GuardianMod/GuardianOriginal/", "Guardian", 2.0F);
    }
}
