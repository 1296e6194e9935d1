// Stand-in for the Downfall mod's gremlin.GremlinMod (plain, only the member lorbeDex uses): builds the standby orb of a
// gremlin.
package gremlin;

import gremlin.orbs.GremlinStandby;

public class GremlinMod {
    /** The standby orb of the gremlin whose asset folder is given, holding that gremlin's HP. */
    public static GremlinStandby getGremlinOrb(String gremlin, int hp) {
        return new GremlinStandby(gremlin, hp);
    }
}
