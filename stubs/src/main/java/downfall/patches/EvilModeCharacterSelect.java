// Stand-in for the Downfall mod's downfall.patches.EvilModeCharacterSelect (plain, only the member lorbeDex uses): whether
// the run is played on the Downfall (evil) map.
package downfall.patches;

public class EvilModeCharacterSelect {
    public static boolean evilMode = false;
}
