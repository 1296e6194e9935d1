/*
 * Uses the TwoPlayerRun harness: Start sets up a connected session with an ally, and Stop tears it
 * down after the test. The test checks both directions of the Gremlins swap message: what the
 * local character sends, and what an incoming message does to the ally's entity.
 */
package lorbeDex.modcompat;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import gremlin.characters.GremlinCharacter;
import gremlin.patches.GremlinEnum;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.modcompat.downfall.characters.NetworkGremlins;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The local Gremlins' body swap is sent, and the other player's copy of that Gremlins ally shows
 * the gremlin it was told.
 */
class GremlinSwapTest
{
    @AfterEach
    void tearDown()
    {
        // Removes the Gremlins entity the test added, before the harness is stopped.
        LorbeDexMod.allCharacterEntities.remove(GremlinEnum.GREMLIN);
        Stop();
    }

    @Test
    void swapIsSentAndShownOnTheAlly()
    {
        Start();
        // The Gremlins entity must be registered for the ally's GetEntity to resolve to a
        // NetworkGremlins.
        LorbeDexMod.allCharacterEntities.put(GremlinEnum.GREMLIN, new NetworkGremlins());
        AbstractDungeon.player = new GremlinCharacter("Self");
        ((GremlinCharacter) AbstractDungeon.player).swapBody("fat", "animation");

        // Last returns the most recent message of this request the ally received; its payload is
        // the two swapBody arguments in order.
        Object[] sent = (Object[]) ally.Last("downfall_gremlinsChange").object;
        assertArrayEquals(new Object[]{"fat", "animation"}, sent);

        // The ally's class selects which registered entity handles the incoming message.
        ally.playerClass = GremlinEnum.GREMLIN;
        FromAlly("downfall_gremlinsChange", new Object[]{"wizard", "animation"});
        assertEquals("wizard", ((NetworkGremlins) ally.GetEntity()).currentGremlin);
    }
}
