// Stand-in for TheUnchainedMod's main class theUnchainedMod.DefaultMod (plain, only the member lorbeDex uses): the
// Unchained's colour.
package theUnchainedMod;

import com.badlogic.gdx.graphics.Color;

public class DefaultMod {
    public static final Color UNCHAINED_ORANGE = Color.valueOf("E0822BFF");
}
