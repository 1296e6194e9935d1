// Stand-in for the reskin mod's skin reskinContent.skinCharacter.skins.Slimebound.Slaifu (plain: its files and scale).
package reskinContent.skinCharacter.skins.Slimebound;

import reskinContent.skinCharacter.AbstractSkin;

public class Slaifu extends AbstractSkin {
    public Slaifu() {
        super("reskinContent/img/SlimeboundMod/Slaifu/", "Slaifu", 1.0F);
    }
}
