/*
 * Raises each element's alpha by SPEED per update until all reach 1, then finishes; the
 * constructor that takes an element starts it fully transparent.
 */
package lorbeDex.ui.animations;

import lorbeDex.ui.elements.Renderable;

public class FadeInAnimation extends Animation
{

    public Float SPEED = 0.01F;

    public FadeInAnimation()
    {

    }

    public FadeInAnimation(Renderable e)
    {
        e.color.a = 0F;
        elements.add(e);
    }

    @Override
    public void update()
    {
        if(isDone)return;
        boolean allFinished = true;
        for(Renderable e : elements)
        {
            if(e.color == null) continue;
            // An element that reaches 1 still counts as unfinished on this pass; the next pass
            // clamps it to 1 and lets the animation finish.
            if(e.color.a < 1F)
            {
                e.color.a += SPEED;
                allFinished = false;
            }
            else
            {

                e.color.a = 1F;
            }
        }

        if(allFinished)
        {
            OnFinished();
        }
    }

    public Animation setSpeed(float newSpeed)
    {
        this.SPEED = newSpeed;
        return this;
    }
    public Animation setDuration(float duration)
    {
        // E.g. a duration of 1 gives 1/48, about 0.021, so alpha climbs from 0 to 1 in 48 updates.
        this.SPEED = 1F / (60F * duration * 0.8F);
        return this;
    }
    public Animation setSpeed(Speed s)
    {
        this.SPEED = s.SPEED;
        return this;
    }

    public enum Speed
    {
        SLOW(0.0001F),MEDIUM(0.001F),FAST(0.01F);
        float SPEED;
        Speed(float v)
        {
            SPEED = v;
        }
    }
}
