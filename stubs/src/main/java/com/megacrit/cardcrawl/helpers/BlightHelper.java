// Stand-in for the game's class com.megacrit.cardcrawl.helpers.BlightHelper (plain: the ids of the known blights and a new
// blight by id).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.blights.TimeMaze;

import java.util.ArrayList;

public class BlightHelper {
    public static ArrayList<String> blights = new ArrayList<>();

    public static void initialize() {
        blights.clear();
        blights.add(TimeMaze.ID);
    }

    public static AbstractBlight getBlight(String id) {
        if (TimeMaze.ID.equals(id)) return new TimeMaze();
        return null;
    }
}
