/*
 * A Defect skin that adds two effects while in use. Each update it emits snow particles and a pale
 * blue aura around the creature being updated. Three SpirePatch2 prefixes draw a 96-pixel overlay
 * behind each orb's number whenever this client is connected and the local player's skin is this
 * one. AbstractOrb.renderText covers orbs in general, and Dark and Plasma each get their own patch
 * on their renderText.
 */
package lorbeDex.skins.implementations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.orbs.AbstractOrb;
import com.megacrit.cardcrawl.orbs.Dark;
import com.megacrit.cardcrawl.orbs.EmptyOrbSlot;
import com.megacrit.cardcrawl.orbs.Frost;
import com.megacrit.cardcrawl.orbs.Lightning;
import com.megacrit.cardcrawl.orbs.Plasma;
import com.megacrit.cardcrawl.vfx.BobEffect;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.effects.AuraEffect;
import lorbeDex.effects.SnowParticleEffect;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.skins.SpriterSkin;

public class DefectSnowmanSkin extends SpriterSkin
{
    /**
     * Seconds left until the next snow particle; it resets to a fixed 0.1, so emission runs at
     * about ten per second.
     */
    public float particleTimer = 0.1f;
    /**
     * Seconds left until the next aura. The starting value and every reset are drawn from
     * 0.45–0.55, so the aura does not pulse on a fixed beat.
     */
    public float particleTimer2 = MathUtils.random(0.45f, 0.55f);

    /**
     * These three constants are passed to the SpriterSkin constructor to identify the skin, set
     * how it is unlocked and set which class may wear it.
     */
    public final static String skinID = "SNOWMAN";
    public final static Unlockable.UnlockMethod unlockMethod = Unlockable.UnlockMethod.NON_UNLOCKABLE;
    public final static AbstractPlayer.PlayerClass playerClass = AbstractPlayer.PlayerClass.DEFECT;

    public DefectSnowmanSkin(String scmlLoc)
    {
        super(skinID, scmlLoc, unlockMethod, playerClass);

        AddTrailColour(NetworkColor.valueOf("#FFFFFFFF"));
        SetUnlockDescription("This skin is a reward for participating in November, December, or January 2023/24 raids");
    }

    public void update(AbstractCreature updateSource)
    {
        super.update(updateSource);

        // Both timers count down by the frame delta, so calling update more than once per frame
        // would emit effects faster.
        particleTimer -= Gdx.graphics.getDeltaTime();
        particleTimer2 -= Gdx.graphics.getDeltaTime();

        // At most one particle is emitted per update, and the timer is reset rather than carried
        // over. With a 0.25 s frame the timer reaches -0.15, one particle spawns and the timer
        // restarts at 0.1, so the extra time is lost.
        if(particleTimer <= 0)
        {
            particleTimer = 0.1f;
            // Snow spawns at the centre of the creature's hitbox.
            AbstractDungeon.effectsQueue.add(new SnowParticleEffect(updateSource.hb.cX, updateSource.hb.cY));
        }

        if(particleTimer2 <= 0)
        {
            particleTimer2 = MathUtils.random(0.45f, 0.55f);
            // Red is picked from 0.5–0.55, green from 0.6–0.7, blue is 1 and alpha is 0.
            AbstractDungeon.effectsQueue.add(new AuraEffect(new Color(MathUtils.random(0.5f, 0.55f), MathUtils.random(0.6f, 0.7f), 1, 0), updateSource));
        }
    }

    public void renderModel(SpriteBatch sb, int x, int y, boolean flipHorizontal, boolean flipVertical, float scale)
    {
        super.renderModel(sb, x, y, flipHorizontal, flipVertical, scale);
    }

    @SpirePatch2(clz = AbstractOrb.class, method = "renderText")
    public static class LightningAndFrostOrbPatch
    {
        /**
         * Loaded once when the patch class initialises and shared by every orb drawn afterwards.
         */
        public static Texture overlay_generic = ImageMaster.loadImage("lorbeDexResources/images/charSkins/Defect/snowman/orb_overlay.png");
        public static Texture overlay_lightning = ImageMaster.loadImage("lorbeDexResources/images/charSkins/Defect/snowman/orb_overlay_lightning.png");
        public static Texture overlay_frost = ImageMaster.loadImage("lorbeDexResources/images/charSkins/Defect/snowman/orb_overlay_frost.png");

        /**
         * The triple-underscore parameters are the orb's own fields, which SpirePatch2 injects by
         * name.
         */
        public static void Prefix(AbstractOrb __instance, SpriteBatch sb, BobEffect ___bobEffect, float ___angle, float ___scale)
        {
            // Empty slots never get an overlay.
            if (__instance instanceof EmptyOrbSlot) return;
            // Only the local player's skin is checked, so every orb this client renders gets the
            // overlay, whoever owns it.
            if(LorbeDexMod.isConnected && P2PManager.GetSelf().skin instanceof DefectSnowmanSkin)
            {
                Texture texToRender = overlay_generic;

                // Lightning, then Frost, replace the generic texture; any other orb keeps the
                // generic one.
                if (__instance instanceof Lightning)
                {
                    texToRender = overlay_lightning;
                }

                if (__instance instanceof Frost)
                {
                    texToRender = overlay_frost;
                }
                // Resets the batch tint so the overlay is not coloured by whatever tint the orb's
                // own rendering left set.
                sb.setColor(Color.WHITE);
                // Draws the full 96×96 region with origin (48, 48), which centres it on the orb.
                // It follows the bob offset, scales to 1.2 times the orb scale and is not rotated.
                // For example, an orb at cX 500 has its left edge at 452. Because this is a
                // prefix, the orb's number text is drawn on top.
                sb.draw(texToRender, __instance.cX - 48.0f, __instance.cY - 48.0f + ___bobEffect.y, 48.0f, 48.0f, 96.0f, 96.0f, ___scale * 1.2f, ___scale * 1.2f, 0.0f, 0, 0, 96, 96, false, false);
            }
        }
    }

    @SpirePatch2(clz = Dark.class, method = "renderText")
    public static class DarkOrbPatch
    {
        public static Texture overlay = ImageMaster.loadImage("lorbeDexResources/images/charSkins/Defect/snowman/orb_overlay_dark.png");

        public static void Prefix(Dark __instance, SpriteBatch sb, BobEffect ___bobEffect, float ___angle, float ___scale)
        {
            // Needs no empty-slot check, because the instance is always a Dark orb.
            if(LorbeDexMod.isConnected && P2PManager.GetSelf().skin instanceof DefectSnowmanSkin)
            {
                // Uses the same tint reset and centred 96-pixel draw as the generic patch, but
                // with the Dark texture.
                sb.setColor(Color.WHITE);
                sb.draw(overlay, __instance.cX - 48.0f, __instance.cY - 48.0f + ___bobEffect.y, 48.0f, 48.0f, 96.0f, 96.0f, ___scale * 1.2f, ___scale * 1.2f, 0.0f, 0, 0, 96, 96, false, false);
            }
        }
    }

    @SpirePatch2(clz = Plasma.class, method = "renderText")
    public static class PlasmaOrbPatch
    {
        public static Texture overlay = ImageMaster.loadImage("lorbeDexResources/images/charSkins/Defect/snowman/orb_overlay_plasma.png");

        public static void Prefix(Plasma __instance, SpriteBatch sb, BobEffect ___bobEffect, float ___angle, float ___scale)
        {
            // Same gate and draw as the Dark patch, using the Plasma texture.
            if(LorbeDexMod.isConnected && P2PManager.GetSelf().skin instanceof DefectSnowmanSkin)
            {
                sb.setColor(Color.WHITE);
                sb.draw(overlay, __instance.cX - 48.0f, __instance.cY - 48.0f + ___bobEffect.y, 48.0f, 48.0f, 96.0f, 96.0f, ___scale * 1.2f, ___scale * 1.2f, 0.0f, 0, 0, 96, 96, false, false);
            }
        }
    }
}
