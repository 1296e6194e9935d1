// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.AnimationStateData (plain: mix durations between animations).
package com.esotericsoftware.spine;

import java.util.HashMap;

public class AnimationStateData {
    final SkeletonData skeletonData;
    final HashMap<String, Float> mixes = new HashMap<>();
    float defaultMix;

    public AnimationStateData(SkeletonData skeletonData) {
        if (skeletonData == null) throw new IllegalArgumentException("skeletonData cannot be null.");
        this.skeletonData = skeletonData;
    }

    public SkeletonData getSkeletonData() {
        return skeletonData;
    }

    /**
     * Names are not checked against the skeleton's animations; Spine throws
     * IllegalArgumentException for an unknown name.
     */
    public void setMix(String fromName, String toName, float duration) {
        mixes.put(fromName + "\n" + toName, duration);
    }

    public float getMix(String fromName, String toName) {
        Float d = mixes.get(fromName + "\n" + toName);
        return d == null ? defaultMix : d;
    }

    public float getDefaultMix() {
        return defaultMix;
    }

    public void setDefaultMix(float defaultMix) {
        this.defaultMix = defaultMix;
    }
}
