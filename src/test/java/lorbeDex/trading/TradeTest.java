/*
 * Tests trading between this copy and the ally without any drawing. setUp puts a fresh
 * TradingScreen and two TradingSide objects into TradingScreen's static fields, names the ally as
 * the trading partner, and clears the request list and the alreadyTraded flag. Messages from the
 * ally arrive through FromAlly, and screen.update is called directly to run the screen's logic.
 * tearDown clears the static screen and the flag before Stop, so a trade in progress does not
 * carry into the next test.
 */
package lorbeDex.trading;

import com.megacrit.cardcrawl.cards.green.Catalyst;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.potions.BlockPotion;
import com.megacrit.cardcrawl.potions.FirePotion;
import com.megacrit.cardcrawl.relics.GremlinHorn;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.TradingSide;
import lorbeDex.screens.trading.TradingScreen;
import lorbeDex.util.SpireVariables;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class TradeTest
{
    TradingScreen screen;

    @BeforeEach
    void setUp()
    {
        Start();
        TradeOption.alreadyTraded = false;
        // Both are static and survive between tests, so a request or trade left over from another
        // test would change the results here.
        SpireVariables.tradingRequests.clear();
        // The trade as the trading screen holds it, without its drawing.
        screen = new TradingScreen();
        TradingScreen.tradingScreen = screen;
        TradingScreen.tradingPlayer = ally;
        TradingScreen.player = new TradingSide(0, 1);
        TradingScreen.otherPlayer = new TradingSide(1, 0);
        screen.selectedCards = new ArrayList<>();
    }

    @AfterEach
    void tearDown()
    {
        TradingScreen.tradingScreen = null;
        TradeOption.alreadyTraded = false;
        Stop();
    }

    @Test
    void aRequestWaitsForAnAnswerAndIsRefusedAfterATrade()
    {
        FromAlly(P2PRequests.tradeRequested, null);
        assertTrue(SpireVariables.tradingRequests.contains(ally.id));
        FromAlly(P2PRequests.cancelTradeRequest, null);
        // An ally's request is expected to wait in tradingRequests under the ally's id until the
        // ally cancels it.
        assertFalse(SpireVariables.tradingRequests.contains(ally.id));

        TradeOption.alreadyTraded = true;
        FromAlly(P2PRequests.tradeRequested, null);
        // Once this copy has already traded, a new request must not be stored and must be answered
        // with tradeCancelled.
        assertFalse(SpireVariables.tradingRequests.contains(ally.id));
        assertNotNull(ally.Last(P2PRequests.tradeCancelled));
    }

    @Test
    void aChangeUnlocksAndADuplicateRelicOrNoPotionRoomIsRefused()
    {
        AbstractDungeon.player.relics.add(new GremlinHorn());
        // Already holding a GremlinHorn makes the offered horn a duplicate. The side is locked
        // first so the test can see that an incoming change unlocks it.
        TradingScreen.player.locked = true;

        TradingSide offer = new TradingSide(1, 0);
        offer.relics.add(new NetworkRelic(new GremlinHorn()));
        FromAlly(P2PRequests.updatedTradingSide, offer);
        assertFalse(TradingScreen.player.locked);
        // Only the duplicate relic is flagged; no potions have been offered yet, so potionsRed
        // stays false.
        assertTrue(TradingScreen.relicRed);
        assertFalse(TradingScreen.potionsRed);

        // Two belt slots of three are taken: one potion fits, two only when one is given away.
        AbstractDungeon.player.potions.set(0, new FirePotion());
        AbstractDungeon.player.potions.set(1, new BlockPotion());
        ArrayList<NetworkPotion> potions = new ArrayList<>();
        potions.add(new NetworkPotion(new FirePotion()));
        potions.add(new NetworkPotion(new FirePotion()));
        FromAlly(P2PRequests.tradingChangedPotions, potions);
        assertTrue(TradingScreen.potionsRed);
        TradingScreen.player.potions.add(new NetworkPotion(new FirePotion()));
        // Offering one of this copy's potions frees a slot, so two incoming potions fit again.
        // CheckSide on the other side is called by hand here because no message prompts the
        // recount.
        TradingScreen.otherPlayer.CheckSide();
        assertFalse(TradingScreen.potionsRed);
    }

    @Test
    void cancellingTheCardPickerWithdrawsTheOfferedCards()
    {
        TradingScreen.player.cards[0] = new NetworkCard(new Catalyst());
        TradingScreen.player.locked = true;
        screen.selectingCards = true;
        // With a card offered, the picker open and selectedCards empty, update is expected to
        // treat the picker as cancelled.
        screen.update();

        TradingSide sent = (TradingSide) ally.Last(P2PRequests.updatedTradingSide).object;
        // The side sent to the ally must have slot 0 emptied, and this side must be unlocked
        // again.
        assertNull(sent.cards[0]);
        assertFalse(TradingScreen.player.locked);
    }

    @Test
    void whenBothSidesLockTheTradeIsDoneWithinTheCaps()
    {
        P2PManager.data.settings.goldTradingMax = 100;
        P2PManager.data.settings.cardTradingMax = 1;
        AbstractDungeon.player.gold = 50;
        // The deck size is taken before the trade so the cap on cards can be checked as a
        // difference.
        int deckSize = AbstractDungeon.player.masterDeck.size();

        TradingScreen.player.gold = 30;
        TradingSide offer = TradingScreen.otherPlayer;
        // The ally offers 500 gold against a cap of 100, and two Catalysts against a cap of 1, so
        // the test checks that both caps are applied.
        offer.gold = 500;
        offer.cards[0] = new NetworkCard(new Catalyst());
        offer.cards[1] = new NetworkCard(new Catalyst());
        offer.relics.add(new NetworkRelic(new GremlinHorn()));
        offer.potions.add(new NetworkPotion(new FirePotion()));

        TradingScreen.player.locked = true;
        FromAlly(P2PRequests.lockTrade, offer);
        // offer is the same object as TradingScreen.otherPlayer, so setting its flag locks the
        // ally's side for the update that follows.
        offer.locked = true;
        screen.update();

        // 50 starting gold, minus the 30 given, plus the ally's 500 capped to 100, gives 120.
        assertEquals(50 - 30 + 100, AbstractDungeon.player.gold);
        // Only one of the two offered Catalysts may enter the deck because of the card cap of 1.
        assertEquals(deckSize + 1, AbstractDungeon.player.masterDeck.size());
        assertTrue(AbstractDungeon.player.hasRelic(GremlinHorn.ID));
        // The belt is empty, so the received FirePotion is expected in slot 0.
        assertTrue(AbstractDungeon.player.potions.get(0) instanceof FirePotion);
        assertTrue(TradeOption.alreadyTraded);
        // A finished trade sets alreadyTraded, which blocks later requests, and clears the static
        // screen.
        assertNull(TradingScreen.tradingScreen);
    }
}
