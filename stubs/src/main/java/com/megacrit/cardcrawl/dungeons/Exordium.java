// Stand-in for the game's class com.megacrit.cardcrawl.dungeons.Exordium (plain: act 1 with its encounter lists and boss).
package com.megacrit.cardcrawl.dungeons;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.helpers.MonsterHelper;

public class Exordium extends AbstractDungeon {
    public static final String ID = "Exordium";

    public Exordium(AbstractPlayer p) {
        super("Exordium", ID, p);
    }

    protected void initializeLevelSpecificChances() {
    }

    protected void generateMonsters() {
        monsterList.clear();
        eliteMonsterList.clear();
        // Every regular and elite fight is Gremlin Leader, unlike the game's Exordium, which draws
        // varied act 1 encounters.
        for (int i = 0; i < 10; i++) monsterList.add(MonsterHelper.GREMLIN_LEADER_ENC);
        for (int i = 0; i < 3; i++) eliteMonsterList.add(MonsterHelper.GREMLIN_LEADER_ENC);
    }

    protected void initializeBoss() {
        bossList.clear();
        bossList.add(MonsterHelper.GUARDIAN_ENC);
    }
}
