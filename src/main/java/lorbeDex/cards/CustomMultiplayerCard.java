/*
 * Base for cards that can target other players in a multiplayer session. A card starts with
 * mpTarget NONE. SetTarget with any other value also sets the base target to ENEMY. While
 * connected, cardPlayable then accepts the card whenever a living player shares the room, even if
 * the base check fails. Player lookups forward to SpireHelp. Empty hooks for trading, transfer and
 * extra network data let subclasses add behavior.
 */
package lorbeDex.cards;

import basemod.abstracts.CustomCard;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.SpireHelp;

public abstract class CustomMultiplayerCard extends CustomCard
{
    public static final String ID = "";
    public MPCardTarget mpTarget;

    public enum MPCardTarget
    {
        ALLY, ALLY_AND_ENEMY, ALLY_OR_SELF, NONE
    }



    public CustomMultiplayerCard(final String cardID, final String cardName, final String img, final int cost, final String rawDescription, final AbstractCard.CardType type, final AbstractCard.CardColor color, final AbstractCard.CardRarity rarity, final AbstractCard.CardTarget target) {
        super(cardID, cardName, img, cost, rawDescription, type, color, rarity, target);
        this.mpTarget = MPCardTarget.NONE;
    }
    /**
     * Name and description come from the language pack under cardID, so strings for that ID must
     * already be loaded.
     */
    public CustomMultiplayerCard(final String cardID, final String img, final int cost, final AbstractCard.CardType type, final AbstractCard.CardColor color, final AbstractCard.CardRarity rarity, final AbstractCard.CardTarget target) {
        this(cardID, CardCrawlGame.languagePack.getCardStrings(cardID).NAME, img, cost, CardCrawlGame.languagePack.getCardStrings(cardID).DESCRIPTION, type, color, rarity, target);
    }
    public void SetTarget(final MPCardTarget target) {
        this.mpTarget = target;
        // Any multiplayer target switches the base target to ENEMY; NONE leaves the base target as
        // it was.
        if (this.mpTarget != MPCardTarget.NONE) {
            this.target = CardTarget.ENEMY;
        }
    }


    public void onTraded() {
    }
    public void onTransfered() {
    }

    public ArrayList<P2PPlayer> GetPlayers(final boolean mustShareRoom, final boolean mustBeAlive) {
        return SpireHelp.Multiplayer.Players.GetPlayers(mustShareRoom, mustBeAlive);
    }
    public P2PPlayer GetRandomPlayer(final boolean mustShareRoom, final boolean mustBeAlive) {
        return SpireHelp.Multiplayer.Players.GetRandomPlayer(mustShareRoom, mustBeAlive);
    }
    public ArrayList<P2PPlayer> GetEmbarkedPlayers() {
        return SpireHelp.Multiplayer.Players.GetEmbarkedPlayers();
    }

    /**
     * Shuffles the given list in place and returns that same list, so callers holding it see the
     * new order.
     */
    public ArrayList<P2PPlayer> shuffle(final ArrayList<P2PPlayer> players) {
        Collections.shuffle(players);
        return players;
    }
    public boolean Roll(final Double chance) {
        // chance is a percentage: with 25.0, a draw of 0.2 gives 20.0 and succeeds, while 0.3
        // gives 30.0 and fails. A fresh java.util.Random is used, not the game's seeded RNG, and a
        // null chance throws on unboxing.
        return new Random().nextDouble() * 100.0 <= chance;
    }

    @Override
    public boolean cardPlayable(final AbstractMonster m) {
        final boolean canUse = super.cardPlayable(m);
        // The fallback counts only players who share the room and are alive, through
        // GetPlayers(true, true).
        return canUse || (LorbeDexMod.isConnected && this.mpTarget != MPCardTarget.NONE && this.GetPlayers(true, true).size() > 0);
    }

    /**
     * Returns null by default; subclasses override it together with processExtraNetworkData to
     * carry extra state.
     */
    public Object getExtraNetworkData() {
        return null;
    }
    public void processExtraNetworkData(final Object data) {
    }

    public static String GetRegularDescription(final String cardID) {
        return CardCrawlGame.languagePack.getCardStrings(cardID).DESCRIPTION;
    }

    public static String GetUpgradedDescription(final String cardID) {
        return CardCrawlGame.languagePack.getCardStrings(cardID).UPGRADE_DESCRIPTION;
    }
}
