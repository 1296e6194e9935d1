// Stand-in for the game's class com.megacrit.cardcrawl.dungeons.TheCity (plain: act 2 with its encounter lists and boss).
package com.megacrit.cardcrawl.dungeons;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.helpers.MonsterHelper;

public class TheCity extends AbstractDungeon {
    public static final String ID = "TheCity";

    public TheCity(AbstractPlayer p) {
        super("The City", ID, p);
    }

    protected void initializeLevelSpecificChances() {
    }

    protected void generateMonsters() {
        monsterList.clear();
        eliteMonsterList.clear();
        // Every regular and elite fight is Gremlin Leader, unlike the game's City, which draws
        // varied act 2 encounters.
        for (int i = 0; i < 10; i++) monsterList.add(MonsterHelper.GREMLIN_LEADER_ENC);
        for (int i = 0; i < 3; i++) eliteMonsterList.add(MonsterHelper.GREMLIN_LEADER_ENC);
    }

    protected void initializeBoss() {
        bossList.clear();
        bossList.add(MonsterHelper.AUTOMATON_ENC);
    }
}
