// Stand-in for the game's class vfx.ObtainKeyEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;

public class ObtainKeyEffect extends AbstractGameEffect {
    public enum KeyColor {
        RED, GREEN, BLUE
    }

    private KeyColor keyColor;

    /** Gives the player the key of the given colour. */
    public ObtainKeyEffect(KeyColor keyColor) {
        this.keyColor = keyColor;
        this.duration = 1.0F;
        this.startingDuration = 1.0F;
        this.color = Color.WHITE.cpy();
        switch (keyColor) {
            case RED:
                Settings.hasRubyKey = true;
                break;
            case GREEN:
                Settings.hasEmeraldKey = true;
                break;
            case BLUE:
                Settings.hasSapphireKey = true;
                break;
        }
    }

    @Override
    public void render(SpriteBatch sb) {
    }
}
