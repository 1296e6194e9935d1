/*
 * Tags each monster with a random 30-character string when the patched constructor runs, stored in
 * a field added to AbstractMonster, and lets other code read a monster's tag or find a monster by
 * it. The tag is written in a prefix, before the constructor body, so it exists for the monster's
 * whole life. Lookups scan the current monster group in list order.
 */
package lorbeDex.patches.monsters;

import com.evacipated.cardcrawl.modthespire.lib.SpireField;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.util.SpireHelp;

public class UniqueIDPatches
{
    @SpirePatch(
            clz=AbstractMonster.class,
            method= SpirePatch.CLASS
    )
    public static class UniqueIDPatcher
    {
        /**
         * Monsters that never pass through the patched constructor keep this empty-string default.
         */
        public static SpireField<String> uniqueID = new SpireField<String>(() -> "");
    }

    @SpirePatch(
            clz=AbstractMonster.class,
            method=SpirePatch.CONSTRUCTOR,
            paramtypez={String.class, String.class, int.class, float.class, float.class, float.class, float.class, String.class, float.class, float.class, boolean.class}
    )
    public static class UniqueIDAdder
    {
        public static void Prefix(AbstractMonster __instance)
        {
            UniqueIDPatcher.uniqueID.set(__instance, SpireHelp.Util.GenerateRandomString(30));
        }
    }

    public static AbstractMonster GetMonsterByID(String ID)
    {
        // With no monsters present the lookup returns null at once; otherwise the first monster in
        // list order whose tag equals ID wins.
        if(SpireHelp.Gameplay.AreMonstersPresent())
        {
            for (int i = 0; i < AbstractDungeon.getMonsters().monsters.size(); i++)
            {
                if (UniqueIDPatcher.uniqueID.get(AbstractDungeon.getMonsters().monsters.get(i)).equals(ID))
                    return AbstractDungeon.getMonsters().monsters.get(i);
            }
        }
        else return null;

        for(AbstractMonster m : AbstractDungeon.getMonsters().monsters)
            if (UniqueIDPatcher.uniqueID.get(m).equals(ID))
                return m;

        // Reached only when no monster's tag matches ID.
        return null;
    }

    public static String GetMonsterID(AbstractMonster m)
    {
        // A null monster yields null, distinct from the empty-string default of an untagged
        // monster.
        if (m == null)
            return null;
        return UniqueIDPatcher.uniqueID.get(m);
    }
}
