/*
 * The Guardian's energy orb uses Guardian images with default layer speeds. Because the base draw
 * calls GetRenderScale for every layer, shrinking here shrinks the whole orb.
 */
package lorbeDex.modcompat.generic.energyorbs;

/**
 * The Guardian's energy orb: drawn large in offensive mode and smaller in defensive mode.
 */
public class CustomizableEnergyOrbGuardian extends CustomizableEnergyOrbCustom
{
    public static final float SMALL_SCALE = 0.75f;
    private static final String folder = "guardianResources/GuardianImages/char/orb/";

    public boolean bigOrb = true;

    public CustomizableEnergyOrbGuardian()
    {
        // The eleven paths follow the base class's indexing: 0 to 4 are lit layers, 5 is the base,
        // and 6 to 10 are unlit layers.
        super(new String[]{folder + "layer1.png", folder + "layer2.png", folder + "layer3.png", folder + "layer4.png", folder + "layer5.png", folder + "layer6.png",
                folder + "layer1d.png", folder + "layer2d.png", folder + "layer3d.png", folder + "layer4d.png", folder + "layer5d.png"},
                folder + "vfx.png", null);
    }

    @Override
    public float GetRenderScale()
    {
        // For example, scale 1 with bigOrb false draws at 0.75.
        return scale * (bigOrb ? 1.0f : SMALL_SCALE);
    }
}
