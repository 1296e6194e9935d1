package lorbeDex.modcompat;

import com.badlogic.gdx.graphics.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sneckomod.TheSnecko;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.assertSame;

/**
 * A connected Snecko is drawn in its player's skin colour (Downfall's skin patches); with no skin
 * picked it is drawn as it is.
 */
class SneckoSkinTest
{
    @AfterEach
    void tearDown()
    {
        Stop();
    }

    @Test
    void aSneckoWithoutAPickedSkinIsDrawnInItsOwnColour()
    {
        Start();
        TheSnecko snecko = new TheSnecko("Self", TheSnecko.Enums.THE_SNECKO);
        Color own = snecko.tint.color;
        self.skin = null;
        snecko.render(null);
        assertSame(own, snecko.tint.color);
    }
}
