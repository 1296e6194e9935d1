/*
 * Runs a two-player session from TwoPlayerRun with a screen-less UI. It checks that a click on the
 * ally's entity opens that ally's details screen. It also checks that the same click is not handed
 * on to the details screen's master deck button, which ends up under the mouse. tearDown clears
 * the mouse flags the test sets by hand, then stops the run.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.cards.red.Strike_Red;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.ScreenTestSupport;
import lorbeDex.screens.misc.PlayerDetailsScreen;
import lorbeDex.util.TempGameFolder;
import lorbeDex.util.UIElements;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class AllyDetailsClickTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
        TempGameFolder.Use(dir);
        UIElements.Nameplates.Init();
        Start();
    }

    @AfterEach
    void tearDown()
    {
        InputHelper.justClickedLeft = false;
        InputHelper.isMouseDown = false;
        Stop();
    }

    @Test
    void clickingTheAllyInTheRoomOpensOnlyTheirDetails()
    {
        ally.deck.add(NetworkCard.Generate(new Strike_Red()));
        CharacterEntity e = ally.GetEntity();
        // The ally stands where the details' MASTER DECK button (x 160..744, y 556..637) opens.
        e.SetDrawPosition(0, 0);
        // The first call at (0, 0) puts the hitbox centre at its offset from the draw position, so
        // subtracting that offset here moves the centre to exactly (400, 596).
        e.SetDrawPosition(400 - e.hb.cX, 596 - e.hb.cY);
        InputHelper.mX = 400;
        InputHelper.mY = 596;
        // The press flags are set directly and stay set through both updates, so the newly opened
        // screen sees the same press the entity handled.
        InputHelper.justClickedLeft = true;
        InputHelper.isMouseDown = true;

        // One frame: the room's creatures, then the open screen.
        e.update();
        ScreenManager.UpdateScreens();

        assertSame(ally, ((PlayerDetailsScreen) ScreenManager.screen).player);
        // The master deck view must not open, which shows the press did not reach the button now
        // under the mouse.
        assertNotEquals(AbstractDungeon.CurrentScreen.MASTER_DECK_VIEW, AbstractDungeon.screen);
    }
}
