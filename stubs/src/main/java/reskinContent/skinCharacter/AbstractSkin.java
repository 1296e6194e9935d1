// Stand-in for the reskin mod's reskinContent.skinCharacter.AbstractSkin (plain, only the members lorbeDex uses): the
// files of one alternative look of a Downfall character and the scale its skeleton is loaded at.
package reskinContent.skinCharacter;

public abstract class AbstractSkin {
    public String atlasURL;
    public String jsonURL;
    public String SHOULDER1;
    public String SHOULDER2;
    public String CORPSE;
    public float renderscale;

    /** The skin's files in folder: animation/name.atlas and .json, shoulder images and corpse. */
    protected AbstractSkin(String folder, String skeletonName, float renderscale) {
        this.atlasURL = folder + "animation/" + skeletonName + ".atlas";
        this.jsonURL = folder + "animation/" + skeletonName + ".json";
        this.SHOULDER1 = folder + "shoulder.png";
        this.SHOULDER2 = folder + "shoulder2.png";
        this.CORPSE = folder + "corpse.png";
        this.renderscale = renderscale;
    }

    public String getJsonURL() {
        return jsonURL;
    }

    public String getSHOULDER1() {
        return SHOULDER1;
    }

    public String getSHOULDER2() {
        return SHOULDER2;
    }

    public String getCORPSE() {
        return CORPSE;
    }
}
