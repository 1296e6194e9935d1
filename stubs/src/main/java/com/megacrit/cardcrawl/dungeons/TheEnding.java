// Stand-in for the game's class com.megacrit.cardcrawl.dungeons.TheEnding (plain: the last act, the Shield and Spear then the Heart).
package com.megacrit.cardcrawl.dungeons;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.helpers.MonsterHelper;

public class TheEnding extends AbstractDungeon {
    public static final String ID = "TheEnding";

    public TheEnding(AbstractPlayer p) {
        super("The Ending", ID, p);
    }

    protected void initializeLevelSpecificChances() {
    }

    protected void generateMonsters() {
        monsterList.clear();
        eliteMonsterList.clear();
        eliteMonsterList.add(MonsterHelper.SHIELD_SPEAR_ENC);
    }

    protected void initializeBoss() {
        bossList.clear();
        bossList.add(MonsterHelper.HEART_ENC);
    }
}
