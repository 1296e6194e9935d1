package lorbeDex.modcompat.generic.energyorbs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.core.Settings;

import lorbeDex.util.TextureManager;

/**
 * A character's energy orb made of image layers: five lit layers and a base (layer1..layer6),
 * then five unlit layers (layer1d..layer5d) drawn instead of the lit ones when there is no
 * energy. Each turning layer has its speed in degrees per second; the orb can be tinted and
 * scaled, so it can be drawn for any player.
 */
public class CustomizableEnergyOrbCustom
{
    public static final float[] DEFAULT_LAYER_SPEEDS = {-20.0f, 20.0f, -40.0f, 40.0f, 0.0f};
    public static final int LAYERS = 5;
    public static final float ORB_SIZE = 128.0f;

    public String[] orbTexturePaths;
    public String orbVfxPath;
    public float[] layerSpeeds;
    public float[] angles = new float[LAYERS];
    public Color color = Color.WHITE.cpy();
    public float scale = 1.0f;

    public CustomizableEnergyOrbCustom(String[] orbTexturePaths, String orbVfxPath, float[] layerSpeeds)
    {
        this.orbTexturePaths = orbTexturePaths;
        this.orbVfxPath = orbVfxPath;
        this.layerSpeeds = layerSpeeds == null ? DEFAULT_LAYER_SPEEDS : layerSpeeds;
    }

    /**
     * The eleven layer images of a base-game orb colour folder.
     */
    public static String[] GameOrbTextures(String colour)
    {
        String folder = "images/ui/topPanel/" + colour + "/";
        String[] paths = new String[11];
        for (int i = 0; i < 6; i++)
            paths[i] = folder + "layer" + (i + 1) + ".png";
        for (int i = 0; i < LAYERS; i++)
            paths[6 + i] = folder + "layer" + (i + 1) + "d.png";
        return paths;
    }

    /**
     * The speed of a layer; a list of ten speeds gives the unlit layers their own.
     */
    public float GetLayerSpeed(int layer, boolean lit)
    {
        int i = !lit && layerSpeeds.length >= 2 * LAYERS ? LAYERS + layer : layer;
        return i < layerSpeeds.length ? layerSpeeds[i] : 0.0f;
    }

    /**
     * Turns the layers; they turn slowly while there is no energy.
     */
    public void updateOrb(int energyCount)
    {
        float delta = Gdx.graphics == null ? 1.0f / 60.0f : Gdx.graphics.getDeltaTime();
        for (int i = 0; i < LAYERS; i++)
            angles[i] += GetLayerSpeed(i, energyCount > 0) * delta * (energyCount > 0 ? 1.0f : 0.25f);
    }

    public float GetRenderScale()
    {
        return scale;
    }

    public void renderOrb(SpriteBatch sb, boolean enabled, float current_x, float current_y)
    {
        sb.setColor(color);
        for (int i = 0; i < LAYERS; i++)
            DrawLayer(sb, orbTexturePaths[enabled ? i : 6 + i], current_x, current_y, angles[i]);
        DrawLayer(sb, orbTexturePaths[5], current_x, current_y, 0.0f);
        sb.setColor(Color.WHITE);
    }

    private void DrawLayer(SpriteBatch sb, String path, float x, float y, float angle)
    {
        Texture t = TextureManager.getTexture(path);
        if (t == null)
            return;
        float half = ORB_SIZE / 2.0f;
        float s = GetRenderScale() * Settings.scale;
        sb.draw(t, x - half, y - half, half, half, ORB_SIZE, ORB_SIZE, s, s, angle, 0, 0, t.getWidth(), t.getHeight(), false, false);
    }
}
