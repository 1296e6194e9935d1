package lorbeDex.network.objets;

import java.io.Serializable;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.entities.NetworkPlayer;

/**
 * Serializable, so every NetworkPlayer in players must serialize too.
 */
public class PlayerGroup implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkPlayer[] players;

    public PlayerGroup() {

    }

    /**
     * One slot per player the game may hold, each an empty player until someone takes it.
     */
    public PlayerGroup(int playerMax) {
        players = new NetworkPlayer[playerMax];
        for (int i = 0; i < playerMax; i++) players[i] = new NetworkPlayer();
    }

    /**
     * True when at least one player is connected and none of those has HP left.
     */
    public boolean AllPlayersDead() {
        boolean anyConnected = false;
        for (NetworkPlayer p : players) {
            if (p == null || !Boolean.TRUE.equals(p.connected)) continue;
            anyConnected = true;
            if (p.HP != null && p.HP > 0) return false;
        }
        return anyConnected;
    }

    /**
     * The place of seat i among the other players' seats: the own seat is left out, so the seats
     * after it move up by one (own seat 1: seat 0 stays 0, seat 2 becomes 1).
     */
    public static int RealToRelativeIndex(int i) {
        return i > LorbeDexMod.client.data.clientID ? i - 1 : i;
    }

    /**
     * Sends this player's whole master deck. PlayerPatches also sends each single card change of
     * the deck; the whole deck is sent only once the local copy already holds that change (same
     * size as the real deck), so it always arrives after it and the two never add a card twice.
     */
    public static void UpdateMasterDeckAndSendToServer() {
        P2PPlayer self = P2PManager.GetSelf();
        if (self != null && self.deck.size() == AbstractDungeon.player.masterDeck.size())
            self.UpdateMasterDeck(true);
    }
}
