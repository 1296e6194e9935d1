// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.Bone (plain: name, parent and local transform).
package com.esotericsoftware.spine;

public class Bone {
    final String name;
    final Bone parent;
    float x, y, rotation, scaleX = 1, scaleY = 1;

    public Bone(String name, Bone parent) {
        this.name = name;
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public Bone getParent() {
        return parent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getRotation() {
        return rotation;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** World position: the sum of the local offsets up the parent chain. */
    public float getWorldX() {
        return parent == null ? x : parent.getWorldX() + x;
    }

    public float getWorldY() {
        return parent == null ? y : parent.getWorldY() + y;
    }

    public String toString() {
        return name;
    }
}
