// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.SkeletonJson (plain: reads bones, slots and
// animation durations from a skeleton JSON file; an empty (blank placeholder) file gives an empty skeleton).
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SkeletonJson {
    private final TextureAtlas atlas;
    private float scale = 1;

    public SkeletonJson(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public SkeletonData readSkeletonData(FileHandle file) {
        if (file == null) throw new IllegalArgumentException("file cannot be null.");
        SkeletonData data = new SkeletonData();
        data.name = file.nameWithoutExtension();
        if (!file.exists()) throw new IllegalArgumentException("Skeleton file not found: " + file.path());
        String text = file.readString("UTF-8").trim();
        if (text.isEmpty()) return data;
        JsonValue root = new JsonReader().parse(text);
        if (root == null) return data;
        JsonValue skeletonMap = root.get("skeleton");
        if (skeletonMap != null) {
            data.width = skeletonMap.getFloat("width", 0) * scale;
            data.height = skeletonMap.getFloat("height", 0) * scale;
        }
        JsonValue bones = root.get("bones");
        if (bones != null) {
            for (JsonValue b = bones.child; b != null; b = b.next) {
                // Only names and parents are read. Spine also reads each bone's x, y, rotation and
                // scale, multiplying x and y by the scale, so every bone here starts at 0,0,
                // unrotated.
                data.boneNames.add(b.getString("name", ""));
                data.boneParents.add(b.getString("parent", null));
            }
        }
        JsonValue slots = root.get("slots");
        if (slots != null) {
            for (JsonValue s = slots.child; s != null; s = s.next) {
                data.slotNames.add(s.getString("name", ""));
                data.slotBones.add(s.getString("bone", null));
            }
        }
        JsonValue animations = root.get("animations");
        if (animations != null) {
            for (JsonValue a = animations.child; a != null; a = a.next) {
                data.animations.add(new Animation(a.name, maxTime(a)));
            }
        }
        return data;
    }

    /** The duration of an animation is the latest key time found in any of its timelines. */
    private static float maxTime(JsonValue v) {
        float max = 0;
        for (JsonValue c = v.child; c != null; c = c.next) {
            if ("time".equals(c.name) && c.isNumber()) max = Math.max(max, c.asFloat());
            else if (c.isObject() || c.isArray()) max = Math.max(max, maxTime(c));
        }
        return max;
    }
}
