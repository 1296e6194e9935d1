// Stand-in for the Downfall mod's character gremlin.characters.GremlinCharacter (plain, only the members lorbeDex uses):
// a mob of gremlins; the front one is shown, swapBody shows another one, becomeNob turns the mob into the Gremlin Nob.
package gremlin.characters;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import gremlin.GremlinMod;
import gremlin.patches.GremlinEnum;

public class GremlinCharacter extends AbstractPlayer {
    public static final String FOLDER = "gremlinResources/images/char/";

    /** The gremlins of the mob, front one first. */
    public static class GremlinMobState {
        public ArrayList<String> gremlins = new ArrayList<>(Arrays.asList("angry", "fat", "shield", "sneak", "wizard"));

        public String getFrontGremlin() {
            return gremlins.get(0);
        }

        /** Moves the named gremlin to the front. */
        public void bringToFront(String gremlin) {
            if (gremlins.remove(gremlin)) {
                gremlins.add(0, gremlin);
            }
        }
    }

    public String currentGremlin;
    public GremlinMobState mobState = new GremlinMobState();
    public boolean nob = false;

    public GremlinCharacter(String name) {
        super(name, GremlinEnum.GREMLIN);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                16, 99, 3, 0.0F, -20.0F, 240.0F, 240.0F);
        currentGremlin = mobState.getFrontGremlin();
        loadAnimationIfPresent(FOLDER + currentGremlin + "/skeleton.atlas", FOLDER + currentGremlin + "/skeleton.json", 1.0F,
                GremlinMod.getGremlinOrb(currentGremlin, 0).animationName);
    }

    /** Shows the gremlin whose assets are in that folder, playing the given animation. */
    public void swapBody(String assetFolder, String animationName) {
        currentGremlin = assetFolder;
        mobState.bringToFront(assetFolder);
        loadAnimationIfPresent(FOLDER + assetFolder + "/skeleton.atlas", FOLDER + assetFolder + "/skeleton.json", 1.0F, animationName);
    }

    /** The mob becomes the Gremlin Nob. */
    public void becomeNob() {
        nob = true;
        currentGremlin = "nob";
        loadAnimationIfPresent(FOLDER + "nob/skeleton.atlas", FOLDER + "nob/skeleton.json", 1.0F, "animation");
    }
}
