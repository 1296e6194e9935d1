/*
 * Builds a player picker: a background, a heading and, for every seat index below playerMax except
 * the local clientID, a button, a character icon and a name label. Each of a seat's three widgets
 * checks again on every render whether that player is connected and whose current room equals
 * SpireHelp.Gameplay.GetMapLocation(true), so seats appear and vanish while the screen is open.
 * Clicking a seat passes its index to TradingScreen through a static field and then opens that
 * screen. The cancel button closes this screen and, when the current room is a RestRoom, reopens
 * the campfire menu.
 */
package lorbeDex.customScreens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.rooms.RestRoom;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.customScreens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

public class PreTradingScreen extends Screen {
    public void init()
    {
        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/PreTradingScreenOutlines.png")));

        elementManager.Register(new Label("CHOOSE A PLAYER TO TRADE WITH",118,953,75));

        for (int i=0; i<LorbeDexMod.client.data.settings.playerMax; i++)
        {
            // Copy of the loop index, because the anonymous widgets below can capture only
            // effectively final locals; each widget keeps the seat it was built for.
            int finalI = i;
            if (i != LorbeDexMod.client.data.clientID) {
                // Placement uses the relative index from PlayerGroup.RealToRelativeIndex, not the
                // raw index i, passed through GetFieldX and GetFieldY.
                elementManager.Register(new Clickable(UIElements.largeButton, GetFieldX(PlayerGroup.RealToRelativeIndex(i)), GetFieldY(PlayerGroup.RealToRelativeIndex(i)), 757, 206) {
                    public void onClick() {
                        // Must be assigned before ScreenManager.Open, because TradingScreen.init
                        // reads this static to build both trading sides.
                        TradingScreen.otherPlayerIndexTemp = finalI;
                        ScreenManager.Open(new TradingScreen());
                    }
                    public void render(SpriteBatch sb)
                    {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelp.Gameplay.GetMapLocation(true));
                        super.render(sb);
                    }
                });

                elementManager.Register(new Renderable(UIElements.ironcladIcon, GetFieldX(PlayerGroup.RealToRelativeIndex(i))+49, GetFieldY(PlayerGroup.RealToRelativeIndex(i))+39, 135, 135)
                {
                    public void render(SpriteBatch sb)
                    {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelp.Gameplay.GetMapLocation(true));
                        // character must hold the exact name of a PlayerClass constant, or valueOf
                        // throws.
                        this.image = CharacterEntity.Get(AbstractPlayer.PlayerClass.valueOf(LorbeDexMod.client.playerGroup.players[finalI].character), false).GetDefaultIcon();
                        super.render(sb);
                    }
                });
                elementManager.Register(new Label("",GetFieldX(PlayerGroup.RealToRelativeIndex(i))+212, GetFieldY(PlayerGroup.RealToRelativeIndex(i))+67, 65)
                {
                    public void render(SpriteBatch sb)
                    {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].currentRoom != null && LorbeDexMod.client.playerGroup.players[finalI].currentRoom.equals(SpireHelp.Gameplay.GetMapLocation(true));
                        this.text = LorbeDexMod.client.playerGroup.players[finalI].username;
                        // A hidden seat gets an empty name. A null username leaves text null and
                        // skips drawing altogether.
                        if (!render)
                        {
                            text = "";
                        }
                        if (text != null)
                        {
                            super.render(sb);
                        }
                    }
                });
            }
        }

        elementManager.Register(new Clickable(UIElements.cancelButton,1765, 917, 132, 128)
        {
            public void onClick()
            {
                ScreenManager.Close();

                // Runs after the close so the rest site's options come back once the picker is
                // gone.
                if (AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom)
                {
                    RestRoom rest = (RestRoom)AbstractDungeon.getCurrRoom();
                    rest.campfireUI.reopen();
                }
            }
        });
    }

    /**
     * Two columns: even indexes sit at x 120 and odd ones at 120 + 934 = 1054.
     */
    public Integer GetFieldX(int indx)
    {
        int x = indx % 2;
        x = 120+(x*934);
        return x;
    }
    /**
     * Rows of two run down the screen: indexes 0 and 1 at y 614, 2 and 3 at 614 - 308 = 306, and 4
     * at -2.
     */
    public Integer GetFieldY(int indx)
    {
        int y = indx / 2;
        y = 614-(y*308);
        return y;
    }
}
