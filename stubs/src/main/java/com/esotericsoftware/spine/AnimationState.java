// Stand-in for the game's bundled Spine runtime class com.esotericsoftware.spine.AnimationState with its nested TrackEntry
// (the older API with getEndTime()/setTime(float)); plain: per-track current and queued entries advanced by update(delta).
package com.esotericsoftware.spine;

import java.util.ArrayList;

public class AnimationState {
    final AnimationStateData data;
    final ArrayList<TrackEntry> tracks = new ArrayList<>();
    float timeScale = 1;

    public AnimationState(AnimationStateData data) {
        if (data == null) throw new IllegalArgumentException("data cannot be null.");
        this.data = data;
    }

    public AnimationStateData getData() {
        return data;
    }

    public float getTimeScale() {
        return timeScale;
    }

    public void setTimeScale(float timeScale) {
        this.timeScale = timeScale;
    }

    private Animation find(String animationName) {
        Animation animation = data.skeletonData.findAnimation(animationName);
        if (animation == null) throw new IllegalArgumentException("Animation not found: " + animationName);
        return animation;
    }

    private void ensure(int trackIndex) {
        while (tracks.size() <= trackIndex) tracks.add(null);
    }

    public TrackEntry getCurrent(int trackIndex) {
        return trackIndex < tracks.size() ? tracks.get(trackIndex) : null;
    }

    public TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        return setAnimation(trackIndex, find(animationName), loop);
    }

    public TrackEntry setAnimation(int trackIndex, Animation animation, boolean loop) {
        ensure(trackIndex);
        TrackEntry entry = new TrackEntry(animation, loop);
        TrackEntry previous = tracks.get(trackIndex);
        if (previous != null) entry.mixDuration = data.getMix(previous.animation.name, animation.name);
        tracks.set(trackIndex, entry);
        return entry;
    }

    public TrackEntry addAnimation(int trackIndex, String animationName, boolean loop, float delay) {
        Animation animation = find(animationName);
        ensure(trackIndex);
        TrackEntry last = tracks.get(trackIndex);
        if (last == null) {
            TrackEntry entry = setAnimation(trackIndex, animation, loop);
            entry.delay = delay;
            return entry;
        }
        while (last.next != null) last = last.next;
        TrackEntry entry = new TrackEntry(animation, loop);
        // A delay of 0 or less queues the entry to start when the previous one ends.
        entry.delay = delay <= 0 ? Math.max(0, last.getEndTime() - last.time) + delay : delay;
        entry.mixDuration = data.getMix(last.animation.name, animation.name);
        last.next = entry;
        return entry;
    }

    public void update(float delta) {
        delta *= timeScale;
        for (int i = 0; i < tracks.size(); i++) {
            TrackEntry current = tracks.get(i);
            if (current == null) continue;
            float trackDelta = delta * current.timeScale;
            current.time += trackDelta;
            TrackEntry next = current.next;
            if (next != null) {
                next.delay -= trackDelta;
                if (next.delay <= 0) {
                    next.time = -next.delay;
                    next.delay = 0;
                    // The queued entry replaces the current one outright, and its mixDuration
                    // never blends the two. Spine instead keeps the old entry as the mix source
                    // until the mix time has passed.
                    tracks.set(i, next);
                }
            } else if (!current.loop && current.time >= current.getEndTime()) {
                current.time = current.getEndTime();
            }
        }
    }

    public void apply(Skeleton skeleton) {
        // Bone poses are not animated by this stand-in; the track times above are the state.
    }

    public void clearTracks() {
        tracks.clear();
    }

    public void clearTrack(int trackIndex) {
        if (trackIndex < tracks.size()) tracks.set(trackIndex, null);
    }

    public static class TrackEntry {
        final Animation animation;
        boolean loop;
        float time, delay, timeScale = 1, mixDuration;
        TrackEntry next;

        TrackEntry(Animation animation, boolean loop) {
            this.animation = animation;
            this.loop = loop;
        }

        public Animation getAnimation() {
            return animation;
        }

        public boolean getLoop() {
            return loop;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public float getTime() {
            return time;
        }

        public void setTime(float time) {
            this.time = time;
        }

        public float getEndTime() {
            return animation.duration;
        }

        public float getTimeScale() {
            return timeScale;
        }

        public void setTimeScale(float timeScale) {
            this.timeScale = timeScale;
        }

        public float getDelay() {
            return delay;
        }

        public float getMixDuration() {
            return mixDuration;
        }

        public TrackEntry getNext() {
            return next;
        }

        public boolean isComplete() {
            return !loop && time >= animation.duration;
        }
    }
}
