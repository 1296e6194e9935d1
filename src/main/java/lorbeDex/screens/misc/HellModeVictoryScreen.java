/*
 * Builds the character entity for a player class in the constructor. In init it layers a
 * background, places the entity and applies the HEARTSLAYER skin when one exists for that class.
 * It then adds a color-tinted overlay and a continue button that closes the screen. update and
 * render advance and draw the entity after the screen's own elements.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.UIElements;

//shown upon unlocking the heartslayer skin
public class HellModeVictoryScreen extends Screen {

    public CharacterEntity e;

    public HellModeVictoryScreen(AbstractPlayer.PlayerClass p) {
        e = CharacterEntity.Get(p, true);
    }

    @Override
    public void init() {

        RegisterGenericBG();

        frontLayer.Add(new Renderable(UIElements.VictoryBackgrounds.HellMode.background));

        e.SetDrawPosition(780, 242);

        PlayerSkin skin = PlayerSkin.GetSkin("HEARTSLAYER", e.playerClass);
        // When no such skin exists for the class, the entity keeps its current look.
        if (skin != null) {
            skin.LoadSkin(e);
        }

        // The overlay is tinted with the character's own color.
        frontLayer.Add(new Renderable(UIElements.VictoryBackgrounds.HellMode.preset).setColor(e.GetCharColor()));

        AddIterable(new Clickable(ui.button_large, UIElement.GetXFromMiddleWidth(381), 85, 381, 99) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Close();
            }

            @Override
            public String GetSelectedLine() {
                return "CONTINUE";
            }

            @Override
            public String GetInteractLine() {
                return null;
            }
        });

        frontLayer.Add(new BoxedLabel("CONTINUE", UIElement.GetXFromMiddleWidth(381), 85, 381, 99));
    }

    @Override
    public void update() {
        super.update();
        // The entity is not a layer element, so it must be advanced here each frame.
        e.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        super.render(sb);
        // Drawn after everything super.render draws, so the character appears above the screen's
        // layers.
        e.render(sb);
    }

    @Override
    public String GetOnScreenOpenLine() {
        return "Unlocked heartslayer skin!";
    }
}
