// Stand-in for the game's class com.megacrit.cardcrawl.helpers.RelicLibrary (plain: the known relics, shared and per colour).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.relics.GremlinHorn;
import com.megacrit.cardcrawl.relics.NeowsLament;
import com.megacrit.cardcrawl.relics.PreservedInsect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class RelicLibrary {
    private static HashMap<String, AbstractRelic> sharedRelics = new HashMap<>();
    public static ArrayList<AbstractRelic> redList = new ArrayList<>();
    public static ArrayList<AbstractRelic> greenList = new ArrayList<>();
    public static ArrayList<AbstractRelic> blueList = new ArrayList<>();
    public static ArrayList<AbstractRelic> whiteList = new ArrayList<>();

    static {
        initialize();
    }

    /**
     * Only three shared relics are registered and the colour lists start empty, unlike the game's
     * full relic pools.
     */
    public static void initialize() {
        sharedRelics.clear();
        add(new GremlinHorn());
        add(new NeowsLament());
        add(new PreservedInsect());
    }

    public static void add(AbstractRelic relic) {
        sharedRelics.put(relic.relicId, relic);
    }

    public static AbstractRelic getRelic(String key) {
        if (sharedRelics.containsKey(key)) return sharedRelics.get(key);
        ArrayList<AbstractRelic> all = new ArrayList<>(redList);
        all.addAll(greenList);
        all.addAll(blueList);
        all.addAll(whiteList);
        for (AbstractRelic r : all) {
            if (r.relicId.equals(key)) return r;
        }
        // An unknown id gives null in this stub, unlike the game's RelicLibrary, which returns a
        // Circlet.
        return null;
    }

    public static ArrayList<AbstractRelic> sortByName(ArrayList<AbstractRelic> group, boolean ascending) {
        ArrayList<AbstractRelic> sorted = new ArrayList<>(group);
        Comparator<AbstractRelic> byName = Comparator.comparing(r -> r.name == null ? "" : r.name);
        sorted.sort(ascending ? byName : byName.reversed());
        return sorted;
    }
}
