/*
 * Blocks applyEmeraldEliteBuff while connected once isInitialising is false.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.rooms.MonsterRoomElite;

import lorbeDex.LorbeDexMod;

public class PreBattlePrepPatches
{
    /**
     * Starts true, so the buff is applied normally until other code clears this flag.
     */
    public static boolean isInitialising = true;

    @SpirePatch2(clz = MonsterRoomElite.class, method = "applyEmeraldEliteBuff")
    public static class PreventEmeraldBuffStack
    {
        /**
         * Return skips the game's method entirely and Continue lets it run.
         */
        public static SpireReturn Prefix()
        {
            if(LorbeDexMod.isConnected && !isInitialising)
            {
                return SpireReturn.Return();
            }
            return SpireReturn.Continue();
        }
    }
}
