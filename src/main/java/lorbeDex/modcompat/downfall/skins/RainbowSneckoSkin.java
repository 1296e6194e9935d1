/*
 * Atlas skin whose render colour starts red and then cycles through the hues at full saturation
 * and value.
 */
package lorbeDex.modcompat.downfall.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;

import lorbeDex.Unlockable;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.skins.AtlasSkin;

public class RainbowSneckoSkin extends AtlasSkin
{
    public RainbowSneckoSkin(String ID, String resourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID, resourceLoc, skinType, playerClass);

        renderColor = NetworkColor.RED.cpy();
    }

    @Override
    public void update(AbstractCreature updateSource)
    {
        super.update(updateSource);

        // Each update derives the new colour from the current colour's hue plus 0.002, with
        // saturation and value held at 1.
        renderColor = NetworkColor.fromHSV(renderColor.toHSV()[0] + 0.002f, 1f, 1f);
    }
}
