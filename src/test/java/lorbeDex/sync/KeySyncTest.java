/*
 * Checks key sharing in a TwoPlayerRun session. Building an ObtainKeyEffect for the red key sends
 * an extra-data entry named with the key prefix and colour. An ally's entry for the blue key sets
 * the sapphire key here. setUp clears the ruby and sapphire flags, so keys from earlier tests
 * don't count.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.vfx.ObtainKeyEffect;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.patches.KeyCollectPatch;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class KeySyncTest
{
    @BeforeEach
    void setUp()
    {
        Start();
        Settings.hasRubyKey = false;
        Settings.hasSapphireKey = false;
    }

    @AfterEach
    void tearDown()
    {
        Stop();
    }

    @Test
    void aCollectedKeyIsSharedWithTheOthers()
    {
        // Constructing the effect is enough to send; the effect is never updated.
        new ObtainKeyEffect(ObtainKeyEffect.KeyColor.RED);
        Object[] sent = (Object[]) ally.Last(P2PRequests.updateExtraData).object;
        assertEquals(KeyCollectPatch.keyDataPrefix + "RED", sent[0]);

        // The BLUE entry from the ally maps to hasSapphireKey.
        FromAlly(P2PRequests.updateExtraData, new Object[]{KeyCollectPatch.keyDataPrefix + "BLUE", true});
        assertTrue(Settings.hasSapphireKey);
    }
}
