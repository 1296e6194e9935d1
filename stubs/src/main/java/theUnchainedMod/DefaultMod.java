// Stand-in for TheUnchainedMod's main class theUnchainedMod.DefaultMod (plain, only the member lorbeDex uses): the
// Unchained's colour.
package theUnchainedMod;

import basemod.BaseMod;

import com.badlogic.gdx.graphics.Color;
import com.evacipated.cardcrawl.modthespire.lib.SpireInitializer;

import theUnchainedMod.characters.TheUnchained;

@SpireInitializer
public class DefaultMod {
    /** At the mod's start its character is added to the game. */
    public static void initialize() {
        BaseMod.addCharacter(new TheUnchained("The Unchained", TheUnchained.Enums.THE_UNCHAINED));
    }

    public static final Color UNCHAINED_ORANGE = Color.valueOf("E0822BFF");
}
