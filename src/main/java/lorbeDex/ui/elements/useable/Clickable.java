package lorbeDex.ui.elements.useable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.input.InputHelper;

import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.util.SpireVariables;

/**
 * A renderable that reacts to the mouse. A left press on it runs the click chain
 * onLeftClick -> OnLeftClick -> onClick; override whichever link fits, and call super to keep the
 * rest of the chain. Releasing over it calls onClickReleased, and keeping the press calls onHeld
 * repeatedly.
 */
public class Clickable extends Renderable
{
    /**
     * Frames a press must last before onHeld starts repeating, and the frames between repeats.
     */
    private static final int HOLD_DELAY = 24;
    private static final int HOLD_REPEAT = 4;

    public Hitbox hb;
    /**
     * Drawn instead of image while the element is hovered or selected, when set.
     */
    public Texture selectedImage;

    private boolean pressed = false;
    private int heldFrames = 0;

    public Clickable(Texture image, int x, int y)
    {
        this(image, x, y, image != null ? image.getWidth() : 0, image != null ? image.getHeight() : 0);
    }

    public Clickable(Texture image, int x, int y, int width, int height)
    {
        this(image, null, x, y, width, height);
    }

    public Clickable(Texture image, Texture selectedImage, int x, int y, int width, int height)
    {
        super(image, x, y, width, height);
        this.selectedImage = selectedImage;
        hb = new Hitbox(x * SpireVariables.scale.x, y * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
    }

    @Override
    public void move(int x, int y)
    {
        super.move(x, y);
        hb.move((x + width / 2f) * SpireVariables.scale.x, (y + height / 2f) * SpireVariables.scale.y);
    }

    /**
     * Whether the mouse is inside this element's box.
     */
    protected boolean IsMouseOver()
    {
        return InputHelper.mX >= x * SpireVariables.scale.x && InputHelper.mX <= (x + width) * SpireVariables.scale.x
                && InputHelper.mY >= y * SpireVariables.scale.y && InputHelper.mY <= (y + height) * SpireVariables.scale.y;
    }

    /**
     * Whether the element is drawn highlighted: hovered or selected by keyboard/controller.
     */
    protected boolean IsTriggered()
    {
        return hb.hovered || kcSelected;
    }

    /**
     * Gate for every click; a hidden element can't be clicked.
     */
    public boolean IsClickable()
    {
        return render;
    }

    @Override
    public void update()
    {
        super.update();

        boolean over = render && IsMouseOver();
        hb.justHovered = over && !hb.hovered;
        boolean left = !over && hb.hovered;
        hb.hovered = over;

        if (hb.justHovered)
            OnHovered(InputHelper.isMouseDown && !InputHelper.justClickedLeft);
        if (left)
            OnUnhovered();

        if (!IsClickable())
        {
            pressed = false;
            return;
        }

        if (hb.hovered && InputHelper.justClickedLeft)
        {
            pressed = true;
            heldFrames = 0;
            onLeftClick();
        }
        else if (pressed && InputHelper.justReleasedClickLeft)
        {
            pressed = false;
            if (hb.hovered)
                onClickReleased();
        }
        else if (pressed && InputHelper.isMouseDown)
        {
            heldFrames++;
            if (heldFrames >= HOLD_DELAY && (heldFrames - HOLD_DELAY) % HOLD_REPEAT == 0)
                onHeld(true);
        }
        else if (!InputHelper.isMouseDown)
        {
            pressed = false;
        }
    }

    /**
     * First link of the click chain.
     */
    public void onLeftClick()
    {
        OnLeftClick();
    }

    public void OnLeftClick()
    {
        onClick();
    }

    /**
     * Last link of the click chain.
     */
    public void onClick()
    {
    }

    public void onClickReleased()
    {
    }

    public void onHeld(boolean animate)
    {
    }

    @Override
    public void OnKCInteracted()
    {
        if (IsClickable())
            onLeftClick();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (!render)
            return;

        Texture drawn = image;
        Color tint = color;
        if (!IsClickable())
        {
            tint = Screen.ui.disabledColor.cpy().mul(color);
        }
        else if (IsTriggered())
        {
            if (selectedImage != null)
                drawn = selectedImage;
            else
                tint = Screen.ui.hoverColor.cpy().mul(color);
        }

        if (drawn == null)
            return;

        sb.setColor(tint);
        sb.draw(drawn, x * SpireVariables.scale.x, y * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        sb.setColor(Color.WHITE);
    }
}
