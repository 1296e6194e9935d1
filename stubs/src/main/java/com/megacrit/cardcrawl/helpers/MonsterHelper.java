// Stand-in for the game's class com.megacrit.cardcrawl.helpers.MonsterHelper (plain: encounter name -> a new monster group).
package com.megacrit.cardcrawl.helpers;

import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.city.BronzeAutomaton;
import com.megacrit.cardcrawl.monsters.city.GremlinLeader;
import com.megacrit.cardcrawl.monsters.ending.CorruptHeart;
import com.megacrit.cardcrawl.monsters.ending.SpireShield;
import com.megacrit.cardcrawl.monsters.ending.SpireSpear;
import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;

public class MonsterHelper {
    public static final String GUARDIAN_ENC = "The Guardian";
    public static final String AUTOMATON_ENC = "Automaton";
    public static final String GREMLIN_LEADER_ENC = "Gremlin Leader";
    public static final String SHIELD_SPEAR_ENC = "Shield and Spear";
    public static final String HEART_ENC = "The Heart";

    public static MonsterGroup getEncounter(String key) {
        if (GUARDIAN_ENC.equals(key)) return new MonsterGroup(new TheGuardian());
        if (AUTOMATON_ENC.equals(key)) return new MonsterGroup(new BronzeAutomaton());
        if (GREMLIN_LEADER_ENC.equals(key)) return new MonsterGroup(new GremlinLeader());
        if (SHIELD_SPEAR_ENC.equals(key)) return new MonsterGroup(new AbstractMonster[]{new SpireShield(), new SpireSpear()});
        if (HEART_ENC.equals(key)) return new MonsterGroup(new CorruptHeart());
        // Only these five encounters are known here, and any other key throws, whereas the game's
        // MonsterHelper maps every encounter it has.
        throw new IllegalArgumentException("Unknown encounter: " + key);
    }
}
