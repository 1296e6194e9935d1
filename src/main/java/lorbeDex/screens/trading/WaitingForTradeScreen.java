/*
 * Shown while a trade request sent to TradingScreen.tradingPlayer waits for an answer. The decline
 * button withdraws the request and returns to the campfire, and TradeAccepted opens the trading
 * screen.
 */
package lorbeDex.screens.trading;

import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;

public class WaitingForTradeScreen extends Screen {
    @Override
    public void init() {
        RegisterGenericBG();
        frontLayer.Add(new Label("Waiting on other player", 458, 517, 75));
        AddIterable(new Clickable(ui.button_small_decline, 1765, 917, 132, 128){
            @Override
            public void onClick() {
                P2PMessageSender.Send_CancelTradeRequest(TradingScreen.tradingPlayer.id);
                TradingScreen.CloseTrade();
            }
        });
    }

    /**
     * The partner accepted the request sent to them: the trade opens.
     */
    public static void TradeAccepted(Integer senderID)
    {
        // Ignored if the wait was already left or the accept came from anyone but the requested
        // partner.
        if(ScreenManager.screen instanceof WaitingForTradeScreen && TradingScreen.tradingPlayer != null && TradingScreen.tradingPlayer.id.equals(senderID))
            ScreenManager.Open(TradingScreen.class);
    }
}
