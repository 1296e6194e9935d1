/*
 * Checks the shared end of turn in a TwoPlayerRun session set in a monster room. Disabling the
 * end-turn button marks and sends the local player's endedTurnKey. The real end waits until every
 * living player in the room has ended, then the button's next update performs it once and clears
 * the mark. A dead ally is not waited for. Gremlin Horn's monster-death trigger takes back an
 * ended turn while other monsters live. setUp resets the static AllowEndTurn so no earlier grant
 * carries over.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.city.GremlinLeader;
import com.megacrit.cardcrawl.relics.GremlinHorn;
import com.megacrit.cardcrawl.rooms.MonsterRoom;
import com.megacrit.cardcrawl.ui.buttons.EndTurnButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.patches.network.EndTurnPatch;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class EndTurnTest
{
    EndTurnButton button;

    @BeforeEach
    void setUp()
    {
        Start();
        AbstractDungeon.getCurrMapNode().setRoom(new MonsterRoom());
        EndTurnPatch.AllowEndTurn = false;
        button = AbstractDungeon.overlayMenu.endTurnButton;
    }

    @AfterEach
    void tearDown()
    {
        Stop();
    }

    @Test
    void theTurnEndsOnceEveryLivingPlayerInTheRoomHasEnded()
    {
        // Ending through the button only records and sends the local end; with the ally still
        // playing, nothing is allowed or queued yet.
        button.disable(true);
        assertEquals(true, self.getExtraData(EndTurnPatch.endedTurnKey));
        assertNotNull(ally.Last(P2PRequests.updateExtraData));
        assertFalse(EndTurnPatch.AllowEndTurn);
        assertFalse(AbstractDungeon.player.endTurnQueued);

        // The ally's matching extra-data message is the last one missing, so the real end is now
        // allowed.
        FromAlly(P2PRequests.updateExtraData, new Object[]{EndTurnPatch.endedTurnKey, true});
        assertTrue(EndTurnPatch.AllowEndTurn);

        // The button's next frame performs the real end, for this turn only.
        button.update();
        assertTrue(AbstractDungeon.player.endTurnQueued);
        assertFalse(EndTurnPatch.AllowEndTurn);
        // The extra data goes back to false, so the next turn starts with no one ended.
        assertEquals(false, self.getExtraData(EndTurnPatch.endedTurnKey));
    }

    @Test
    void aDeadAllyIsNotWaitedFor()
    {
        // An ally at 0 HP is skipped, so the local end alone is enough.
        ally.HP = 0;
        button.disable(true);
        assertTrue(EndTurnPatch.AllowEndTurn);
    }

    @Test
    void gremlinHornTakesBackTheEndedTurnWhileOtherMonstersLive()
    {
        // Two monsters so that one is still alive after the first death; each is given 0 HP and
        // isDying before the relic's trigger runs.
        AbstractMonster dying = new GremlinLeader(), other = new GremlinLeader();
        AbstractDungeon.getCurrRoom().monsters = new MonsterGroup(new AbstractMonster[]{dying, other});
        button.disable(true);
        dying.currentHealth = 0;
        dying.isDying = true;

        new GremlinHorn().onMonsterDeath(dying);
        // The mark is cleared and the button is enabled again, so the player can keep acting this
        // turn.
        assertEquals(false, self.getExtraData(EndTurnPatch.endedTurnKey));
        assertTrue(button.enabled);

        // The last monster's death leaves the ended turn as it is.
        button.disable(true);
        other.currentHealth = 0;
        other.isDying = true;
        new GremlinHorn().onMonsterDeath(other);
        // With no monster left alive, the trigger leaves the ended turn marked.
        assertEquals(true, self.getExtraData(EndTurnPatch.endedTurnKey));
    }
}
