package lorbeDex.screens.trading;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.RestRoom;

import java.util.ArrayList;

import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

/**
 * Lists one trade button per other player. A slot shows only while that player is connected and
 * in the same map location as this client.
 */
public class PreTradingScreen extends Screen {

    /**
     * FULL trades everything the session caps allow; GOLD when all item caps are 0.
     */
    public enum TradeType { FULL, GOLD }

    public static TradeType tradeType = TradeType.FULL;

    public void init(){

        RegisterGenericBG();

        frontLayer.Add(new Label("CHOOSE A PLAYER TO TRADE WITH", 118, 953, 75));

        // Every other player gets a slot, in the order of the player list.
        ArrayList<P2PPlayer> players = SpireHelp.Multiplayer.Players.GetPlayers(false, false);
        players.remove(P2PManager.GetSelf());

        // Scale follows the slot count. For playerMax 8 the scale is 0.5, so the 757x206 button
        // becomes 378x103, since intValue truncates.
        Float scale = 1f;

        if(GetPlayerMax() > 11)
            scale = 0.277f;
        else if(GetPlayerMax() > 5)
            scale = 0.5f;

        for (int i = 0; i < players.size(); i++) {

            // The anonymous elements below need an effectively final copy of the player.
            P2PPlayer p = players.get(i);
            Integer playerID = p.id;

            // The own player is not in the list, so no player can pick themselves.
            AddIterable(new Clickable(ui.button_large, GetFieldX(i), GetFieldY(i), Float.valueOf(757 * scale).intValue(), Float.valueOf(206 * scale).intValue()) {
                public void onClick() {

                    // Set before either branch, so it holds the chosen player whichever screen
                    // opens next.
                    TradingScreen.tradingPlayer = p;

                    // If this player already asked us to trade, accept directly instead of
                    // sending a new request. Only the first matching request is removed and
                    // answered.
                    for(int i = 0; i < SpireVariables.tradingRequests.size(); i++)
                        if(SpireVariables.tradingRequests.get(i).equals(playerID)){

                            SpireVariables.tradingRequests.remove(i);
                            P2PMessageSender.Send_TradeAccepted(playerID);

                            ScreenManager.Open(TradingScreen.class);

                            return;
                        }

                    // No pending request from this player, so send one and wait for their
                    // answer.
                    P2PMessageSender.Send_TradeRequested(playerID);

                    ScreenManager.Open(WaitingForTradeScreen.class);

                }

                public void render(SpriteBatch sb) {
                    // Recomputed every frame. A player without a known location is hidden.
                    render = IsInSameRoom(p);
                    super.render(sb);
                }
            });

            // Marks a player who already asked to trade.
            frontLayer.Add(new Renderable(UIElements.Trading.requested, GetFieldX(i), GetFieldY(i), Float.valueOf(757 * scale).intValue(), Float.valueOf(206 * scale).intValue()) {
                public void render(SpriteBatch sb) {
                    render = IsInSameRoom(p) && SpireVariables.tradingRequests.contains(playerID);
                    super.render(sb);
                }
            });

            // Icon offsets scale with the button. At 0.5 the icon sits 24 right and 19 up and
            // is 67x67.
            frontLayer.Add(new Renderable(UIElements.playerIcon, GetFieldX(i) + Float.valueOf(49 * scale).intValue(), GetFieldY(i) + Float.valueOf(39 * scale).intValue(), Float.valueOf(135 * scale).intValue(), Float.valueOf(135 * scale).intValue()) {
                public void render(SpriteBatch sb) {
                    render = IsInSameRoom(p);
                    super.render(sb);
                }
            });

            frontLayer.Add(new Label("", GetFieldX(i) + Float.valueOf(212 * scale).intValue(), GetFieldY(i) + Float.valueOf(67 * scale).intValue(), Float.valueOf(65 * scale).intValue()) {
                public void render(SpriteBatch sb) {
                    render = IsInSameRoom(p);
                    text = p.username;

                    // Hidden slots blank their text. A null username skips drawing the label
                    // entirely.
                    if(!render)
                        text = "";

                    if(text != null)
                        super.render(sb);
                }
            });
        }

        // Cancel returns to the game UI. At a rest site the campfire options are reopened so the
        // player can still choose one.
        AddIterable(new Clickable(ui.button_small_decline, 1765, 917, 132, 128) {
            public void onClick() {

                ScreenManager.Close();

                if(AbstractDungeon.getCurrRoom() != null)
                    if(AbstractDungeon.getCurrRoom() instanceof RestRoom)
                        ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
            }
        });
    }

    /**
     * The grid is sized for every player of the session, this one included.
     */
    public static int GetPlayerMax(){
        return P2PManager.GetPlayerCountWithoutSelf() + 1;
    }

    /**
     * Connected and on the same map location as this player.
     */
    public static boolean IsInSameRoom(P2PPlayer p){
        return SpireHelp.Multiplayer.Players.GetPlayers(true, false).contains(p);
    }

    /**
     * A player asked to trade: the request waits until this player picks them. After a trade
     * the request is refused.
     */
    public static void OnTradeRequested(Integer senderID){
        if(TradeOption.alreadyTraded){
            P2PMessageSender.Send_TradeCancelled(senderID);
            return;
        }
        if(!SpireVariables.tradingRequests.contains(senderID))
            SpireVariables.tradingRequests.add(senderID);
    }

    public static void RemoveRequest(Integer senderID){
        SpireVariables.tradingRequests.remove(senderID);
    }

    /**
     * Column count depends on playerMax: 2 up to 5, 4 up to 11, otherwise 8. Example: playerMax 4,
     * indx 3 gives column 1, so x = 120 + 934 = 1054.
     */
    public Integer GetFieldX(int indx){

        int x;

        if (GetPlayerMax() <= 5) {
            x = indx % 2;
            x = 120 + (x * 934);
        } else if (GetPlayerMax() <= 11){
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

        if (GetPlayerMax() <= 5) {
            y = indx / 2;
            y = 614 - (y * 308);
        } else if (GetPlayerMax() <= 11){
            y = indx / 4;
            y = 726 - (y * 125);
        } else {
            y = indx / 8;
            y = 824 - (y * 70);
        }

        return y;
    }
}
