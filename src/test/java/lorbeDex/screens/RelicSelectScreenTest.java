package lorbeDex.screens;

import com.megacrit.cardcrawl.relics.AbstractRelic;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;

import lorbeDex.screens.misc.RelicSelectScreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class RelicSelectScreenTest
{
    static class TestRelic extends AbstractRelic
    {
        TestRelic(String id)
        {
            super(id, null, RelicTier.COMMON, LandingSound.FLAT);
        }

        @Override
        public AbstractRelic makeCopy()
        {
            return new TestRelic(relicId);
        }
    }

    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
    }

    @Test
    void selectionStopsAtTheLimitAndConfirmReturnsIt()
    {
        ArrayList<AbstractRelic> options = new ArrayList<>(Arrays.asList(new TestRelic("A"), new TestRelic("B"), new TestRelic("C")));
        ArrayList<AbstractRelic>[] returned = new ArrayList[1];
        RelicSelectScreen screen = new RelicSelectScreen(options, 1)
        {
            @Override
            public void OnRelicsSelected(ArrayList<AbstractRelic> relics)
            {
                returned[0] = relics;
            }
        };
        screen.open();

        // Tiles are 150x150 at GetPosX/GetPosY; the confirm button is at (729, 80, 500x100).
        ScreenTestSupport.Click(screen, screen.GetPosX(0) + 75, screen.GetPosY(0) + 75);
        ScreenTestSupport.Click(screen, screen.GetPosX(1) + 75, screen.GetPosY(1) + 75);
        ScreenTestSupport.Click(screen, 900, 120);

        assertEquals(1, returned[0].size());
        assertSame(options.get(0), returned[0].get(0));

        // Unselecting is always allowed, after which another relic can be picked.
        ScreenTestSupport.Click(screen, screen.GetPosX(0) + 75, screen.GetPosY(0) + 75);
        ScreenTestSupport.Click(screen, screen.GetPosX(2) + 75, screen.GetPosY(2) + 75);
        assertSame(options.get(2), returned[0].get(0));
    }
}
