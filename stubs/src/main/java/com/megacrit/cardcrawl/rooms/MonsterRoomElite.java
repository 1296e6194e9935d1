// Stand-in for the game's class com.megacrit.cardcrawl.rooms.MonsterRoomElite (plain: an elite fight; with the emerald key's
// burning elite every monster gets a buff when the fight starts).
package com.megacrit.cardcrawl.rooms;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

public class MonsterRoomElite extends MonsterRoom {
    public MonsterRoomElite() {
        this.mapSymbol = "E";
        this.eliteTrigger = true;
    }

    public void onPlayerEntry() {
        if (monsters == null) monsters = AbstractDungeon.getMonsterForRoomCreation();
        monsters.init();
        applyEmeraldEliteBuff();
        startCombat();
    }

    /** A burning elite gains a quarter of its max HP. */
    public void applyEmeraldEliteBuff() {
        if (AbstractDungeon.getCurrMapNode() == null || !AbstractDungeon.getCurrMapNode().hasEmeraldKey) return;
        for (AbstractMonster m : monsters.monsters) {
            m.increaseMaxHp(m.maxHealth / 4, false);
        }
    }
}
