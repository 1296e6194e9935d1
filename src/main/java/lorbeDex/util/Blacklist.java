package lorbeDex.util;

import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.Arrays;
import java.util.HashSet;

import lorbeDex.network.P2P.P2PManager;

/**
 * Relics that can't be traded while the host keeps the trading blacklist on.
 */
public class Blacklist
{
    /**
     * Relic ids whose effect is bound to the player who got them, so they can't change hands.
     */
    public static HashSet<String> relics = new HashSet<>(Arrays.asList(
            "Circlet",
            "Red Circlet",
            "Spirit Poop"
    ));

    public static boolean RelicAllowed(AbstractRelic r)
    {
        if (P2PManager.data != null && P2PManager.data.settings.disableTradingBlacklist)
            return true;
        return !relics.contains(r.relicId);
    }
}
