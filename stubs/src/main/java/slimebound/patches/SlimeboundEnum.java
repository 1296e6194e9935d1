// Stand-in for the Downfall mod's slimebound.patches.SlimeboundEnum (plain): the Slime Boss's character class, added by @SpireEnum.
package slimebound.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class SlimeboundEnum {
    @SpireEnum
    public static AbstractPlayer.PlayerClass SLIMEBOUND;
}
