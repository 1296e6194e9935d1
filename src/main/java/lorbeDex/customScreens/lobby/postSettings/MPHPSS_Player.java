/*
 * Builds a page of player-tuning controls, named "PLAYER", that edit the shared static
 * MPHostPresetsScreen.settings object in place. Each setting is a left/right arrow pair around a
 * largeButton backdrop holding a Label that rereads the setting on every render, so clicks appear
 * on the next frame. Each arrow applies its step first and then clamps the result to the setting's
 * range.
 */
package lorbeDex.customScreens.lobby.postSettings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.customScreens.Screen;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.UIElements;

public class MPHPSS_Player extends Screen
{
    @Override
    public void init()
    {
        // Sets the page title used by the Screen base.
        name = "PLAYER";

        // Labels
        elementManager.Register(new Label("STARTING MAXIMUM ENERGY:", 76, 803, 30));

        elementManager.Register(new Label("PLAYER DAMAGE %:", 76, 715, 30));

        // Starting max energy
        elementManager.Register(new Clickable(UIElements.leftArrow, 616, 798, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Energy steps by 1, not 10, and is clamped to 0..99.
                MPHostPresetsScreen.settings.startingMaximumEnergy -= 1;
                // At 0 a press gives -1, which is reset to 0.
                if(MPHostPresetsScreen.settings.startingMaximumEnergy < 0)
                    MPHostPresetsScreen.settings.startingMaximumEnergy = 0;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 676, 784, 293, 80));

        elementManager.Register(new Label("", 779, 802, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                // Shown as a bare number with no "%" suffix, unlike the damage row.
                text = MPHostPresetsScreen.settings.startingMaximumEnergy.toString();
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 981, 800, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.startingMaximumEnergy += 1;
                // The cap of 99 keeps the displayed value to at most two digits.
                if(MPHostPresetsScreen.settings.startingMaximumEnergy > 99)
                    MPHostPresetsScreen.settings.startingMaximumEnergy = 99;
            }
        });

        // Player damage%

        elementManager.Register(new Clickable(UIElements.leftArrow, 424, 707, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Steps by 10 with a floor of 0, so player damage can be turned off entirely.
                MPHostPresetsScreen.settings.playerDamagePercent -= 10;
                if(MPHostPresetsScreen.settings.playerDamagePercent < 0)
                    MPHostPresetsScreen.settings.playerDamagePercent = 0;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 484, 693, 293, 80));

        elementManager.Register(new Label("", 587, 711, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                // Rebuilt each frame from the shared setting, e.g. 100 shows as "100%".
                text = MPHostPresetsScreen.settings.playerDamagePercent.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 789, 709, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.playerDamagePercent += 10;
                // A value of 995 steps to 1005 and is clamped to 1000, the same ceiling as the
                // enemy percentage settings.
                if(MPHostPresetsScreen.settings.playerDamagePercent > 1000)
                    MPHostPresetsScreen.settings.playerDamagePercent = 1000;
            }
        });
    }
}
