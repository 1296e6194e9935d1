// Stand-in for the Downfall mod's downfall.patches.DailyModeEvilPatch (plain, only the member lorbeDex uses): whether
// today's daily run is played in the evil mode.
package downfall.patches;

public class DailyModeEvilPatch {
    public static boolean todaysRunIsEvil = false;
}
