package lorbeDex.network.P2P;

import lorbeDex.util.SpireLogger;

/**
 * Hooks run when the players of the session change. Mods patch them (OnPlayerRegistered as a
 * Postfix, after the player is in the list; OnPlayerDisconnected as a Prefix, before removal).
 */
public class P2PCallbacks
{
    /**
     * Another player sent its whole record: it replaces the stored one (the entity is kept while
     * class and skin stay the same), or is added when the player was unknown.
     */
    public static void OnPlayerChangedData(P2PPlayer p)
    {
        P2PPlayer old = P2PManager.GetPlayer(p.id);
        if (old == null)
        {
            P2PManager.AddPlayer(p);
            return;
        }
        p.TakeEntityFrom(old);
        synchronized (P2PManager.players)
        {
            int i = P2PManager.players.indexOf(old);
            if (i >= 0) P2PManager.players.set(i, p);
        }
        SpireLogger.Log("Player " + p.id + " changed data");
    }

    public static void OnPlayerExtraDataChanged(P2PPlayer p, String newDataKey)
    {
        SpireLogger.Log("Player " + p.id + " changed extra data " + newDataKey);
    }

    public static void OnPlayerRegistered()
    {
        SpireLogger.Log("Player count is now " + P2PManager.players.size());
    }

    public static void OnPlayerDisconnected()
    {
        SpireLogger.Log("A player leaves; player count was " + P2PManager.players.size());
    }
}
