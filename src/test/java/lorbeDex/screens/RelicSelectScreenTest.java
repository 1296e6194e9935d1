/*
 * Drives a relic selection screen limited to one relic, using simulated clicks on its tiles and
 * confirm button and direct clicks on its trailing arrow buttons. Open builds an anonymous
 * subclass whose OnRelicsSelected stores the confirmed list in a one-element array, so each test
 * reads the outcome from returned[0]. The first test checks that a second pick is refused while
 * the limit is full, and that unselecting frees the slot. The second pages through 170 relics with
 * the arrows and confirms the first tile of the second page.
 */
package lorbeDex.screens;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.GLOnlyTextureData;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import lorbeDex.screens.misc.RelicSelectScreen;
import lorbeDex.ui.elements.useable.Clickable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class RelicSelectScreenTest
{
    /**
     * A minimal common relic for the options list; makeCopy keeps the id, so a copy carries the
     * same relicId as its source.
     */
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
        // A one-element array is used because the anonymous subclass in Open can only capture
        // effectively final locals, yet must hand a list back.
        ArrayList<AbstractRelic>[] returned = new ArrayList[1];
        RelicSelectScreen screen = Open(options, returned);

        // Tiles are 150x150 at GetPosX/GetPosY; the confirm button is at (729, 80, 500x100).
        ScreenTestSupport.Click(screen, screen.GetPosX(0) + 75, screen.GetPosY(0) + 75);
        // Tile 0 already fills the limit of one, so this click on tile 1 is refused and confirm
        // returns only options[0].
        ScreenTestSupport.Click(screen, screen.GetPosX(1) + 75, screen.GetPosY(1) + 75);
        ScreenTestSupport.Click(screen, 900, 120);

        assertEquals(1, returned[0].size());
        assertSame(options.get(0), returned[0].get(0));

        // Unselecting is always allowed, after which another relic can be picked.
        ScreenTestSupport.Click(screen, screen.GetPosX(0) + 75, screen.GetPosY(0) + 75);
        ScreenTestSupport.Click(screen, screen.GetPosX(2) + 75, screen.GetPosY(2) + 75);
        // No second confirm click comes before this check, so it passes only if returned[0] shows
        // tile 2 as soon as that tile is picked.
        assertSame(options.get(2), returned[0].get(0));
    }

    @Test
    void theBackArrowReturnsToThePreviousPage() throws Exception
    {
        // The arrows' pictures, made without a graphics device: their size is all the screen reads.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object u = unsafe.get(null);
        // allocateInstance creates the Texture without running its constructor, so no graphics
        // context is touched and every field starts at its default.
        Texture arrow = (Texture) u.getClass().getMethod("allocateInstance", Class.class).invoke(u, Texture.class);
        Field data = Texture.class.getDeclaredField("data");
        data.setAccessible(true);
        // The data object supplies an 80 by 80 size, which the Texture reports as its width and
        // height.
        data.set(arrow, new GLOnlyTextureData(80, 80, 0, 0, 0, 0));
        // Both arrows share this single instance.
        Screen.ui.arrow_left = Screen.ui.arrow_right = arrow;

        ArrayList<AbstractRelic> options = new ArrayList<>();
        // 170 relics at 55 per page make four pages (55, 55, 55 and 5), so the middle pages show
        // both arrows.
        for (int i = 0; i < 170; i++) options.add(new TestRelic("R" + i));
        ArrayList<AbstractRelic>[] returned = new ArrayList[1];
        RelicSelectScreen screen = Open(options, returned);

        // Pages of 55; the arrows come last, the back arrow before the next one.
        Last(screen, 1).onLeftClick();
        Last(screen, 1).onLeftClick();
        Last(screen, 2).onLeftClick();
        // Tile 0 of page two is the 56th option, index 55.
        ScreenTestSupport.Click(screen, screen.GetPosX(0) + 75, screen.GetPosY(0) + 75);
        ScreenTestSupport.Click(screen, 900, 120);
        assertSame(options.get(55), returned[0].get(0));
    }

    /**
     * The screen with a limit of one relic, the confirmed list put in returned[0].
     */
    static RelicSelectScreen Open(ArrayList<AbstractRelic> options, ArrayList<AbstractRelic>[] returned)
    {
        // The second constructor argument is the selection limit of one.
        RelicSelectScreen screen = new RelicSelectScreen(options, 1)
        {
            @Override
            public void OnRelicsSelected(ArrayList<AbstractRelic> relics)
            {
                returned[0] = relics;
            }
        };
        screen.open();
        return screen;
    }

    /**
     * fromEnd 1 gives the last iterable and 2 the one before it; the cast throws if that element
     * is not a Clickable.
     */
    static Clickable Last(RelicSelectScreen screen, int fromEnd)
    {
        return (Clickable) screen.GetIterables().get(screen.GetIterables().size() - fromEnd);
    }
}
