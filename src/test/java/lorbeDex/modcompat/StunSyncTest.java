/*
 * Puts StSLib's stun on the only monster of a room built under TwoPlayerRun, runs the queued
 * actions until the power-change message reaches the ally, then replays that payload as if the
 * ally had sent it. The test passes when the replayed payload puts a stun of the same amount on
 * the monster. tearDown clears any actions left in the queue and stops the run, so the next test
 * starts with an empty queue.
 */
package lorbeDex.modcompat;

import com.evacipated.cardcrawl.mod.stslib.powers.StunMonsterPower;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;
import com.megacrit.cardcrawl.rooms.MonsterRoom;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.entities.NetworkPower;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * StSLib's stun on a monster is sent to the other players in the room, and a received stun is put
 * on the same monster there.
 */
class StunSyncTest
{
    @AfterEach
    void tearDown()
    {
        AbstractDungeon.actionManager.actions.clear();
        Stop();
    }

    @Test
    void stunIsSentAndApplied()
    {
        Start();
        AbstractMonster monster = new TheGuardian();
        MonsterRoom room = new MonsterRoom();
        room.monsters = new MonsterGroup(monster);
        AbstractDungeon.getCurrMapNode().setRoom(room);

        new StunMonsterPower(monster, 2).onInitialApplication();
        // Applying the power only queues actions, so nothing has been sent at this point.
        assertNull(ally.Last(P2PRequests.monsterPowerChanged));
        // Each action is removed before it updates, so any action it queues is also run in turn
        // until the queue is empty.
        while (!AbstractDungeon.actionManager.actions.isEmpty())
            AbstractDungeon.actionManager.actions.remove(0).update();

        Object[] sent = (Object[]) ally.Last(P2PRequests.monsterPowerChanged).object;
        assertEquals(StunMonsterPower.POWER_ID, ((NetworkPower) sent[1]).ID);

        // The ally's own payload goes back in unchanged, so the stun amount 2 must survive the
        // round trip.
        FromAlly(P2PRequests.monsterPowerChanged, sent);
        assertEquals(2, monster.getPower(StunMonsterPower.POWER_ID).amount);
    }
}
