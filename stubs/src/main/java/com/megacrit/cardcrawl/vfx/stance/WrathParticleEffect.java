// Stand-in for the game's class vfx.stance.WrathParticleEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx.stance;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** A Wrath stance particle rising around the player. */
public class WrathParticleEffect extends AbstractGameEffect {

    private TextureAtlas.AtlasRegion img;
    private float x;
    private float y;
    private float vY;

    public WrathParticleEffect() {
        // This stub draws a blank 32 by 32 region instead of the particle texture the game's
        // effect draws, so it shows only a tinted square that rises and fades.
        this.img = blankRegion(32, 32);
        this.duration = MathUtils.random(1.0F, 1.6F);
        this.startingDuration = this.duration;
        this.color = new Color(1.0F, 0.3F, 0.2F, 0.0F);
        this.vY = MathUtils.random(20.0F, 60.0F);
        this.scale = MathUtils.random(0.6F, 1.2F);
        if (AbstractDungeon.player != null && AbstractDungeon.player.hb != null) {
            this.x = AbstractDungeon.player.hb.cX + MathUtils.random(-AbstractDungeon.player.hb.width / 2.0F, AbstractDungeon.player.hb.width / 2.0F) - (this.img != null ? this.img.packedWidth : 0) / 2.0F;
            this.y = AbstractDungeon.player.hb.cY + MathUtils.random(-AbstractDungeon.player.hb.height / 2.0F, AbstractDungeon.player.hb.height / 2.0F) - (this.img != null ? this.img.packedHeight : 0) / 2.0F;
        }
        this.renderBehind = MathUtils.randomBoolean();
    }

    @Override
    public void update() {
        super.update();
        this.y += this.vY * deltaTime();
        this.color.a = Math.max(0.0F, this.duration / this.startingDuration) * 0.8F;
    }

    @Override
    public void render(SpriteBatch sb) {
        drawRegion(sb, this.img, this.color, this.x, this.y, this.scale, this.rotation);
    }
}
