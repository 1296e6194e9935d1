/*
 * Adds the usernames of networked players whose map dots sit on a room to the tag set that Say the
 * Spire's BaseRoomNode.getTags returns, so those names are announced with the room. The patch is
 * optional and applies only when the Say_the_Spire mod is loaded. The tags come back unchanged
 * when not connected, for the node at x = -1, y = 15, or when any exception occurs; exceptions are
 * logged rather than passed on to the caller.
 */
package lorbeDex.modcompat.saythespire.patches;

import com.badlogic.gdx.math.Vector2;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.map.MapRoomNode;

import java.util.ArrayList;
import java.util.HashSet;

import sayTheSpire.map.BaseRoomNode;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.other.RoomDataManager;
import lorbeDex.patches.network.RoomEntryPatch;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;

public class RoomPlayersPatch
{
    @SpirePatch2(clz = BaseRoomNode.class, method = "getTags", requiredModId = "Say_the_Spire", optional = true)
    public static class EffectPatch
    {
        public static HashSet<String> Postfix(BaseRoomNode __instance, HashSet<String> __result)
        {
            try
            {
                if(!LorbeDexMod.isConnected)
                {
                    return __result;
                }

                MapRoomNode node = __instance.getGameNode();

                // The node at x = -1, y = 15 is skipped before any stored-room lookup, and its
                // tags are returned as they are.
                if(node.x == -1 && node.y == 15)
                {
                    return __result;
                }

                //We get the stored room
                RoomDataManager.StorageFloor.StorageRoom r = RoomDataManager.getRoom(SpireHelp.Gameplay.GetCurrActName(), new Vector2(node.x, node.y), 0, RoomEntryPatch.infiniteCounter);

                // The room is looked up by current act name, the node's grid position, 0 and
                // RoomEntryPatch.infiniteCounter; any exception from here on, such as a null room
                // or an unknown player index, lands in the catch below.
                ArrayList<RoomDataManager.StorageFloor.StorageRoom.PlayerDot> playerDots = r.getPlayerDots();

                if(playerDots.size() > 0)
                {
                    for(RoomDataManager.StorageFloor.StorageRoom.PlayerDot d : playerDots)
                    {
                        // This adds to the very set getTags produced, and because it is a HashSet,
                        // two players sharing a username leave one tag.
                        __result.add(P2PManager.GetPlayer(d.playerIndex).username);
                    }
                }

                return __result;
            } catch(Exception e) {
                SpireLogger.Log("Caught an exception when trying to insert player name list due to " + e.getMessage());
                e.printStackTrace();
            }

            return __result;
        }
    }
}
