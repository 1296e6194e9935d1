/*
 * Builds a page of enemy-tuning controls that edit the shared static MPHostPresetsScreen.settings
 * object directly, with no local copy. Each numeric setting gets a caption, a left and a right
 * arrow that step the value and then clamp it, a largeButton backdrop, and a Label that rebuilds
 * its text from the setting on every render. Because the value labels read settings at draw time,
 * a click shows on the next frame with no refresh call. A final square button toggles smartAttacks
 * and swaps its image to show the current state.
 */
package lorbeDex.customScreens.lobby.postSettings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.customScreens.Screen;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.UIElements;

public class MPHPSS_Monster extends Screen
{
    /**
     * All elements are created and registered here, so calling init more than once would register
     * a second set of every control.
     */
    @Override
    public void init()
    {
        elementManager.Register(new Label("BASE HP %:", 78, 790, 30));

        // Left arrows sit 60 units left of their backdrop: 286 + 60 = 346, the backdrop's x below.
        elementManager.Register(new Clickable(UIElements.leftArrow, 286, 783, 50, 50)
        {
            @Override
            public void onClick()
            {
                // The step is applied first and the clamp second, so a value of 10 goes to 0 and
                // is pulled back to 10, the floor for base HP.
                MPHostPresetsScreen.settings.enemyHealthPercentBase -= 10;
                if(MPHostPresetsScreen.settings.enemyHealthPercentBase < 10)
                    MPHostPresetsScreen.settings.enemyHealthPercentBase = 10;
            }
        });

        // Backdrop is 293 wide, so it ends at 346 + 293 = 639, and the right arrow starts 12 units
        // later at 651.
        elementManager.Register(new Renderable(UIElements.largeButton, 346, 769, 293, 80));

        // Text starts empty and is filled in render, so the shown value always matches whatever
        // the arrows last wrote into settings.
        elementManager.Register(new Label("", 446, 785, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                // Rebuilt on every frame from the shared setting, e.g. a value of 100 shows as
                // "100%".
                text = MPHostPresetsScreen.settings.enemyHealthPercentBase.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 651, 783, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Same clamp pattern as the left arrow: 995 would step to 1005 and be cut back to
                // 1000.
                MPHostPresetsScreen.settings.enemyHealthPercentBase += 10;
                if(MPHostPresetsScreen.settings.enemyHealthPercentBase > 1000)
                    MPHostPresetsScreen.settings.enemyHealthPercentBase = 1000;
            }
        });

        // Per-player figures allow 0, unlike the base figures whose floor is 10.
        elementManager.Register(new Label("ADDITIONAL HP % PER PLAYER:", 78, 716, 30));

        elementManager.Register(new Clickable(UIElements.leftArrow, 629, 706, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Floor here is 0, so pressing left at 0 leaves the value at 0.
                MPHostPresetsScreen.settings.enemyHealthPercentScaled -= 10;
                if(MPHostPresetsScreen.settings.enemyHealthPercentScaled < 0)
                    MPHostPresetsScreen.settings.enemyHealthPercentScaled = 0;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 689, 692, 293, 80));

        elementManager.Register(new Label("", 792, 710, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                text = MPHostPresetsScreen.settings.enemyHealthPercentScaled.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 994, 708, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Ceiling is 1000, matching the other percentage rows.
                MPHostPresetsScreen.settings.enemyHealthPercentScaled += 10;
                if(MPHostPresetsScreen.settings.enemyHealthPercentScaled > 1000)
                    MPHostPresetsScreen.settings.enemyHealthPercentScaled = 1000;
            }
        });

        // Damage rows repeat the HP pattern: base floor 10, per-player floor 0, both capped at
        // 1000.
        elementManager.Register(new Label("BASE DAMAGE %:", 78,615, 30));

        elementManager.Register(new Clickable(UIElements.leftArrow, 388, 607, 50, 50)
        {
            @Override
            public void onClick()
            {
                // A value of 10 steps to 0 and is clamped back to 10.
                MPHostPresetsScreen.settings.enemyDamagePercentBase -= 10;
                if(MPHostPresetsScreen.settings.enemyDamagePercentBase < 10)
                    MPHostPresetsScreen.settings.enemyDamagePercentBase = 10;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 448, 593, 293, 80));

        elementManager.Register(new Label("", 547, 612, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                text = MPHostPresetsScreen.settings.enemyDamagePercentBase.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 753, 607, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.enemyDamagePercentBase += 10;
                if(MPHostPresetsScreen.settings.enemyDamagePercentBase > 1000)
                    MPHostPresetsScreen.settings.enemyDamagePercentBase = 1000;
            }
        });

        // This row's controls sit further right (733 to 1098) to clear the longer caption.
        elementManager.Register(new Label("ADDITIONAL DAMAGE % PER PLAYER:", 78,543, 30));

        elementManager.Register(new Clickable(UIElements.leftArrow, 733, 534, 50, 50)
        {
            @Override
            public void onClick()
            {
                // Clamped at 0, so the per-player damage bonus can't go negative.
                MPHostPresetsScreen.settings.enemyDamagePercentScaled -= 10;
                if(MPHostPresetsScreen.settings.enemyDamagePercentScaled < 0)
                    MPHostPresetsScreen.settings.enemyDamagePercentScaled = 0;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 793, 520, 293, 80));

        elementManager.Register(new Label("", 890, 538, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                text = MPHostPresetsScreen.settings.enemyDamagePercentScaled.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 1098, 536, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.enemyDamagePercentScaled += 10;
                if(MPHostPresetsScreen.settings.enemyDamagePercentScaled > 1000)
                    MPHostPresetsScreen.settings.enemyDamagePercentScaled = 1000;
            }
        });

        // This is the only row that allows negative values, ranging from -100 to 100.
        elementManager.Register(new Label("BASE HEAL FLAT PER TURN:", 78,439, 30));

        elementManager.Register(new Clickable(UIElements.leftArrow, 574, 431, 50, 50)
        {
            @Override
            public void onClick()
            {
                // The floor is -100: from -100 a press gives -110, which is reset to -100.
                MPHostPresetsScreen.settings.enemyHealFlatPerTurn -= 10;
                if(MPHostPresetsScreen.settings.enemyHealFlatPerTurn < -100)
                    MPHostPresetsScreen.settings.enemyHealFlatPerTurn = -100;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 634, 417, 293, 80));

        elementManager.Register(new Label("", 735, 435, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                // The value is shown without a "%" suffix, since this row is a flat amount rather
                // than a percentage.
                text = MPHostPresetsScreen.settings.enemyHealFlatPerTurn.toString();
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 940, 433, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.enemyHealFlatPerTurn += 10;
                // Capped at 100, so the flat value stays within -100 to 100 in steps of 10.
                if(MPHostPresetsScreen.settings.enemyHealFlatPerTurn > 100)
                    MPHostPresetsScreen.settings.enemyHealFlatPerTurn = 100;
            }
        });

        // Percentage heal runs from 10 to 100, narrower than the other percentage rows.
        elementManager.Register(new Label("BASE HEAL % PER TURN:", 78,351, 30));

        elementManager.Register(new Clickable(UIElements.leftArrow, 509, 343, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.enemyHealPercentPerTurn -= 10;
                // Floor is 10, so the heal percentage can't be stepped to 0 from this control.
                if(MPHostPresetsScreen.settings.enemyHealPercentPerTurn < 10)
                    MPHostPresetsScreen.settings.enemyHealPercentPerTurn = 10;
            }
        });

        elementManager.Register(new Renderable(UIElements.largeButton, 569, 329, 293, 80));

        elementManager.Register(new Label("", 669, 346, 45)
        {
            @Override
            public void render(SpriteBatch sb)
            {
                text = MPHostPresetsScreen.settings.enemyHealPercentPerTurn.toString() + "%";
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.rightArrow, 874, 345, 50, 50)
        {
            @Override
            public void onClick()
            {
                MPHostPresetsScreen.settings.enemyHealPercentPerTurn += 10;
                // A value of 100 steps to 110 and is clamped back to 100.
                if(MPHostPresetsScreen.settings.enemyHealPercentPerTurn > 100)
                    MPHostPresetsScreen.settings.enemyHealPercentPerTurn = 100;
            }
        });

        // A toggle button with no arrows or value label; its image alone reports the state.
        elementManager.Register(new Clickable(UIElements.smallButton, 72, 216, 80, 80)
        {
            @Override
            public void onClick()
            {
                // Each click flips the flag, so two clicks restore the original value.
                MPHostPresetsScreen.settings.smartAttacks = !MPHostPresetsScreen.settings.smartAttacks;
            }

            @Override
            public void render(SpriteBatch sb)
            {
                // The image is chosen on every frame from the flag, so the button stays correct
                // even if smartAttacks is changed elsewhere.
                if(MPHostPresetsScreen.settings.smartAttacks)
                    image = UIElements.confirmButton;
                else
                    image = UIElements.smallButton;
                super.render(sb);
            }
        });

        // Caption placed to the right of the 80-wide toggle (72 + 80 = 152, caption at 174).
        elementManager.Register(new Label("MULTIPLAYER COMBAT TARGETING", 174, 236, 30));
    }
}
