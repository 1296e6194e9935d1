/*
 * Tests the campfire options and the Hell-mode heart victory in a two-player run. setUp builds a
 * RestRoom on the current map node and enters it, which gives the campfire UI its buttons; Option
 * then finds a button by type. ScreenTestSupport.Click drives the screens that the options open.
 * Tests switch LorbeDexMod.isConnected off only for their final offline checks, and Stop resets it
 * regardless.
 */
package lorbeDex.trading;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.ending.CorruptHeart;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.campfireOptions.ResurrectOption;
import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.ScreenTestSupport;
import lorbeDex.screens.misc.HellModeVictoryScreen;
import lorbeDex.screens.resurrecting.ResurrectScreen;
import lorbeDex.screens.trading.PreTradingScreen;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class CampfireTest
{
    RestRoom room;

    @BeforeEach
    void setUp()
    {
        Start();
        ScreenTestSupport.Setup();
        room = new RestRoom();
        AbstractDungeon.getCurrMapNode().setRoom(room);
        // Entering the rest room is what fills campfireUI, so Option depends on this call having
        // run.
        room.onPlayerEntry();
    }

    @AfterEach
    void tearDown()
    {
        Stop();
    }

    /**
     * Returns the first button of the given type, or null when there is none, in which case the
     * caller's useOption fails with a NullPointerException.
     */
    AbstractCampfireOption Option(Class<?> type)
    {
        for (AbstractCampfireOption o : room.campfireUI.getButtons())
            if (type.isInstance(o)) return o;
        return null;
    }

    @Test
    void tradeIsGoldOnlyWhenTheItemCapsAreZeroAndUsedUpOffline()
    {
        GameSettings s = P2PManager.data.settings;
        s.cardTradingMax = 0;
        s.relicTradingMax = 0;
        s.potionTradingMax = 0;
        // With all three item caps at 0, only gold is left to trade, so using the option is
        // expected to set the trade type to GOLD.
        Option(TradeOption.class).useOption();
        assertEquals(PreTradingScreen.TradeType.GOLD, PreTradingScreen.tradeType);

        // Offline the option stays used up, frame after frame.
        LorbeDexMod.isConnected = false;
        TradeOption offline = new TradeOption();
        offline.update();
        // The option is checked after an update call, not just at construction, so an offline
        // option must stay unusable from frame to frame.
        assertFalse(offline.usable);
    }

    @Test
    void resurrectListsADeadAllyRevivesThemAndCompletesTheRoom()
    {
        // HP 0 makes the ally dead, so it is the entry listed in the first field; the click lands
        // 10 pixels inside that field.
        ally.HP = 0;
        Option(ResurrectOption.class).useOption();
        ResurrectScreen screen = (ResurrectScreen) ScreenManager.screen;
        ScreenTestSupport.Click(screen, screen.GetFieldX(0) + 10, screen.GetFieldY(0) + 10);

        assertNotNull(ally.Last(P2PRequests.resurrectPlayer));
        assertEquals(AbstractRoom.RoomPhase.COMPLETE, room.phase);

        LorbeDexMod.isConnected = false;
        // A ResurrectOption built while disconnected is expected to be unusable from the start.
        assertFalse(new ResurrectOption().usable);
    }

    @Test
    void aHellHeartVictoryShowsTheVictoryScreenUntilContinue()
    {
        P2PManager.data.settings.preset = GameSettings.Presets.HELL;
        new CorruptHeart().die();
        assertTrue(ScreenManager.screen instanceof HellModeVictoryScreen);
        // The click at x 960, y 135 is expected to hit the continue control; after it, no screen
        // may remain open.
        ScreenTestSupport.Click(ScreenManager.screen, 960, 85 + 50);
        assertNull(ScreenManager.screen);
    }
}
