// Stand-in for the Downfall mod's guardian.patches.GuardianEnum (plain): the Guardian's character class, added by @SpireEnum.
package guardian.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class GuardianEnum {
    @SpireEnum
    public static AbstractPlayer.PlayerClass GUARDIAN;
}
