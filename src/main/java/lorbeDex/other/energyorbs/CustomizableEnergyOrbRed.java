package lorbeDex.other.energyorbs;

import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;

/**
 * The red energy orb of the base game.
 */
public class CustomizableEnergyOrbRed extends CustomizableEnergyOrbCustom
{
    public CustomizableEnergyOrbRed()
    {
        super(GameOrbTextures("red"), "images/ui/topPanel/energyRedVFX.png", null);
    }
}
