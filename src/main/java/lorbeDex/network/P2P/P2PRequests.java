/*
 * Names every request string the multiplayer messages carry, grouped by the code that sends them.
 * PF holds the direct-IP handshake and connection requests and Steam the Steam ones, each with a
 * prefix that keeps them apart from the unprefixed game requests below. A receiver matches these
 * by exact, case-sensitive text.
 */
package lorbeDex.network.P2P;

/**
 * Request names of the multiplayer protocol. Every value is unique, as one message can pass the
 * direct-IP, Steam and generic handlers.
 */
public class P2PRequests
{
    /**
     * These fields are static but not final, so they are read at run time, and reassigning one
     * would change both what is sent and what is matched.
     */
    public static class PF
    {
        public static String setID = "PF.setID";
        public static String verifyMods = "PF.verifyMods";
        public static String DC_ServerFull = "PF.DC_ServerFull";
        public static String modMismatch_ask = "PF.modMismatch_ask";
        public static String DC_ModMismatch = "PF.DC_ModMismatch";
        public static String modMismatch_accept = "PF.modMismatch_accept";
        public static String modMismatch_decline = "PF.modMismatch_decline";
        public static String register = "PF.register";
        public static String initializePlayer = "PF.initializePlayer";
        public static String initializePlayerBack = "PF.initializePlayerBack";
        public static String serverClosed = "PF.serverClosed";
        public static String heartbeat = "PF.heartbeat";
        /**
         * PFServerClient queues this for itself when its connection breaks, with the client's
         * registered flag and id, so the analyzer handles a drop like any received message.
         */
        public static String disconnectPlayer = "PF.disconnectPlayer";
    }

    public static class Steam
    {
        public static String setPlayerData = "Steam.setPlayerData";
        public static String register = "Steam.register";
        public static String handshake = "Steam.handshake";
    }

    public static String disconnect = "disconnect";
    public static String monsterSpawned = "monsterSpawned";

    // P2PMessageSender
    public static String changedPlayerData = "changedPlayerData";
    public static String changedPlayerCard = "changedPlayerCard";
    public static String usedCard = "usedCard";
    public static String playerChangedStance = "playerChangedStance";
    public static String playerDiscardedManually = "playerDiscardedManually";
    public static String monsterHealthSet = "monsterHealthSet";
    public static String monsterPowerChanged = "monsterPowerChanged";
    public static String playNetworkAnimation = "playNetworkAnimation";
    public static String requestFeedback = "requestFeedback";
    public static String tradingChangedPotions = "tradingChangedPotions";
    public static String tradingChangedRelics = "tradingChangedRelics";
    public static String tradeRequested = "tradeRequested";
    public static String tradeAccepted = "tradeAccepted";
    public static String cancelTradeRequest = "cancelTradeRequest";
    public static String tradeCancelled = "tradeCancelled";
    public static String updatedTradingSide = "updatedTradingSide";
    public static String lockTrade = "lockTrade";
    /**
     * The value starts with a capital R while the field name does not; use the field rather than
     * retyping the text.
     */
    public static String resurrectPlayer = "ResurrectPlayer";

    // P2PPlayer.UpdateX(true)
    public static String updateDungeonStats = "updateDungeonStats";
    public static String updatePotions = "updatePotions";
    public static String updateRelics = "updateRelics";
    public static String updateMaxEnergy = "updateMaxEnergy";
    public static String updateCurrentEnergy = "updateCurrentEnergy";
    public static String updateBlights = "updateBlights";
    public static String updateDrawPile = "updateDrawPile";
    public static String updateHandPile = "updateHandPile";
    public static String updateDiscardPile = "updateDiscardPile";
    public static String updateExhaustPile = "updateExhaustPile";
    public static String updateMasterDeck = "updateMasterDeck";
    public static String updateFlip = "updateFlip";
    /**
     * Carries a two-element {key, value} array rather than a single value.
     */
    public static String updateExtraData = "updateExtraData";

    // chat.ChatConsole
    public static String chatMessage = "chatMessage";
}
