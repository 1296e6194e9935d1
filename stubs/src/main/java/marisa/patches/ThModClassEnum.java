// Stand-in for the MarisaContinued mod's marisa.patches.ThModClassEnum (plain): Marisa's character class, added by @SpireEnum.
package marisa.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class ThModClassEnum {
    @SpireEnum
    public static AbstractPlayer.PlayerClass MARISA;
}
