// Stand-in for the Downfall mod's gremlin.patches.GremlinEnum (plain): the Gremlins' character class, added by @SpireEnum.
package gremlin.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class GremlinEnum {
    @SpireEnum
    public static AbstractPlayer.PlayerClass GREMLIN;
}
