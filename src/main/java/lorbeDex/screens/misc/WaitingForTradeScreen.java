package lorbeDex.screens.misc;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.RestRoom;

import lorbeDex.network.client.Quick;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.UIElements;

public class WaitingForTradeScreen extends Screen {
    @Override
    public void init() {
        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Label("Waiting on other player", 458, 517, 75));
        elementManager.Register(new Clickable(UIElements.cancelButton, 1765, 917, 132, 128){
            @Override
            public void onClick() {
                Quick.SendMessage("cancelTradeRequest", TradingScreen.otherPlayerIndexTemp);
                ScreenManager.waitingForTradeScreenOpen = false;
                ScreenManager.ShowGameUI();

                if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom) {
                    ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
                }
            }
        });
    }

    public static void TradeAccepted()
    {
        ScreenManager.waitingForTradeScreenOpen = false;
        ScreenManager.tradingScreen = new TradingScreen();
        ScreenManager.tradingScreen.init();
        ScreenManager.tradingScreenOpen = true;
    }
}
