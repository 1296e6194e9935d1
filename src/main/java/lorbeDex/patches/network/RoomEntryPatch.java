package lorbeDex.patches.network;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.map.MapRoomNode;

import lorbeDex.LorbeDexMod;
import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.patches.KeyCollectPatch;
import lorbeDex.util.SpireHelp;

/**
 * On entering a map room the player's location and stats are sent, so the others see who shares
 * their room. infiniteCounter counts the loops of an endless run (the act number going back down),
 * which the stored rooms are keyed by. refreshKeys is set on joining a run: the keys the others
 * already hold are taken over at the next room entry. Each room offers a new trade.
 */
public class RoomEntryPatch
{
    public static boolean refreshKeys = false;
    public static int infiniteCounter = 0;
    public static int lastActNum = 0;

    @SpirePatch(clz = AbstractDungeon.class, method = "setCurrMapNode", paramtypez = {MapRoomNode.class})
    public static class RoomEntryPatcher
    {
        public static void Postfix()
        {
            if(AbstractDungeon.actNum < lastActNum)
                infiniteCounter++;
            lastActNum = AbstractDungeon.actNum;

            // A new room offers a new trade.
            TradeOption.alreadyTraded = false;

            if(!LorbeDexMod.isConnected)
                return;

            // Every copy builds the room's monsters in the same order; seeded by the run and the room, their IDs agree.
            NetworkLocation here = SpireHelp.Gameplay.GetMapLocation(false);
            SpireHelp.Util.SeedRandomStrings(31L * (Settings.seed == null ? 0L : Settings.seed) + (here == null ? 0 : here.hashCode()));

            if(refreshKeys)
            {
                refreshKeys = false;
                KeyCollectPatch.RefreshKeys();
            }

            P2PManager.GetSelf().UpdateDungeonStats(true);
        }
    }
}
