/*
 * Checks that actions on this copy of a two-player run are sent to the ally, and that messages
 * from the ally are applied here. Each test starts from TwoPlayerRun.Start and acts on the game's
 * player. It then reads the newest message of a given request from the ally's record through Last,
 * or feeds a message back in with FromAlly. Stop in tearDown resets the shared static state, so
 * one test's players and dungeon do not carry into the next.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.red.Strike_Red;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;
import com.megacrit.cardcrawl.potions.FirePotion;
import com.megacrit.cardcrawl.relics.GremlinHorn;
import com.megacrit.cardcrawl.rooms.MonsterRoom;
import com.megacrit.cardcrawl.stances.WrathStance;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.actions.FeedbackDiscardAction;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.entities.NetworkCardActionData;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.patches.monsters.UniqueIDPatches;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class PlayerMirrorTest
{
    /**
     * Start runs before each test because the previous test's Stop cleared the player list and
     * dungeon that every test here relies on.
     */
    @BeforeEach
    void setUp()
    {
        Start();
    }

    @AfterEach
    void tearDown()
    {
        Stop();
    }

    @Test
    void pilesRelicsAndPotionsAreMirroredOnTheOtherCopy()
    {
        new GremlinHorn().instantObtain();
        // The cast matches the payload shape expected for updateRelics, a list of NetworkRelic;
        // its first entry's id must be the horn's class name.
        assertEquals(GremlinHorn.class.getName(), ((ArrayList<NetworkRelic>) ally.Last(P2PRequests.updateRelics).object).get(0).id);
        // Gaining a relic is also expected to send a max-energy update, even though only its
        // presence is checked.
        assertNotNull(ally.Last(P2PRequests.updateMaxEnergy));
        AbstractDungeon.player.obtainPotion(new FirePotion());
        assertNotNull(ally.Last(P2PRequests.updatePotions));
        AbstractDungeon.player.masterDeck.addToTop(new Strike_Red());
        // Element 2 of the changedPlayerCard payload is expected to be TRUE after a card is added
        // to the master deck.
        assertEquals(Boolean.TRUE, ((Object[]) ally.Last(P2PRequests.changedPlayerCard).object)[2]);

        ArrayList<NetworkRelic> theirs = new ArrayList<>();
        theirs.add(new NetworkRelic(new GremlinHorn()));
        // A relic list coming from the ally must end up on the ally's player record, compared by
        // equals with the list sent.
        FromAlly(P2PRequests.updateRelics, theirs);
        assertEquals(theirs, ally.relics);
    }

    @Test
    void aPlayedCardWithItsTargetAStanceAndAManualDiscardAreSent()
    {
        // The card needs a target that can be looked up: the monster goes into a MonsterRoom,
        // which is set on the current map node.
        TheGuardian monster = new TheGuardian();
        MonsterRoom room = new MonsterRoom();
        room.monsters = new MonsterGroup(monster);
        AbstractDungeon.getCurrMapNode().setRoom(room);
        AbstractCard strike = new Strike_Red();
        AbstractDungeon.player.hand.addToTop(strike);

        AbstractDungeon.player.useCard(strike, monster, 1);
        // Element 1 of the usedCard payload must equal the ID that UniqueIDPatches gives the
        // target.
        assertEquals(UniqueIDPatches.GetMonsterID(monster), ((Object[]) ally.Last(P2PRequests.usedCard).object)[1]);

        AbstractDungeon.player.stance = new WrathStance();
        // Assigning the stance field alone is not enough; the stance message is expected only once
        // onEnterStance runs.
        AbstractDungeon.player.stance.onEnterStance();
        assertEquals(WrathStance.STANCE_ID, ally.Last(P2PRequests.playerChangedStance).object);

        // Only the presence of a playerDiscardedManually message is checked after this call.
        AbstractDungeon.player.updateCardsOnDiscard();
        assertNotNull(ally.Last(P2PRequests.playerDiscardedManually));
    }

    @Test
    void aDiscardAskedByAnAllyRunsHereAndAnswersWithTheCount()
    {
        AbstractDungeon.player.hand.addToTop(new Strike_Red());
        AbstractDungeon.player.hand.addToTop(new Strike_Red());
        NetworkCardActionData data = new NetworkCardActionData(1, true, false, false);
        data.requestID = "discard-1";
        FeedbackDiscardAction action = new FeedbackDiscardAction(data, ally);
        // The action is stepped at most 10 times and stops once isDone is set, so a discard that
        // never finishes fails on the asserts instead of hanging the test.
        for (int i = 0; i < 10 && !action.isDone; i++) action.update();

        assertEquals(1, AbstractDungeon.player.hand.size());
        // Two Strikes went in and one is expected to remain; the answer to the ally carries the
        // request ID and the count 1.
        assertArrayEquals(new Object[]{"discard-1", 1}, (Object[]) ally.Last(P2PRequests.requestFeedback).object);

        FromAlly(P2PRequests.requestFeedback, new Object[]{"exhaust-2", 3});
        // An answer arriving from the ally is expected to be stored in the analyzer's
        // requestFeedback map under its request ID, here 3 under exhaust-2.
        assertEquals(3, P2PMessageAnalyzer.requestFeedback.get("exhaust-2"));
    }
}
