/*
 * Tracks its own alpha, which bounces between 0 and 1 for as long as update is called. It never
 * calls OnFinished and does not touch its elements, so callers read the value through GetAlpha.
 */
package lorbeDex.ui.animations;

import lorbeDex.ui.elements.Renderable;

public class FadeInOutAnimation extends Animation
{
    public enum Speed
    {
        SLOW(0.001F),MEDIUM(0.01F),FAST(0.1F);
        float SPEED;
        Speed(float v)
        {
            SPEED = v;
        }
    }
    public Float SPEED = 0.01F;
    public float currAlpha;
    public boolean fadeIn;

    public FadeInOutAnimation()
    {

    }
    public FadeInOutAnimation(Renderable e)
    {
        e.color.a = 0F;
        elements.add(e);
    }
    public FadeInOutAnimation(float startalpha, boolean fadeIn)
    {
        currAlpha = startalpha;
        this.fadeIn = fadeIn;
    }

    @Override
    public void update()
    {
        if(fadeIn)
        {
            currAlpha+=SPEED;
            // Overshoot is clamped and the direction flips, e.g. 0.95 plus 0.1 becomes 1 and the
            // next update heads down.
            if(currAlpha>1) {currAlpha = 1; fadeIn = false;}
        }
        else
        {
            currAlpha-=SPEED;
            if(currAlpha<0) {currAlpha = 0; fadeIn = true;}
        }
    }

    public Animation setSpeed(float newSpeed)
    {
        this.SPEED = newSpeed;
        return this;
    }
    public Animation setDuration(float duration)
    {
        // Same formula as FadeInAnimation: a duration of 2 gives 1/96, so one full sweep takes
        // about 96 updates.
        this.SPEED = 1F / (60F * duration * 0.8F);
        return this;
    }
    public Animation setSpeed(Speed s)
    {
        this.SPEED = s.SPEED;
        return this;
    }

    public float GetAlpha()
    {
        return currAlpha;
    }
}
