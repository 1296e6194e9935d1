// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.Skeleton (plain: bones, slots, draw order,
// colour, position and flip of one skeleton instance).
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class Skeleton {
    final SkeletonData data;
    final Array<Bone> bones = new Array<>();
    final Array<Slot> slots = new Array<>();
    Array<Slot> drawOrder = new Array<>();
    final Color color = new Color(1, 1, 1, 1);
    float x, y;
    boolean flipX, flipY;

    public Skeleton(SkeletonData data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
        for (int i = 0; i < data.boneNames.size(); i++) {
            String parentName = data.boneParents.get(i);
            // findBone only searches the bones built so far, so a parent that is missing or listed
            // later gives null and turns the bone into a root. Spine's SkeletonJson rejects such a
            // file instead.
            bones.add(new Bone(data.boneNames.get(i), parentName == null ? null : findBone(parentName)));
        }
        for (int i = 0; i < data.slotNames.size(); i++) {
            String boneName = data.slotBones.get(i);
            // A slot whose bone name is not found gets a null bone here, where Spine's loader
            // throws.
            slots.add(new Slot(data.slotNames.get(i), boneName == null ? null : findBone(boneName)));
        }
        drawOrder.addAll(slots);
    }

    public SkeletonData getData() {
        return data;
    }

    public Array<Bone> getBones() {
        return bones;
    }

    public Bone getRootBone() {
        return bones.size == 0 ? null : bones.first();
    }

    public Bone findBone(String boneName) {
        if (boneName == null) throw new IllegalArgumentException("boneName cannot be null.");
        for (Bone b : bones) {
            if (b.name.equals(boneName)) return b;
        }
        return null;
    }

    public Array<Slot> getSlots() {
        return slots;
    }

    public Array<Slot> getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(Array<Slot> drawOrder) {
        this.drawOrder = drawOrder;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean getFlipX() {
        return flipX;
    }

    public boolean getFlipY() {
        return flipY;
    }

    public void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }
}
