/*
 * Two postfixes that scale monsters, and only while connected. RoomMonstersHP rescales the max
 * health of each monster in the group the dungeon creates for a room. MonsterDamage rescales the
 * computed output of a DamageInfo whose owner is a monster.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.util.SpireHelp;

/**
 * The session's monster settings: a room's monsters get their scaled health when this copy makes
 * them, and a monster's attack damage is scaled where it is worked out.
 */
public class MonsterScalingPatches
{
    @SpirePatch2(clz = AbstractDungeon.class, method = "getMonsterForRoomCreation")
    public static class RoomMonstersHP
    {
        public static MonsterGroup Postfix(MonsterGroup __result)
        {
            if (LorbeDexMod.isConnected && __result != null)
            {
                for (AbstractMonster m : __result.monsters)
                {
                    m.maxHealth = SpireHelp.Gameplay.GetScaledMonsterHP(m.maxHealth);
                    // Current health is reset to the new max, so each monster starts the fight at
                    // full scaled health.
                    m.currentHealth = m.maxHealth;
                }
            }
            return __result;
        }
    }

    @SpirePatch2(clz = DamageInfo.class, method = "applyPowers")
    public static class MonsterDamage
    {
        public static void Postfix(DamageInfo __instance, AbstractCreature owner)
        {
            // CharacterEntity owners are excluded, so their damage is left unscaled.
            if (LorbeDexMod.isConnected && owner instanceof AbstractMonster && !(owner instanceof CharacterEntity))
                __instance.output = SpireHelp.Gameplay.GetScaledMonsterDamage(__instance.output);
        }
    }
}
