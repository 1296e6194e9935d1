// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Slimebound.SlimeBoundOriginal (plain: its files and scale).
package reskinContent.skinCharacter.skins.Slimebound;

import reskinContent.skinCharacter.AbstractSkin;

public class SlimeBoundOriginal extends AbstractSkin {
    public SlimeBoundOriginal() {
        super("reskinContent/img/SlimeboundMod/SlimeBoundOriginal/", "SlimeBound", 1.0F);
    }
}
