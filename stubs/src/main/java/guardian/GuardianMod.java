// Stand-in for the Downfall mod's guardian.GuardianMod (plain, only the member lorbeDex uses): the Guardian's colour.
package guardian;

import com.badlogic.gdx.graphics.Color;

public class GuardianMod {
    public static Color mainGuardianColor = Color.valueOf("5B4A3BFF");
}
