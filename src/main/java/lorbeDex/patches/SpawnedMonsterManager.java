package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.actions.common.SpawnMonsterAction;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;

/**
 * A monster spawned on this copy (summons, splits) is sent to the players in the same room.
 * Monsters that came from the network are spawned with spawningFromNetwork set and are not sent
 * back.
 */
public class SpawnedMonsterManager
{
    public static boolean spawningFromNetwork = false;

    @SpirePatch(clz = SpawnMonsterAction.class, method = SpirePatch.CONSTRUCTOR, paramtypez = {AbstractMonster.class, boolean.class})
    public static class SpawnPatcher
    {
        public static void Postfix(SpawnMonsterAction __instance, AbstractMonster m)
        {
            if(LorbeDexMod.isConnected && !spawningFromNetwork && !SpireVariables.pauseSyncWhileGeneratingMonsters)
            {
                P2PManager.SendData(new NetworkMessage(P2PRequests.monsterSpawned, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), new NetworkMonster(m)}));
            }
        }
    }
}
