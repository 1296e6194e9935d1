/*
 * Records when a heartbeat was last sent and last received. The update checks compare the seconds
 * elapsed since each time against fixed limits: 3 seconds for sending, and 20 for receiving, or 10
 * in the overload that takes an ID. A ModTheSpire postfix on the game's update tests the mod's
 * connection flag.
 */
package lorbeDex.network.heartbeat;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import lorbeDex.LorbeDexMod;

public class HeartbeatManager
{
    public LocalDateTime lastSent;
    public LocalDateTime lastReceived;

    public HeartbeatManager()
    {
        super();

        lastSent = LocalDateTime.now();
        lastReceived = LocalDateTime.now();
    }

    public void HeartbeatSent()
    {
        lastSent = LocalDateTime.now();
    }

    public void HeartbeatReceived()
    {
        lastReceived = LocalDateTime.now();
    }

    public void update()
    {
        // SECONDS.between truncates, so 3.9 seconds counts as 3 and the test first passes at 4
        // whole seconds.
        if(ChronoUnit.SECONDS.between(lastSent, LocalDateTime.now()) > 3)
        {
        }

        if(ChronoUnit.SECONDS.between(lastReceived, LocalDateTime.now()) > 20)
        {

        }
    }

    public void update(Integer ID)
    {
        if(ChronoUnit.SECONDS.between(lastSent, LocalDateTime.now()) > 3)
        {
        }

        if(ChronoUnit.SECONDS.between(lastReceived, LocalDateTime.now()) > 10)
        {

        }
    }

    @SpirePatch(clz = CardCrawlGame.class, method = "update")
    public static class HeartbeatUpdater
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {

            }
        }
    }
}
