// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.SkeletonData (plain: bone, slot and animation lists read from skeleton JSON).
package com.esotericsoftware.spine;

import java.util.ArrayList;

public class SkeletonData {
    String name;
    float width, height;
    final ArrayList<String> boneNames = new ArrayList<>();
    final ArrayList<String> boneParents = new ArrayList<>();
    final ArrayList<String> slotNames = new ArrayList<>();
    final ArrayList<String> slotBones = new ArrayList<>();
    final ArrayList<Animation> animations = new ArrayList<>();

    public String getName() {
        return name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Returns a java.util.ArrayList, whereas Spine's SkeletonData returns a libGDX Array here.
     */
    public ArrayList<Animation> getAnimations() {
        return animations;
    }

    public Animation findAnimation(String animationName) {
        if (animationName == null) throw new IllegalArgumentException("animationName cannot be null.");
        for (Animation a : animations) {
            if (a.name.equals(animationName)) return a;
        }
        return null;
    }
}
