// Stand-in for the game's class vfx.stance.StanceAuraEffect (plain, only the members lorbeDex uses).
package com.megacrit.cardcrawl.vfx.stance;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

/** A coloured glow around the player while in a stance. */
public class StanceAuraEffect extends AbstractGameEffect {
    private TextureAtlas.AtlasRegion img;
    private float x;
    private float y;

    public StanceAuraEffect(String stanceId) {
        // This stub draws a blank 256 by 256 region instead of the glow texture the game's aura
        // draws, so the aura appears as a tinted square that fades in and out.
        this.img = blankRegion(256, 256);
        this.duration = 2.0F;
        this.startingDuration = 2.0F;
        if ("Wrath".equals(stanceId)) {
            this.color = new Color(1.0F, 0.2F, 0.1F, 0.0F);
        } else if ("Calm".equals(stanceId)) {
            this.color = new Color(0.4F, 0.7F, 1.0F, 0.0F);
        } else {
            this.color = new Color(1.0F, 0.6F, 0.9F, 0.0F);
        }
        float w = this.img != null ? this.img.packedWidth : 0.0F;
        float h = this.img != null ? this.img.packedHeight : 0.0F;
        if (AbstractDungeon.player != null && AbstractDungeon.player.hb != null) {
            this.x = AbstractDungeon.player.hb.cX + MathUtils.random(-AbstractDungeon.player.hb.width / 16.0F, AbstractDungeon.player.hb.width / 16.0F) - w / 2.0F;
            this.y = AbstractDungeon.player.hb.cY + MathUtils.random(-AbstractDungeon.player.hb.height / 16.0F, AbstractDungeon.player.hb.height / 12.0F) - h / 2.0F;
        }
        this.renderBehind = MathUtils.randomBoolean();
    }

    @Override
    public void update() {
        super.update();
        float half = this.startingDuration / 2.0F;
        this.color.a = (this.duration > half ? (this.startingDuration - this.duration) : this.duration) / half * 0.3F;
    }

    @Override
    public void render(SpriteBatch sb) {
        drawRegion(sb, this.img, this.color, this.x, this.y, this.scale, this.rotation);
    }
}
