// Stand-in for the Downfall mod's theHexaghost.HexaMod (plain, only the member lorbeDex uses): the Hexaghost's colour.
package theHexaghost;

import com.badlogic.gdx.graphics.Color;

public class HexaMod {
    public static Color placeholderColor = Color.valueOf("3FCF6BFF");
}
