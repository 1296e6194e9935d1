/*
 * Exercises monster synchronisation in a TwoPlayerRun session whose current room holds one
 * Guardian. HP and block, power changes and spawns are sent to the ally and applied from its
 * messages without being sent back. Monster stats follow the settings' scaling, and every copy
 * gives the room's monsters the same ids. Monster powers tick only on the top player's copy.
 * CountingPower counts its start-of-turn and end-of-round hooks so ticking can be seen directly;
 * tearDown clears the playerTurn flag some tests set.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.city.GremlinLeader;
import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;
import com.megacrit.cardcrawl.powers.AbstractPower;
import com.megacrit.cardcrawl.powers.PoisonPower;
import com.megacrit.cardcrawl.powers.WeakPower;
import com.megacrit.cardcrawl.rooms.MonsterRoom;

import downfall.monsters.NeowBoss;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.patches.network.CreatureSyncPatches;
import lorbeDex.util.SpireHelp;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class MonsterSyncTest
{
    /**
     * A bare power that only counts calls to its two hooks.
     */
    static class CountingPower extends AbstractPower
    {
        int ticks = 0;
        int rounds = 0;

        @Override
        public void atStartOfTurn()
        {
            ticks++;
        }

        @Override
        public void atEndOfRound()
        {
            rounds++;
        }
    }

    AbstractMonster monster;

    @BeforeEach
    void setUp()
    {
        Start();
        monster = new TheGuardian();
        MonsterRoom room = new MonsterRoom();
        room.monsters = new MonsterGroup(monster);
        AbstractDungeon.getCurrMapNode().setRoom(room);
    }

    @AfterEach
    void tearDown()
    {
        CreatureSyncPatches.playerTurn = false;
        Stop();
    }

    @Test
    void monsterHpIsSharedWithTheRoom()
    {
        CreatureSyncPatches.playerTurn = true;
        // 3 block absorbs 3 of the 5 damage, so HP drops by 2 and block 0 is sent. The message
        // holds the map location, the monster id, the HP and the block, in that order.
        monster.currentBlock = 3;
        monster.damage(new DamageInfo(AbstractDungeon.player, 5));
        Object[] sent = (Object[]) ally.Last(P2PRequests.monsterHealthSet).object;
        assertEquals(UniqueIDPatches.GetMonsterID(monster), sent[1]);
        assertEquals(monster.currentHealth, sent[2]);
        assertEquals(0, sent[3]);

        FromAlly(P2PRequests.monsterHealthSet, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), UniqueIDPatches.GetMonsterID(monster), 7, 4});
        assertEquals(7, monster.currentHealth);
        assertEquals(4, monster.currentBlock);

        // Killed on the ally's copy: it dies here too, without sending the hit back.
        int sentBefore = ally.received.size();
        FromAlly(P2PRequests.monsterHealthSet, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), UniqueIDPatches.GetMonsterID(monster), 0, 0});
        AbstractDungeon.actionManager.update();
        assertTrue(monster.isDying);
        assertEquals(sentBefore, ally.received.size());

        // The ally's fight in this room has not begun here: its message finds no monster.
        AbstractDungeon.getCurrRoom().monsters = null;
        // There is no assertion: the test passes as long as a message for a room with no monsters
        // throws nothing.
        FromAlly(P2PRequests.monsterHealthSet, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), UniqueIDPatches.GetMonsterID(monster), 3, 0});
    }

    @Test
    void aPowerGivenToOrRemovedFromAMonsterIsSharedWithTheRoom()
    {
        CreatureSyncPatches.playerTurn = true;
        // Running the action's update applies 3 Poison and sends it as a NetworkPower at index 1,
        // after the location.
        new ApplyPowerAction(monster, AbstractDungeon.player, new PoisonPower(monster, AbstractDungeon.player, 3), 3).update();
        NetworkPower sent = (NetworkPower) ((Object[]) ally.Last(P2PRequests.monsterPowerChanged).object)[1];
        assertEquals(3, sent.amount);

        // The sent power is reused with amount 5, which sets the monster's Poison to 5 without
        // sending anything back.
        sent.amount = 5;
        int sentBefore = ally.received.size();
        FromAlly(P2PRequests.monsterPowerChanged, new Object[]{SpireHelp.Gameplay.GetMapLocation(true), sent});
        assertEquals(5, monster.getPower("Poison").amount);
        assertEquals(sentBefore, ally.received.size());

        // Weak is built from its (owner, amount, flag) constructor; ticked away here, its removal
        // is sent, and the ally's removal takes it off here.
        Object[] weak = new Object[]{SpireHelp.Gameplay.GetMapLocation(true), NetworkPower.Generate(new WeakPower(monster, 1, true))};
        FromAlly(P2PRequests.monsterPowerChanged, weak);
        assertEquals(1, monster.getPower(WeakPower.POWER_ID).amount);
        new ReducePowerAction(monster, monster, WeakPower.POWER_ID, 1).update();
        Object[] removal = (Object[]) ally.Last(P2PRequests.monsterPowerChanged).object;
        // After the local removal, the ally's re-add and then its removal are applied in order,
        // leaving no Weak on the monster.
        FromAlly(P2PRequests.monsterPowerChanged, weak);
        FromAlly(P2PRequests.monsterPowerChanged, removal);
        assertNull(monster.getPower(WeakPower.POWER_ID));
    }

    @Test
    void aRoomsMonstersAndTheirAttacksFollowTheMonsterSettings()
    {
        GameSettings s = P2PManager.data.settings;
        s.enemyHealthPercentBase = 150;
        s.enemyHealthPercentScaled = 100;
        s.enemyDamagePercentBase = 150;
        s.enemyDamagePercentScaled = 50;
        // One other player: 250% health and 200% damage.
        GremlinLeader leader = (GremlinLeader) AbstractDungeon.getMonsterForRoomCreation().monsters.get(0);
        assertEquals(350, leader.maxHealth);
        assertEquals(350, leader.currentHealth);
        leader.applyPowers();
        assertEquals(12, leader.damage.get(0).output);

        DamageInfo strike = new DamageInfo(AbstractDungeon.player, 6);
        strike.applyPowers(AbstractDungeon.player, leader);
        // The player's strike on the scaled monster stays at 6: only monster stats are scaled.
        assertEquals(6, strike.output);
    }

    @Test
    void aSpawnIsSentToTheRoomButMirroredOnlyInNeowsFight()
    {
        TheGuardian spawned = new TheGuardian();
        // Constructing the action is enough to send the spawn; it is never updated.
        new com.megacrit.cardcrawl.actions.common.SpawnMonsterAction(spawned, false);
        Object[] sent = (Object[]) ally.Last(P2PRequests.monsterSpawned).object;

        // In other fights each copy spawns its own monsters.
        FromAlly(P2PRequests.monsterSpawned, sent);
        AbstractDungeon.actionManager.update();
        // Still just the Guardian from setUp: outside Neow's fight the ally's spawn is not added.
        assertEquals(1, AbstractDungeon.getMonsters().monsters.size());

        // Neow's fight (Downfall) takes the ally's spawn in, once.
        AbstractDungeon.getCurrRoom().monsters = new MonsterGroup(new NeowBoss());
        FromAlly(P2PRequests.monsterSpawned, sent);
        AbstractDungeon.actionManager.update();
        assertEquals(2, AbstractDungeon.getMonsters().monsters.size());
        assertNotNull(UniqueIDPatches.GetMonsterByID(UniqueIDPatches.GetMonsterID(spawned)));
    }

    @Test
    void everyCopyGivesTheRoomsMonstersTheSameIds()
    {
        // The same node is set again before each construction, so two Guardians built the way each
        // player's copy builds the room get one id.
        AbstractDungeon.setCurrMapNode(AbstractDungeon.getCurrMapNode());
        String first = UniqueIDPatches.GetMonsterID(new TheGuardian());
        AbstractDungeon.setCurrMapNode(AbstractDungeon.getCurrMapNode());
        assertEquals(first, UniqueIDPatches.GetMonsterID(new TheGuardian()));
    }

    @Test
    void monsterPowersTickOnlyOnTheTopPlayersCopy()
    {
        CountingPower monsterPower = new CountingPower();
        CountingPower playerPower = new CountingPower();
        monster.powers.add(monsterPower);
        AbstractDungeon.player.powers.add(playerPower);

        monster.applyStartOfTurnPowers();
        // With the local player alone at the top, the monster's power ticks once.
        assertEquals(1, monsterPower.ticks);

        // An ally with a lower id in the room is the top player now.
        ally.id = -1;
        monster.applyStartOfTurnPowers();
        AbstractDungeon.player.applyStartOfTurnPowers();
        assertEquals(1, monsterPower.ticks);
        // The monster's count stays at 1 while the player's own power still ticks.
        assertEquals(1, playerPower.ticks);

        // At the round's end only the own player's powers tick here (its debuffs wear off).
        AbstractDungeon.getMonsters().applyEndOfTurnPowers();
        assertEquals(0, monsterPower.rounds);
        assertEquals(1, playerPower.rounds);
    }
}
