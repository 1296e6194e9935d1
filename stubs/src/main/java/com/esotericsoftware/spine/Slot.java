// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.Slot (plain: a named slot on a bone).
package com.esotericsoftware.spine;

public class Slot {
    final String name;
    final Bone bone;

    public Slot(String name, Bone bone) {
        this.name = name;
        this.bone = bone;
    }

    public String getName() {
        return name;
    }

    public Bone getBone() {
        return bone;
    }

    public String toString() {
        return name;
    }
}
