// Stand-in for the MarisaContinued mod's main class marisa.MarisaContinued (plain, only the members lorbeDex uses); the
// mod is written in Kotlin, so its constants sit on the Companion object.
package marisa;

import basemod.BaseMod;

import com.badlogic.gdx.graphics.Color;
import com.evacipated.cardcrawl.modthespire.lib.SpireInitializer;

import marisa.characters.Marisa;

@SpireInitializer
public class MarisaContinued {
    /** At the mod's start its character is added to the game. */
    public static void initialize() {
        BaseMod.addCharacter(new Marisa("Marisa"));
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final Color STARLIGHT = new Color(0.9F, 0.85F, 0.3F, 1.0F);

        public Color getSTARLIGHT() {
            return STARLIGHT;
        }
    }
}
