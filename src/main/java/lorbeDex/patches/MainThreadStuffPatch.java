package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import java.util.ArrayList;
import java.util.List;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.steam.SteamCallbacksMainThread;
import lorbeDex.util.NetworkMessage;

/**
 * Runs network work on the game's main thread once per frame: the integration reads what arrived,
 * the Steam callbacks forwarded to the main thread run, then messages other threads handed over
 * through pendingMessages (always used under synchronized(pendingMessages)) are analysed.
 */
public class MainThreadStuffPatch
{
    public static final List<Object> pendingMessages = new ArrayList<>();

    @SpirePatch(clz = CardCrawlGame.class, method = "update")
    public static class MainThreadUpdate
    {
        public static void Postfix()
        {
            if(P2PManager.integration != null)
                P2PManager.integration.update();
            SteamCallbacksMainThread.update();

            ArrayList<Object> toHandle;
            synchronized (pendingMessages)
            {
                if(pendingMessages.isEmpty())
                    return;
                toHandle = new ArrayList<>(pendingMessages);
                pendingMessages.clear();
            }

            for(Object o : toHandle)
            {
                if(o instanceof NetworkMessage)
                    P2PMessageAnalyzer.AnalyzeMessage((NetworkMessage) o);
            }
        }
    }
}
