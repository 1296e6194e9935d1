/*
 * Counts a float down by frame time and calls an overridable hook once it drops below zero.
 */
package lorbeDex.other;

import com.badlogic.gdx.Gdx;

public class SimpleTimer {
    public float timer;

    public SimpleTimer(float initialTime) {
        this.timer = initialTime;
    }

    public void update() {
        this.timer -= Gdx.graphics.getDeltaTime();

        // Once below zero, OnFinish fires on every later update until Activate sets a new time.
        if (this.timer < 0.0F)
            OnFinish();
    }

    public SimpleTimer Activate(float time) {
        this.timer = time;
        return this;
    }

    public void OnFinish() { }
}
