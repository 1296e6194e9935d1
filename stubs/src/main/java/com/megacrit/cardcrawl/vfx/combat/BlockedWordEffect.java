// Stand-in for the game's class vfx.combat.BlockedWordEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx.combat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** Floating "Blocked" text over a creature that took no damage. */
public class BlockedWordEffect extends AbstractGameEffect {
    public AbstractCreature target;
    public String msg;
    public float x;
    public float y;

    public BlockedWordEffect(AbstractCreature target, float x, float y, String msg) {
        this.target = target;
        this.x = x;
        this.y = y;
        this.msg = msg;
        this.duration = 1.0F;
        this.startingDuration = 1.0F;
        this.color = Color.WHITE.cpy();
    }

    @Override
    public void update() {
        super.update();
        if (this.color == null) {
            return;
        }
        this.y += deltaTime() * 30.0F;
        this.color.a = Math.max(0.0F, this.duration / this.startingDuration);
    }

    @Override
    public void render(SpriteBatch sb) {
        if (sb != null && this.msg != null && this.color != null && FontHelper.damageNumberFont != null) {
            FontHelper.renderFontCentered(sb, FontHelper.damageNumberFont, this.msg, this.x, this.y, this.color);
        }
    }
}
