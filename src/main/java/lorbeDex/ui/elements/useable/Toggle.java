package lorbeDex.ui.elements.useable;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A clickable with an on and an off state. The state flips in onClick, the last link of the click
 * chain, so an override of onLeftClick or OnLeftClick that returns before calling super leaves the
 * state unchanged, and one that reads toggled after super sees the new state.
 */
public class Toggle extends Clickable
{
    public boolean toggled = false;

    public Texture offImage;
    public Texture onImage;

    public Toggle(Texture offImage, Texture onImage, int x, int y, int width, int height)
    {
        super(offImage, x, y, width, height);
        this.offImage = offImage;
        this.onImage = onImage;
    }

    public Toggle setState(boolean state)
    {
        toggled = state;
        return this;
    }

    public Toggle SetState(boolean state)
    {
        return setState(state);
    }

    @Override
    public void onClick()
    {
        super.onClick();
        toggled = !toggled;
    }

    @Override
    public void render(SpriteBatch sb)
    {
        image = toggled ? onImage : offImage;
        super.render(sb);
    }
}
