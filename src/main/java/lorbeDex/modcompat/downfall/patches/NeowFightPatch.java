/*
 * When another known player reports a monster spawn for the same room and action, this adds that
 * monster to the local room. It does so only while the room's first monster is Downfall's
 * NeowBoss.
 */
package lorbeDex.modcompat.downfall.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import downfall.monsters.NeowBoss;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;

public class NeowFightPatch
{
    @SpirePatch2(
            clz = P2PMessageAnalyzer.class,
            method = "AnalyzeMessage",
            requiredModId = "downfall",
            optional = true
    )
    public static class NeowFightRez
    {
        public static void Postfix(NetworkMessage data)
        {
            // A sender that is not a registered player yields null, and the message is then
            // ignored.
            P2PPlayer p = P2PManager.GetPlayer(data.senderID);

            if (p != null && data.request.equals(P2PRequests.monsterSpawned))
            {
                // A monsterSpawned payload is an array holding the location first and the monster
                // second.
                Object[] dataIn = (Object[])data.object;
                NetworkLocation l = (NetworkLocation)dataIn[0];
                NetworkMonster m = (NetworkMonster)dataIn[1];

                // AreMonstersPresent is checked before get(0), so an empty monster list is never
                // indexed.
                if(l.IsSameAsCurrentRoomAndAction() && SpireHelp.Gameplay.AreMonstersPresent() && AbstractDungeon.getCurrRoom().monsters.monsters.get(0) instanceof NeowBoss)
                {
                    AbstractDungeon.getCurrRoom().monsters.monsters.add(m.ToStandard());
                }
            }
        }
    }
}
