/*
 * Campfire option that opens the resurrect screen when used. It is usable only if the mod reports
 * a connection when the option is constructed. When unusable, its description says it is used up;
 * the image is set either way.
 */
package lorbeDex.campfireOptions;

import com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption;

import lorbeDex.LorbeDexMod;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.resurrecting.ResurrectScreen;
import lorbeDex.util.UIElements;

public class ResurrectOption extends AbstractCampfireOption {
    public ResurrectOption() {
        this.label = "Resurrect";
        this.description = "Revive a fallen player.";
        usable = LorbeDexMod.isConnected;
        updateUsability(usable);
    }

    public void updateUsability(boolean canUse) {
        if (!canUse) {
            this.description = "This option has been used up.";
        }

        img = UIElements.resurrectOption;
    }

    @Override
    public void useOption() {
        ScreenManager.Open(ResurrectScreen.class);
    }
}
