// Stand-in for the game's class com.megacrit.cardcrawl.helpers.PotionHelper (plain: the registered potions by id; the stand-in
// game ships three plain potions (Block, Fire, Energy), others are added with addPotion).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.potions.AbstractPotion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

public class PotionHelper {
    private static final LinkedHashMap<String, Supplier<AbstractPotion>> potions = new LinkedHashMap<>();
    private static final LinkedHashMap<String, AbstractPlayer.PlayerClass> classOf = new LinkedHashMap<>();

    static {
        addPotion(com.megacrit.cardcrawl.potions.BlockPotion.POTION_ID, com.megacrit.cardcrawl.potions.BlockPotion::new, null);
        addPotion(com.megacrit.cardcrawl.potions.FirePotion.POTION_ID, com.megacrit.cardcrawl.potions.FirePotion::new, null);
        addPotion(com.megacrit.cardcrawl.potions.EnergyPotion.POTION_ID, com.megacrit.cardcrawl.potions.EnergyPotion::new, null);
    }

    /** Registers a potion; a null class makes it available to every character. */
    public static void addPotion(String id, Supplier<AbstractPotion> factory, AbstractPlayer.PlayerClass playerClass) {
        potions.put(id, factory);
        classOf.put(id, playerClass);
    }

    /** Ids of the potions this class can find; with getAll, every registered potion. */
    public static ArrayList<String> getPotions(AbstractPlayer.PlayerClass c, boolean getAll) {
        ArrayList<String> ids = new ArrayList<>();
        for (String id : potions.keySet()) {
            AbstractPlayer.PlayerClass pc = classOf.get(id);
            if (getAll || pc == null || pc == c) ids.add(id);
        }
        return ids;
    }

    public static AbstractPotion getPotion(String name) {
        Supplier<AbstractPotion> f = potions.get(name);
        return f == null ? null : f.get();
    }
}
