// Stand-in for the Downfall mod's character guardian.characters.GuardianCharacter (plain, only the members lorbeDex uses):
// the Guardian switches between offensive, defensive and shattered modes, each with its own animation.
package guardian.characters;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

public class GuardianCharacter extends AbstractPlayer {
    public static final String FOLDER = "guardianResources/GuardianImages/char/";

    public boolean inDefensive = false;
    private boolean inShattered = false;

    public GuardianCharacter(String name, PlayerClass setClass) {
        super(name, setClass);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                80, 99, 3, 0.0F, -20.0F, 300.0F, 280.0F);
        reloadAnimation();
    }

    public void reloadAnimation() {
        loadAnimationIfPresent(FOLDER + "skeleton.atlas", FOLDER + "skeleton.json", 2.0F, "idle");
    }

    private void play(String animation, boolean loop) {
        if (state != null && state.getData().getSkeletonData().findAnimation(animation) != null) {
            state.setAnimation(0, animation, loop);
        }
    }

    public void switchToDefensiveMode() {
        if (!inDefensive && !inShattered) {
            inDefensive = true;
            play("defensive", true);
        }
    }

    public void switchToOffensiveMode() {
        if (inShattered) {
            inShattered = false;
            play("idle", true);
        } else if (inDefensive) {
            inDefensive = false;
            play("idle", true);
        }
    }

    public void switchToShatteredMode() {
        if (!inShattered) {
            inShattered = true;
            inDefensive = false;
            play("transition", true);
        }
    }
}
