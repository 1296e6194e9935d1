// Stand-in for PirateMod's main class (plain): at the mod's start its character is added to the game.
package thePirate;

import basemod.BaseMod;

import com.evacipated.cardcrawl.modthespire.lib.SpireInitializer;

import thePirate.characters.ThePirate;

@SpireInitializer
public class ThePirateMod {
    public static void initialize() {
        BaseMod.addCharacter(new ThePirate("The Abyssal", ThePirate.Enums.THE_PIRATE));
    }
}
