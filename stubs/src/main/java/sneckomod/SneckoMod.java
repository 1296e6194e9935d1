// Stand-in for the Downfall mod's sneckomod.SneckoMod (plain, only the member lorbeDex uses): the Snecko's colour.
package sneckomod;

import com.badlogic.gdx.graphics.Color;

public class SneckoMod {
    public static Color placeholderColor = Color.valueOf("6E8E3CFF");
}
