/*
 * Declares MP_RANDOM, a PlayerClass value that ModTheSpire's @SpireEnum adds to the game's enum
 * when mods load.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class RandomCharacterPatches
{
    public static class Enums
    {
        @SpireEnum
        public static AbstractPlayer.PlayerClass MP_RANDOM;
    }
}
