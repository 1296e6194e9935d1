// Stand-in for the game's class vfx.cardManip.PurgeCardEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx.cardManip;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** Shows a card fading away at a spot, then ends. */
public class PurgeCardEffect extends AbstractGameEffect {
    public AbstractCard card;

    public PurgeCardEffect(AbstractCard card) {
        this(card, Settings.WIDTH / 2, Settings.HEIGHT / 2);
    }

    public PurgeCardEffect(AbstractCard card, int x, int y) {
        this.card = card;
        this.duration = 1.0F;
        this.startingDuration = 1.0F;
        this.color = Color.WHITE.cpy();
        if (card != null) {
            card.target_x = x;
            card.target_y = y;
        }
    }

    @Override
    public void update() {
        // Only an alpha fade happens here; the game's purge also spawns burn particles and plays a
        // sound.
        super.update();
        this.color.a = Math.max(0.0F, this.duration / this.startingDuration);
        if (this.card != null) {
            this.card.update();
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        if (!this.isDone && this.card != null) {
            this.card.render(sb);
        }
    }
}
