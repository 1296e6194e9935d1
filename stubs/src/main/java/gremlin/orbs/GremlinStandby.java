// Stand-in for the Downfall mod's orb gremlin.orbs.GremlinStandby (plain, only the members lorbeDex uses): a gremlin
// waiting in an orb slot, with its HP, the animation its body plays and its skeleton (when the art is there).
package gremlin.orbs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.orbs.AbstractOrb;

public class GremlinStandby extends AbstractOrb {
    public static final String ORB_ID = "Gremlin:Standby";

    public String assetFolder;
    public String animationName;
    public int hp;
    public Skeleton skeleton;

    public GremlinStandby(String assetFolder, int hp) {
        this.ID = ORB_ID;
        this.assetFolder = assetFolder;
        this.name = assetFolder;
        this.hp = hp;
        this.animationName = "animation";
        String folder = "gremlinResources/images/char/" + assetFolder + "/";
        if (Gdx.gl != null && Gdx.files.internal(folder + "skeleton.atlas").exists() && Gdx.files.internal(folder + "skeleton.json").exists()) {
            SkeletonJson json = new SkeletonJson(new TextureAtlas(Gdx.files.internal(folder + "skeleton.atlas")));
            json.setScale(Settings.scale);
            this.skeleton = new Skeleton(json.readSkeletonData(Gdx.files.internal(folder + "skeleton.json")));
        }
        updateDescription();
    }

    @Override
    public void updateDescription() {
        this.description = this.name + " waits with " + this.hp + " HP.";
    }

    @Override
    public void onEvoke() {
        this.hp = 0;
        updateDescription();
    }

    @Override
    public AbstractOrb makeCopy() {
        return new GremlinStandby(this.assetFolder, this.hp);
    }

    @Override
    public void render(SpriteBatch sb) {
        // This stub only moves the skeleton to the orb slot and draws nothing, unlike the Downfall
        // mod, whose standby gremlin is drawn in its slot.
        if (this.skeleton != null) {
            this.skeleton.setPosition(this.cX, this.cY);
        }
    }

    @Override
    public void playChannelSFX() {
    }
}
