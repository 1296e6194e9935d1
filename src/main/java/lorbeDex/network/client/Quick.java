package lorbeDex.network.client;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.entities.NetworkPlayer;
import lorbeDex.other.TradingSide;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.NetworkObject;

/**
 * Short forms of the older client's sends. Without an older client the message goes the current
 * way, to every other player, as a plain NetworkMessage for the current handlers.
 */
public class Quick
{
    public static void SendMessage(String request, Object data)
    {
        if (LorbeDexMod.client != null) LorbeDexMod.client.SendMessage(new NetworkObject(request, data));
        else P2PManager.SendData(new NetworkMessage(request, data));
    }

    /**
     * This player's data, refreshed from the run when there is one.
     */
    public static void SendPresetUpdatedPlayer()
    {
        if (LorbeDexMod.client == null)
        {
            P2PMessageSender.Send_ChangedPlayerData(P2PManager.GetSelf());
            return;
        }
        NetworkPlayer self = LorbeDexMod.client.playerGroup.players[LorbeDexMod.client.data.clientID];
        if (lorbeDex.util.SpireHelp.Gameplay.IsInRun()) self.UpdateSelfStats();
        SendMessage("changedPlayerData", self);
    }

    public static void SendUpdatedTradingSide(TradingSide side)
    {
        SendMessage("updatedTradingSide", side);
    }
}
