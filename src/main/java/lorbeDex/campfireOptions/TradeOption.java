package lorbeDex.campfireOptions;

import com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.trading.PreTradingScreen;
import lorbeDex.util.UIElements;

public class TradeOption extends AbstractCampfireOption {
    /**
     * Static, so it is shared by every trade option. update() follows it each frame, and clearing
     * it makes the option usable again while connected.
     */
    public static Boolean alreadyTraded = false;

    public TradeOption() {
        this.label = "Trade";
        this.description = "FREE ACTION: Trade with other players.";
        usable = LorbeDexMod.isConnected;
        updateUsability(usable);
    }

    public void updateUsability(boolean canUse) {
        if (!canUse) {
            this.description = "This option has been used up.";
        } else {
            this.description = "FREE ACTION: Trade with other players.";
        }

        img = UIElements.tradeOption;
    }

    @Override
    public void useOption() {
        PreTradingScreen.tradeType = PreTradingScreen.TradeType.FULL;
        GameSettings settings = P2PManager.data.settings;
        
        // If no relic, card or potion trades are allowed -> Only gold trades
        if (settings.relicTradingMax + settings.cardTradingMax + settings.potionTradingMax == 0) {
            PreTradingScreen.tradeType = PreTradingScreen.TradeType.GOLD;
        }

        ScreenManager.Open(PreTradingScreen.class);
    }

    @Override
    public void update() {
        super.update();

        // Usability is re-derived from alreadyTraded on every frame, in both directions; offline the
        // option stays unusable, as the constructor made it.
        if (usable && alreadyTraded) {
            usable = false;
            updateUsability(false);
        } else if (!usable && !alreadyTraded && LorbeDexMod.isConnected) {
            usable = true;
            updateUsability(true);
        }
    }
}
