/*
 * Checks that another player's details screen opens that player's relics in the relic view, that
 * typing into the view's search field narrows the list, and that closing the view returns to the
 * same player's details. setUp gives each test a temporary game folder, nameplates and a
 * peer-to-peer manager, with the local player registered as client 0. tearDown resets the mod,
 * closes every screen and clears the client id, so no connection state reaches the next test.
 */
package lorbeDex.screens;

import com.megacrit.cardcrawl.relics.GremlinHorn;
import com.megacrit.cardcrawl.relics.NeowsLament;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.misc.PlayerDetailsScreen;
import lorbeDex.screens.misc.RelicViewScreen;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.TempGameFolder;
import lorbeDex.util.UIElements;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Another player's details: their relic list opens in the view screen, the search narrows it, and
 * closing it returns to that player's details.
 */
class PlayerDetailsTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
        TempGameFolder.Use(dir);
        UIElements.Nameplates.Init();
        P2PManager.Init(new GameSettings());
        // The local player is id 0 and is registered first, so the details screen opened for id 1
        // has to look up a different player.
        Integration.clientID = 0;
        P2PManager.AddPlayer(new PFPlayer(0));
    }

    @AfterEach
    void tearDown()
    {
        SpireHelp.Multiplayer.ResetMod(true);
        ScreenManager.CloseAll();
        Integration.clientID = null;
    }

    @Test
    void otherPlayersRelicsOpenSearchAndReturnToTheirDetails()
    {
        PFPlayer other = new PFPlayer(1);
        other.username = "other";
        // Two Gremlin Horns and one Neow's Lament: the search "lament" matches only the last, so
        // the count drops from 2 + 3 to 2 + 1.
        other.relics.add(NetworkRelic.Generate(new GremlinHorn()));
        other.relics.add(NetworkRelic.Generate(new GremlinHorn()));
        other.relics.add(NetworkRelic.Generate(new NeowsLament()));
        P2PManager.AddPlayer(other);

        ScreenManager.Open(new PlayerDetailsScreen(1));
        // The screen resolves id 1 to the very PFPlayer instance added above, which the last
        // assertion checks again after the round trip.
        assertSame(other, ((PlayerDetailsScreen) ScreenManager.screen).player);

        // RELICS: x 1176..1760, y 556..637.
        ScreenTestSupport.Click(ScreenManager.screen, 1400, 590);
        RelicViewScreen view = (RelicViewScreen) ScreenManager.screen;
        // Close, search and the 3 relics.
        assertEquals(2 + 3, view.GetIterables().size());

        // Index 1 is the search field, following the close button at index 0 in the order the
        // count comment gives.
        InputField search = (InputField) view.GetIterables().get(1);
        for (char c : "lament".toCharArray())
            search.keyTyped(c);
        assertEquals(2 + 1, view.GetIterables().size());

        // CLOSE: x 729..1229, y 80..180.
        ScreenTestSupport.Click(view, 900, 120);
        // Closing the relic view brings back a details screen instead of leaving no screen open.
        assertInstanceOf(PlayerDetailsScreen.class, ScreenManager.screen);
        assertSame(other, ((PlayerDetailsScreen) ScreenManager.screen).player);
    }
}
