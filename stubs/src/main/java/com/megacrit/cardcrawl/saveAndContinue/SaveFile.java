// Stand-in for the game's class com.megacrit.cardcrawl.saveAndContinue.SaveFile (plain: the run state written at save points:
// class, HP, gold, floor, act, seed and the random streams' counters).
package com.megacrit.cardcrawl.saveAndContinue;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

public class SaveFile {
    public enum SaveType {
        ENTER_ROOM, POST_NEOW, POST_COMBAT, AFTER_BOSS_RELIC, ENDLESS_NEOW
    }

    public String name;
    public String play_class;
    public int current_health, max_health, gold, floor_num, act_num, ascension_level;
    public long seed;
    public int monster_seed_count, event_seed_count, merchant_seed_count, card_seed_count, treasure_seed_count,
            relic_seed_count, potion_seed_count, monster_hp_seed_count, ai_seed_count, shuffle_seed_count,
            card_random_seed_count, misc_seed_count;

    public SaveFile() {
    }

    /** Captures the current run. */
    public SaveFile(SaveType type) {
        // The type argument is ignored, and only player stats, floor, act, seed and random
        // counters are kept; the game's SaveFile also stores the deck, relics, potions and much
        // more of the run.
        AbstractPlayer p = AbstractDungeon.player;
        name = p.name;
        play_class = p.chosenClass == null ? "" : p.chosenClass.name();
        current_health = p.currentHealth;
        max_health = p.maxHealth;
        gold = p.gold;
        floor_num = AbstractDungeon.floorNum;
        act_num = AbstractDungeon.actNum;
        ascension_level = AbstractDungeon.ascensionLevel;
        seed = Settings.seed == null ? 0L : Settings.seed;
        monster_seed_count = AbstractDungeon.monsterRng.counter;
        event_seed_count = AbstractDungeon.eventRng.counter;
        merchant_seed_count = AbstractDungeon.merchantRng.counter;
        card_seed_count = AbstractDungeon.cardRng.counter;
        treasure_seed_count = AbstractDungeon.treasureRng.counter;
        relic_seed_count = AbstractDungeon.relicRng.counter;
        potion_seed_count = AbstractDungeon.potionRng.counter;
        monster_hp_seed_count = AbstractDungeon.monsterHpRng.counter;
        ai_seed_count = AbstractDungeon.aiRng.counter;
        shuffle_seed_count = AbstractDungeon.shuffleRng.counter;
        card_random_seed_count = AbstractDungeon.cardRandomRng.counter;
        misc_seed_count = AbstractDungeon.miscRng.counter;
    }
}
