/*
 * Builds the NetworkMessage for each request the run sends, under the request names of
 * P2PRequests, and hands it to P2PManager.SendData. Methods without a target id reach every other
 * player. Those with one reach a single player: feedback, trading and resurrection. Array payloads
 * are laid out to match the indexes P2PMessageAnalyzer.AnalyzeGeneric reads.
 */
package lorbeDex.network.P2P;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.stances.AbstractStance;

import java.util.ArrayList;

import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.TradingSide;
import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;

/**
 * The messages the run sends to the other players; P2PMessageAnalyzer handles them on arrival.
 */
public class P2PMessageSender
{
    public static void Send_ChangedPlayerData(P2PPlayer p)
    {
        // The whole record is sent; receivers replace their stored copy with it.
        P2PManager.SendData(new NetworkMessage(P2PRequests.changedPlayerData, p));
    }

    public static void Send_ChangedPlayerCard(NetworkCard c, CardGroup.CardGroupType type, boolean added)
    {
        // The flag tells receivers to add (true) or remove (false) the card in the pile of that
        // type.
        P2PManager.SendData(new NetworkMessage(P2PRequests.changedPlayerCard, new Object[]{c, type, added}));
    }

    public static void Send_UsedCard(AbstractCard c, AbstractMonster m, int energyOnUse)
    {
        // A card played without a monster sends a null target.
        String target = m == null ? null : UniqueIDPatches.GetMonsterID(m);
        // The card is converted with NetworkCard.Generate; receivers convert it back with
        // ToStandard.
        P2PManager.SendData(new NetworkMessage(P2PRequests.usedCard, new Object[]{NetworkCard.Generate(c), target, energyOnUse}));
    }

    public static void Send_PlayerChangedStance(AbstractStance s)
    {
        // Only the stance id travels; receivers store the string as the sender's stance.
        P2PManager.SendData(new NetworkMessage(P2PRequests.playerChangedStance, s.ID));
    }

    public static void Send_PlayerDiscardedManually()
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.playerDiscardedManually));
    }

    public static void Send_MonsterHealthSet(AbstractMonster m, int hp)
    {
        // The location comes first so that players in other rooms ignore the update. The hp
        // argument is sent, not m.currentHealth, together with the monster's current block.
        P2PManager.SendData(new NetworkMessage(P2PRequests.monsterHealthSet, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), UniqueIDPatches.GetMonsterID(m), hp, m.currentBlock}));
    }

    public static void Send_MonsterPowerChanged(NetworkPower p)
    {
        // Same location-first layout as the health message; the power carries its owner's id,
        // which receivers use to find the monster.
        P2PManager.SendData(new NetworkMessage(P2PRequests.monsterPowerChanged, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), p}));
    }

    public static void Send_PlayNetworkAnimation(String animation)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.playNetworkAnimation, animation));
    }

    public static void Send_RequestFeedback(String requestID, Object result, Integer requestee)
    {
        // Sent only to the player who asked, who stores the result under requestID.
        P2PManager.SendData(new NetworkMessage(P2PRequests.requestFeedback, new Object[]{requestID, result}), requestee);
    }

    /**
     * Trading messages go to the trading partner alone, who receives them with this player's id as
     * sender.
     */
    public static void Send_TradingChangedPotions(ArrayList<NetworkPotion> potions, Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.tradingChangedPotions, potions), targetId);
    }

    public static void Send_TradingChangedRelics(ArrayList<NetworkRelic> relics, Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.tradingChangedRelics, relics), targetId);
    }

    public static void Send_TradeRequested(Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.tradeRequested), targetId);
    }

    public static void Send_TradeAccepted(Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.tradeAccepted), targetId);
    }

    public static void Send_CancelTradeRequest(Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.cancelTradeRequest), targetId);
    }

    public static void Send_TradeCancelled(Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.tradeCancelled), targetId);
    }

    public static void Send_TradingSideChanged(TradingSide side, Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.updatedTradingSide, side), targetId);
    }

    public static void Send_LockTrade(TradingSide side, Integer targetId)
    {
        P2PManager.SendData(new NetworkMessage(P2PRequests.lockTrade, side), targetId);
    }

    public static void Send_ResurrectPlayer(Integer targetId)
    {
        // Targets a single player; on arrival the receiver runs DeathPatches.HandleResurrect for
        // this sender.
        P2PManager.SendData(new NetworkMessage(P2PRequests.resurrectPlayer), targetId);
    }

    public static void Send_ChatMessage(String text)
    {
        // Chat goes to every other player; receivers pass it to ChatConsole together with the
        // sending player.
        P2PManager.SendData(new NetworkMessage(P2PRequests.chatMessage, text));
    }
}
