package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.rooms.RestRoom;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.client.Quick;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireHelper;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

/**
 * Lists one trade button per other player slot. A slot shows only while that player is connected
 * and in the same map location as this client.
 */
public class PreTradingScreen extends Screen {

    public void init(){

        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/PreTradingScreenOutlines.png")));

        elementManager.Register(new Label("CHOOSE A PLAYER TO TRADE WITH", 118, 953, 75));

        // Scale follows the slot count. For playerMax 8 the scale is 0.5, so the 757x206 button
        // becomes 378x103, since intValue truncates.
        Float scale = 1f;

        if(LorbeDexMod.client.data.settings.playerMax > 11)
            scale = 0.277f;
        else if(LorbeDexMod.client.data.settings.playerMax > 5)
            scale = 0.5f;

        for (int i = 0; i < LorbeDexMod.client.data.settings.playerMax; i++) {

            // The anonymous elements below need an effectively final copy of the loop index.
            int finalI = i;

            // The local client's own slot is skipped, so no player can pick themselves.
            if(i != LorbeDexMod.client.data.clientID) {
                // Grid position uses the relative index, while the click and visibility checks use
                // the real index finalI.
                elementManager.Register(new Clickable(UIElements.largeButton, GetFieldX(PlayerGroup.RealToRelativeIndex(i)), GetFieldY(PlayerGroup.RealToRelativeIndex(i)), Float.valueOf(757 * scale).intValue(), Float.valueOf(206 * scale).intValue()) {
                    public void onClick() {

                        // Set before either branch, so it holds the chosen player whichever screen
                        // opens next.
                        TradingScreen.otherPlayerIndexTemp = finalI;

                        // If this player already asked us to trade, accept directly instead of
                        // sending a new request. Only the first matching request is removed and
                        // answered.
                        for(int i = 0; i < SpireVariables.tradingRequests.size(); i++)
                            if(SpireVariables.tradingRequests.get(i).equals(finalI)){

                                SpireVariables.tradingRequests.remove(i);
                                Quick.SendMessage("tradeAccepted", finalI);

                                ScreenManager.preTradingScreenOpen = false;

                                ScreenManager.tradingScreen = new TradingScreen();
                                ScreenManager.tradingScreen.init();
                                ScreenManager.tradingScreenOpen = true;

                                return;
                            }

                        // No pending request from this player, so send one and wait for their
                        // answer.
                        Quick.SendMessage("tradeRequested", finalI);

                        ScreenManager.preTradingScreenOpen = false;

                        ScreenManager.waitingForTradeScreen.init();
                        ScreenManager.waitingForTradeScreenOpen = true;

                    }

                    public void render(SpriteBatch sb) {
                        // Recomputed every frame. A null currentRoom hides the slot instead of
                        // calling equals on null.
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelper.GetMapLocation());
                        super.render(sb);
                    }
                });

                // Icon offsets scale with the button. At 0.5 the icon sits 24 right and 19 up and
                // is 67x67.
                elementManager.Register(new Renderable(UIElements.ironcladIcon, GetFieldX(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(49 * scale).intValue(), GetFieldY(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(39 * scale).intValue(), Float.valueOf(135 * scale).intValue(), Float.valueOf(135 * scale).intValue()) {
                    public void render(SpriteBatch sb) {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelper.GetMapLocation());
                        img = SpireHelper.ClassToIcon(LorbeDexMod.client.playerGroup.players[finalI].character);
                        super.render(sb);
                    }
                });

                elementManager.Register(new Label("", GetFieldX(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(212 * scale).intValue(), GetFieldY(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(67 * scale).intValue(), Float.valueOf(65 * scale).intValue()) {
                    public void render(SpriteBatch sb) {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelper.GetMapLocation());
                        text = LorbeDexMod.client.playerGroup.players[finalI].username;

                        // Hidden slots blank their text. A null username skips drawing the label
                        // entirely.
                        if(!render)
                            text = "";

                        if(text != null)
                            super.render(sb);
                    }
                });

            }

        }

        // Cancel returns to the game UI. At a rest site the campfire options are reopened so the
        // player can still choose one.
        elementManager.Register(new Clickable(UIElements.cancelButton, 1765, 917, 132, 128) {
            public void onClick() {

                ScreenManager.preTradingScreenOpen = false;
                ScreenManager.ShowGameUI();

                if(AbstractDungeon.getCurrRoom() != null)
                    if(AbstractDungeon.getCurrRoom() instanceof RestRoom)
                        ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
            }
        });
    }

    /**
     * Column count depends on playerMax: 2 up to 5, 4 up to 11, otherwise 8. Example: playerMax 4,
     * indx 3 gives column 1, so x = 120 + 934 = 1054.
     */
    public Integer GetFieldX(int indx){

        int x;

        if (LorbeDexMod.client.data.settings.playerMax <= 5) {
            x = indx % 2;
            x = 120 + (x * 934);
        } else if (LorbeDexMod.client.data.settings.playerMax <= 11){
            x = indx % 4;
            x = 115 + (x * 449);
        } else {
            x = indx % 8;
            x = 52 + (x * 230);
        }

        return x;
    }

    /**
     * Rows step downward from the top. Example: playerMax 8, indx 5 gives row 1, so y = 726 - 125
     * = 601.
     */
    public Integer GetFieldY(int indx){

        int y;

        if (LorbeDexMod.client.data.settings.playerMax <= 5) {
            y = indx / 2;
            y = 614 - (y * 308);
        } else if (LorbeDexMod.client.data.settings.playerMax <= 11){
            y = indx / 4;
            y = 726 - (y * 125);
        } else {
            y = indx / 8;
            y = 824 - (y * 70);
        }

        return y;
    }
}
