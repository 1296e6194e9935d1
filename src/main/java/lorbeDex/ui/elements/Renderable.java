package lorbeDex.ui.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.ui.animations.Animation;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.util.SpireVariables;

/**
 * A texture drawn in a box of the 1920x1080 layout, tinted with color.
 */
public class Renderable extends UIElement
{
    public Texture image;
    public Color color = Color.WHITE.cpy();
    /**
     * Visibility; a hidden element is neither drawn nor, for clickables, usable.
     */
    public boolean render = true;
    public String name = "";
    public Animation animation;

    public Integer x;
    public Integer y;
    public Integer width;
    public Integer height;

    /**
     * Fills the whole screen.
     */
    public Renderable(Texture image)
    {
        this(image, 0, 0, 1920, 1080);
    }

    /**
     * Takes its size from the texture.
     */
    public Renderable(Texture image, int x, int y)
    {
        this(image, x, y, image.getWidth(), image.getHeight());
    }

    public Renderable(Texture image, int x, int y, int width, int height)
    {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Renderable setColor(Color color)
    {
        this.color = color.cpy();
        return this;
    }

    public void move(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * A label centred in this element's box.
     */
    public BoxedLabel GenerateLabel(String text)
    {
        return new BoxedLabel(text, x, y, width, height);
    }

    public void OnHovered(boolean mouseDown)
    {
    }

    public void OnUnhovered()
    {
    }

    @Override
    public void update()
    {
        if (animation != null)
            animation.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (!render || image == null)
            return;

        sb.setColor(color);
        sb.draw(image, x * SpireVariables.scale.x, y * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        sb.setColor(Color.WHITE);
    }
}
