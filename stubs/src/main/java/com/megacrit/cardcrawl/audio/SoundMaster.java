// Stand-in for the game's class com.megacrit.cardcrawl.audio.SoundMaster (plain: sound keys map to files under audio/sound/;
// a key with no file is only counted, so a headless run plays nothing).
package com.megacrit.cardcrawl.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class SoundMaster {
    private final HashMap<String, Sound> sounds = new HashMap<>();
    private long nextId = 1;

    private Sound get(String key) {
        if (sounds.containsKey(key)) return sounds.get(key);
        Sound s = null;
        if (Gdx.audio != null && Gdx.files != null) {
            FileHandle f = Gdx.files.internal("audio/sound/" + key + ".ogg");
            if (f.exists()) s = Gdx.audio.newSound(f);
        }
        sounds.put(key, s);
        return s;
    }

    public long play(String key) {
        return play(key, 0.0F);
    }

    public long play(String key, float pitchVariation) {
        return playV(key, 1.0F, pitchVariation);
    }

    /** Plays with a fixed pitch change. */
    public long playA(String key, float pitchAdjust) {
        Sound s = get(key);
        if (s == null) return nextId++;
        return s.play(1.0F, 1.0F + pitchAdjust, 0.0F);
    }

    public long playV(String key, float volume, float pitchVariation) {
        Sound s = get(key);
        if (s == null) return nextId++;
        return s.play(volume, 1.0F + (float) (Math.random() * 2 - 1) * pitchVariation, 0.0F);
    }
}
