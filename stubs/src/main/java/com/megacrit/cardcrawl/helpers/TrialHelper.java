// Stand-in for the game's class com.megacrit.cardcrawl.helpers.TrialHelper (plain: a seed string is a trial when it names a
// registered trial).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.trials.AbstractTrial;

import java.util.HashMap;

public class TrialHelper {
    public static final HashMap<String, AbstractTrial> trials = new HashMap<>();

    public static boolean isTrialSeed(String seed) {
        return seed != null && trials.containsKey(seed.toUpperCase());
    }

    public static AbstractTrial getTrialForSeed(String seed) {
        return seed == null ? null : trials.get(seed.toUpperCase());
    }
}
