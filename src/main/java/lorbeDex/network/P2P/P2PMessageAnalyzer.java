/*
 * Takes each received message on the main thread and decides where it goes. Older NetworkObject
 * messages go only to the older server. On the direct-IP host, wrapped "forward" and "broadcast"
 * messages are passed on to clients. Any other message first goes to the transport's own analyzer
 * and then to AnalyzeGeneric. AnalyzeGeneric finds the sending player and applies the shared
 * requests: player data, card piles, trading, chat, resurrection and monster health and powers.
 * Its array layouts match those built in P2PMessageSender.
 */
package lorbeDex.network.P2P;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.chat.ChatConsole;
import lorbeDex.network.PF.PFIntegration;
import lorbeDex.network.PF.PFMessageAnalyzer;
import lorbeDex.network.PF.PFServer;
import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.network.steam.SteamIntegration;
import lorbeDex.network.steam.SteamMessageAnalyzer;
import lorbeDex.other.TradingSide;
import lorbeDex.patches.DeathPatches;
import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.relics.CustomMultiplayerRelic;
import lorbeDex.screens.trading.PreTradingScreen;
import lorbeDex.screens.trading.TradingScreen;
import lorbeDex.screens.trading.WaitingForTradeScreen;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

/**
 * Every received message passes here, on the main thread. The direct-IP host first routes the
 * wrapped messages ("forward" to one client, "broadcast" to all but the sender); the rest goes to
 * the handler of the transport, then to the requests shared by both.
 */
public class P2PMessageAnalyzer
{
    /**
     * Answers to requests this player made (Send_RequestFeedback), by request id.
     */
    public static HashMap<String, Object> requestFeedback = new HashMap<>();

    /**
     * Messages without a request are dropped right away; all later checks compare request strings
     * and would fail on null.
     */
    public static void AnalyzeMessage(NetworkMessage data)
    {
        if (data == null || data.request == null) return;

        // The older client's messages (NetworkObject) are for the older server alone.
        if (data instanceof lorbeDex.util.NetworkObject)
        {
            // A NetworkObject that was already forwarded, or any NetworkObject on another
            // transport, ends here unanalysed.
            if (P2PManager.integration instanceof lorbeDex.network.server.Server && !((lorbeDex.util.NetworkObject) data).forwarded)
                ((lorbeDex.network.server.Server) P2PManager.integration).Analyze((lorbeDex.util.NetworkObject) data);
            return;
        }

        // Only the direct-IP server routes wrapped messages; it does not analyse them itself, and
        // a client never sees the wrapper.
        if (P2PManager.integration instanceof PFServer && (data.request.equals("forward") || data.request.equals("broadcast")))
        {
            RouteMessage((PFServer) P2PManager.integration, data);
            return;
        }

        // No else-return here, so a message can be handled by the transport's own analyzer and
        // then again by the shared requests below.
        if (P2PManager.integration instanceof PFIntegration)
            PFMessageAnalyzer.AnalyzeMessage(data);
        else if (P2PManager.integration instanceof SteamIntegration)
            SteamMessageAnalyzer.AnalyzeMessage(data);

        AnalyzeGeneric(data);
    }

    static void RouteMessage(PFServer server, NetworkMessage data)
    {
        // The wrapper's object holds the real message that clients receive.
        NetworkMessage inner = (NetworkMessage) data.object;
        // With no client list there is nobody to route to.
        if (server.clients == null) return;
        // Locked so clients cannot join or leave while the list is walked.
        synchronized (server.clients)
        {
            for (int i = 0; i < server.clients.size(); i++)
            {
                // "forward" goes only to the client whose id equals targetID; a null targetID
                // sends it to nobody.
                if (data.request.equals("forward"))
                {
                    if (data.targetID != null && server.clients.get(i).id == data.targetID)
                        server.clients.get(i).SendMessage(inner);
                }
                else if (inner.senderID == null || server.clients.get(i).id != inner.senderID)
                {
                    // "broadcast" goes to every client but the one that sent the inner message;
                    // with no sender id it goes to all.
                    server.clients.get(i).SendMessage(inner);
                }
            }
        }
    }

    /**
     * Handles requests shared by both transports. Except for a disconnect, each request is handled
     * only when its sender is a known player.
     */
    static void AnalyzeGeneric(NetworkMessage data)
    {
        String request = data.request;
        Object object = data.object;
        // A null or unknown senderID gives a null sender.
        P2PPlayer sender = P2PManager.GetPlayer(data.senderID);

        if (request.equals(P2PRequests.disconnect))
        {
            // The object is the id of the player leaving, which may differ from the sender. It is
            // checked before the sender lookup, so it also works once the sender is gone.
            P2PManager.Disconnect((Integer) object);
            return;
        }

        // Messages from players not in the list are ignored.
        if (sender == null) return;

        // The player's own ApplyUpdate gets the first chance; if it reports the request as
        // handled, none of the cases below run.
        if (sender.ApplyUpdate(request, object)) return;

        if (request.equals(P2PRequests.changedPlayerData))
        {
            // The object is the sender's whole new record; OnPlayerChangedData replaces the stored
            // one or adds it.
            P2PPlayer p = (P2PPlayer) object;
            P2PCallbacks.OnPlayerChangedData(p);
            // Relics are notified only during a run, as AbstractDungeon.player exists only then.
            if (SpireHelp.Gameplay.IsInRun())
            {
                for (AbstractRelic r : AbstractDungeon.player.relics)
                {
                    if (r instanceof CustomMultiplayerRelic) ((CustomMultiplayerRelic) r).onAllyChangedData(p);
                }
            }
        }
        else if (request.equals(P2PRequests.changedPlayerCard))
        {
            // Payload {card, pile type, added}, as built by Send_ChangedPlayerCard.
            Object[] o = (Object[]) object;
            // A pile type the sender does not keep gives null, and the change is dropped.
            ArrayList<NetworkCard> pile = sender.GetPile((CardGroup.CardGroupType) o[1]);
            if (pile != null)
            {
                // true adds the card to the copy of that pile, false removes it.
                if ((Boolean) o[2]) pile.add((NetworkCard) o[0]);
                else pile.remove((NetworkCard) o[0]);
            }
        }
        else if (request.equals(P2PRequests.usedCard))
        {
            // Payload {card, target monster id, energy}; only the card is used here.
            Object[] o = (Object[]) object;
            AbstractCard c = ((NetworkCard) o[0]).ToStandard();
            SpireLogger.Log(sender.username + " played " + (c == null ? o[0] : c.name));
            // The sender's entity plays the quick attack animation only for an attack card, during
            // a run, when the sender is in this player's current room.
            if (c != null && c.type == AbstractCard.CardType.ATTACK && SpireHelp.Gameplay.IsInRun() && sender.location != null && sender.location.IsSameAsCurrentRoom())
                sender.GetEntity().useFastAttackAnimation();
        }
        else if (request.equals(P2PRequests.playerChangedStance))
        {
            sender.stance = (String) object;
        }
        else if (request.equals(P2PRequests.playerDiscardedManually))
        {
            SpireLogger.Log(sender.username + " discarded manually");
        }
        else if (request.equals(P2PRequests.playNetworkAnimation))
        {
            sender.GetEntity().playNetworkAnimation((String) object);
        }
        else if (request.equals(P2PRequests.requestFeedback))
        {
            // Payload {request id, result}; a later answer with the same id overwrites the earlier
            // one in requestFeedback.
            Object[] o = (Object[]) object;
            requestFeedback.put((String) o[0], o[1]);
        }
        else if (request.equals(P2PRequests.tradingChangedPotions))
        {
            TradingScreen.OnPotionsChanged((ArrayList<NetworkPotion>) object, sender.id);
        }
        else if (request.equals(P2PRequests.tradingChangedRelics))
        {
            TradingScreen.OnRelicsChanged((ArrayList<NetworkRelic>) object, sender.id);
        }
        else if (request.equals(P2PRequests.tradeRequested))
        {
            PreTradingScreen.OnTradeRequested(sender.id);
        }
        else if (request.equals(P2PRequests.tradeAccepted))
        {
            WaitingForTradeScreen.TradeAccepted(sender.id);
        }
        else if (request.equals(P2PRequests.cancelTradeRequest) || request.equals(P2PRequests.tradeCancelled))
        {
            // A withdrawn request and a cancelled trade end the same way on this side.
            TradingScreen.OnTradeCancelled(sender.id);
        }
        else if (request.equals(P2PRequests.updatedTradingSide))
        {
            TradingScreen.OnSideChanged((TradingSide) object, sender.id);
        }
        else if (request.equals(P2PRequests.lockTrade))
        {
            TradingScreen.OnSideLocked((TradingSide) object, sender.id);
        }
        else if (request.equals(P2PRequests.resurrectPlayer))
        {
            DeathPatches.HandleResurrect(sender, true);
        }
        else if (request.equals(P2PRequests.chatMessage))
        {
            ChatConsole.ReceiveMessage(sender, (String) object);
        }
        else if (request.equals(P2PRequests.monsterHealthSet))
        {
            // Payload {map location, monster id, hp, block}, as built by Send_MonsterHealthSet.
            Object[] o = (Object[]) object;
            // Only a sender in the same room can change these monsters; a null location is
            // ignored.
            if (o[0] != null && ((NetworkLocation) o[0]).IsSameAsCurrentRoom())
            {
                AbstractMonster m = UniqueIDPatches.GetMonsterByID((String) o[1]);
                if (m != null)
                {
                    // HP and block are set directly and not through damage, so the bar is then
                    // refreshed by hand.
                    m.currentHealth = (Integer) o[2];
                    m.currentBlock = (Integer) o[3];
                    m.healthBarUpdatedEvent();
                    // An unsent 0-damage hit: a monster whose HP ran out dies on this copy too.
                    AbstractDungeon.actionManager.addToTop(new lorbeDex.actions.DamageMonsterAction(m));
                }
            }
        }
        else if (request.equals(P2PRequests.monsterPowerChanged))
        {
            Object[] o = (Object[]) object;
            NetworkPower np = (NetworkPower) o[1];
            if (o[0] != null && ((NetworkLocation) o[0]).IsSameAsCurrentRoom())
            {
                AbstractMonster m = UniqueIDPatches.GetMonsterByID(np.ownerUID);
                if (m != null)
                {
                    // The flag is raised while the power is changed, then set back to its saved
                    // value and not to false, so an outer setting survives.
                    boolean old = SpireVariables.noSyncOnPowerChange;
                    SpireVariables.noSyncOnPowerChange = true;
                    AbstractPower existing = m.getPower(np.ID);
                    // A NetworkPower with a null powerClass means the power was removed on the
                    // sender's side.
                    if (np.powerClass == null)
                    {
                        m.powers.remove(existing);
                    }
                    else if (existing != null)
                    {
                        // An existing power only takes the new amount; its text is rebuilt to
                        // match.
                        existing.amount = np.amount;
                        existing.updateDescription();
                    }
                    else
                    {
                        // A power the monster lacks is built with the monster as both owner and
                        // source; if it cannot be built, nothing is added.
                        AbstractPower p = np.ToStandard(m, m);
                        if (p != null) m.powers.add(p);
                    }
                    SpireVariables.noSyncOnPowerChange = old;
                }
            }
        }
    }
}
