/*
 * Abstract lobby row offering one game-settings preset, made of a small square button and a wide
 * description button that both call the subclass's OnClick. The two buttons share the outer
 * hovered flag, and each reports itself triggered while it is set, so hovering either one lights
 * up both as a single control. The square button picks its image on every render by comparing the
 * shared MPHostPresetsScreen settings preset with this box's preset, so the highlight follows
 * changes made elsewhere without extra calls.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.Screen;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;

public abstract class HostPresetBox extends UIElement {
    public Clickable mainButton;
    public Clickable descButton;
    public BoxedLabel descText;

    public HostPresetBox(Integer xPos, Integer yPos, GameSettings.Presets preset) {
        mainButton = new Clickable(Screen.ui.button_small, xPos, yPos - 5, 135, 135) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                HostPresetBox.this.OnClick();
            }

            @Override
            public void OnHovered(boolean mouseDown) {
                super.OnHovered(mouseDown);
                HostPresetBox.this.hovered = true;
            }

            @Override
            public void OnUnhovered() {
                super.OnUnhovered();
                HostPresetBox.this.hovered = false;
            }

            @Override
            public void render(SpriteBatch sb) {
                // Comparing by identity is enough here because preset values are enum constants.
                if (MPHostPresetsScreen.settings.preset == preset) {
                    image = Screen.ui.button_small_confirm;
                } else {
                    image = Screen.ui.button_small;
                }

                super.render(sb);
            }
            @Override
            protected boolean IsTriggered() { return super.IsTriggered() || HostPresetBox.this.hovered; }
        };
        descButton = new Clickable(Screen.ui.button_large, xPos + 155, yPos, 486, 125) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                HostPresetBox.this.OnClick();
            }

            @Override
            public void OnHovered(boolean mouseDown) {
                super.OnHovered(mouseDown);
                HostPresetBox.this.hovered = true;
            }

            @Override
            public void OnUnhovered() {
                super.OnUnhovered();
                HostPresetBox.this.hovered = false;
            }

            @Override
            protected boolean IsTriggered() { return super.IsTriggered() || HostPresetBox.this.hovered; }
        };

        // The label text is the enum constant's name, for example HELL for
        // GameSettings.Presets.HELL, generated from the description button.
        descText = descButton.GenerateLabel(preset.name());
    }

    @Override
    public void render(SpriteBatch sb) {
        mainButton.render(sb);
        descButton.render(sb);
        descText.render(sb);
    }

    @Override
    public void update() {
        mainButton.update();
        descText.update();
        descButton.update();
    }

    public abstract void OnClick();

    /**
     * Written by both buttons' hover callbacks and read by both IsTriggered overrides; it is the
     * only link between the two buttons.
     */
    public boolean hovered = false;

    @Override
    public void OnKCSelected(boolean newValue) {
        super.OnKCSelected(newValue);
        mainButton.OnKCSelected(newValue);
        descButton.OnKCSelected(newValue);
    }

    @Override
    public void OnKCInteracted() {
        OnClick();
    }
}
