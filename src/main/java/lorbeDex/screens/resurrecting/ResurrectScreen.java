/*
 * Builds a resurrect picker from the list of other players: for each one it adds a button, an icon
 * and a name label, placed on a grid whose density follows the session's total player count. The
 * three elements recheck IsDead every frame, so slots appear and vanish as HP changes while the
 * screen is open. Choosing a slot sends a resurrect request with that player's id, closes the
 * screen and marks the current room complete, while cancelling closes it and reopens the campfire
 * menu in a rest room.
 */
package lorbeDex.screens.resurrecting;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.rooms.RestRoom;

import java.util.ArrayList;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

/**
 * Lists one button per other player. A slot shows only while that player is connected and has HP
 * below 1.
 */
public class ResurrectScreen extends Screen {

    public void init(){
        RegisterGenericBG();

        frontLayer.Add(new Label("CHOOSE A PLAYER TO RESURRECT", 118, 953, 75));

        // The list is read here in init, and the slot index i below is a position in this filtered
        // list, not a player id.
        ArrayList<P2PPlayer> players = SpireHelp.Multiplayer.Players.GetPlayers(false, false);
        players.remove(P2PManager.GetSelf());

        Float scale = 1f;

        // These are the same tiers as the grid: more than 11 players scale to 0.277, 6 to 11
        // players scale to 0.5, and fewer stay at full size.
        if(GetPlayerMax() > 11)
            scale = 0.277f;
        else if(GetPlayerMax() > 5)
            scale = 0.5f;

        for (int i = 0; i < players.size(); i++) {

            // The anonymous elements below need an effectively final copy of the player.
            P2PPlayer p = players.get(i);

            // The own player is not in the list.
            AddIterable(new Clickable(ui.button_large, GetFieldX(i), GetFieldY(i), Float.valueOf(757 * scale).intValue(), Float.valueOf(206 * scale).intValue()) {
                public void onClick() {
                    P2PMessageSender.Send_ResurrectPlayer(p.id);

                    ScreenManager.Close();

                    AbstractDungeon.getCurrRoom().phase = AbstractRoom.RoomPhase.COMPLETE;
                }

                public void render(SpriteBatch sb) {
                    render = IsDead(p);
                    super.render(sb);
                }
            });

            frontLayer.Add(new Renderable(UIElements.playerIcon, GetFieldX(i) + Float.valueOf(49 * scale).intValue(), GetFieldY(i) + Float.valueOf(39 * scale).intValue(), Float.valueOf(135 * scale).intValue(), Float.valueOf(135 * scale).intValue()) {
                public void render(SpriteBatch sb) {
                    render = IsDead(p);
                    super.render(sb);
                }
            });

            frontLayer.Add(new Label("", GetFieldX(i) + Float.valueOf(212 * scale).intValue(), GetFieldY(i) + Float.valueOf(67 * scale).intValue(), Float.valueOf(65 * scale).intValue()) {
                public void render(SpriteBatch sb) {
                    render = IsDead(p);
                    text = p.username;

                    if(!render)
                        text = "";

                    if(text != null)
                        super.render(sb);
                }
            });
        }

        AddIterable(new Clickable(ui.button_small_decline, 1765, 917, 132, 128) {
            public void onClick() {

                ScreenManager.Close();

                if(AbstractDungeon.getCurrRoom() != null)
                    if(AbstractDungeon.getCurrRoom() instanceof RestRoom)
                        ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
            }
        });
    }

    public static int GetPlayerMax(){
        // This counts this client too, so with 4 other players the value is 5 and the two-column
        // layout is used.
        return P2PManager.GetPlayerCountWithoutSelf() + 1;
    }

    /**
     * HP below 1 covers zero and negative values; the list holds connected players only.
     */
    public static boolean IsDead(P2PPlayer p){
        // A null HP counts as not dead, so that player's slot stays hidden.
        return p.HP != null && p.HP < 1;
    }

    /**
     * With 12 or more players, index 9 lands in column 9 % 8 = 1, so x = 52 + 230 = 282.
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
     * The row is indx divided by the column count; e.g. with 3 players, index 2 gives row 1 and y
     * = 614 - 308 = 306.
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
