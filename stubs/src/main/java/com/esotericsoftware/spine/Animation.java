// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.Animation (plain: a name and a duration).
package com.esotericsoftware.spine;

public class Animation {
    final String name;
    float duration;

    public Animation(String name, float duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public float getDuration() {
        return duration;
    }

    public String toString() {
        return name;
    }
}
