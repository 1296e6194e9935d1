/*
 * A popup overlay that shows a message with a CLOSE button, and closes itself through
 * ScreenManager.CloseOverlay when clicked. The constructor calls open, so creating one is enough
 * to show it. Drawing waits until the game's screen fade is over: it reads the private screenColor
 * field and screenTimer.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.overlays.Overlay;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.Reflection;
import lorbeDex.util.UIElements;

public class PopupScreen extends Overlay {

    public String message;
    public PopupScreen(String message){
        // The message is stored before open so it is set by the time the label and the opening
        // line use it.
        this.message = message;
        open();
    }

    @Override
    public void init() {
        backLayer.Add(new Renderable(UIElements.popupBG, 556, 289, 819, 514));
        AddIterable(new Clickable(UIElements.popupButton, 919, 350, 533, 410){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.CloseOverlay();
            }
        });

        // The message label is placed inside the popup background, drawn in white on the front
        // layer over the button.
        frontLayer.Add(new BoxedLabel(message, 614, 706, 633, 299, 0f, 0f, 38, 0, 0, false, false, true).SetColour(Color.WHITE));
        frontLayer.Add(new BoxedLabel("CLOSE", 1125, 384, 216, 54).SetColour(Color.WHITE));
    }

    @Override
    public void render(SpriteBatch sb) {
        // screenColor is private in CardCrawlGame, so it is read by reflection. The popup stays
        // hidden while that colour has any alpha or screenTimer has not reached zero.
        Color c = (Color) Reflection.getFieldValue("screenColor", CardCrawlGame.class);
        if (c.a == 0 && CardCrawlGame.screenTimer == 0)
            super.render(sb);
    }

    @Override
    public String GetOnScreenOpenLine() {
        // The popup's message is reported as its opening line.
        return message;
    }
}
