/*
 * Builds a player picker: a background, a title, and, for every slot up to the session cap except
 * this client's own index, a button, a character icon and a name label on a grid whose density
 * follows the cap. Each of those elements recomputes its visibility every frame, and the icon also
 * reloads its image then. Picking a slot sends a resurrect message with that player's real index,
 * closes the screen and marks the room complete, while cancelling closes it and reopens the
 * campfire menu in a rest room.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.rooms.RestRoom;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.client.Quick;
import lorbeDex.network.objets.PlayerGroup;
import lorbeDex.customScreens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

/**
 * Uses the same slot grid as the resurrect screen. Clicking sends "ResurrectPlayer" and closes
 * the screen, and only connected players with HP below 1 are shown.
 */
public class SelectPlayerScreen extends Screen {

    public static boolean hasToBeInRoom = false;

    public void init(){
        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/PreTradingScreenOutlines.png")));

        elementManager.Register(new Label("CHOOSE A PLAYER", 118, 953, 75));

        // Elements shrink as the cap grows, e.g. with a cap of 8 the button becomes 378 by 103,
        // which is 757 and 206 halved and then truncated by intValue.
        Float scale = 1f;

        if(LorbeDexMod.client.data.settings.playerMax > 11)
            scale = 0.277f;
        else if(LorbeDexMod.client.data.settings.playerMax > 5)
            scale = 0.5f;

        // The loop runs over the configured cap rather than over connected players, so slots exist
        // for players who are absent and stay hidden until they are connected with HP below 1.
        for (int i = 0; i < LorbeDexMod.client.data.settings.playerMax; i++) {

            int finalI = i;

            if(i != LorbeDexMod.client.data.clientID) {
                // Position uses the relative index, while the click and the visibility checks use
                // the real index i, which is captured as finalI.
                elementManager.Register(new Clickable(UIElements.largeButton, GetFieldX(PlayerGroup.RealToRelativeIndex(i)), GetFieldY(PlayerGroup.RealToRelativeIndex(i)), Float.valueOf(757 * scale).intValue(), Float.valueOf(206 * scale).intValue()) {
                    public void onClick() {
                        Quick.SendMessage("ResurrectPlayer", finalI);

                        ScreenManager.Close();

                        AbstractDungeon.getCurrRoom().phase = AbstractRoom.RoomPhase.COMPLETE;
                    }

                    public void render(SpriteBatch sb) {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].HP < 1;
                        super.render(sb);
                    }
                });

                elementManager.Register(new Renderable(UIElements.ironcladIcon, GetFieldX(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(49 * scale).intValue(), GetFieldY(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(39 * scale).intValue(), Float.valueOf(135 * scale).intValue(), Float.valueOf(135 * scale).intValue()) {
                    public void render(SpriteBatch sb) {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].HP < 1;
                        // The character string must equal a PlayerClass constant name, or valueOf
                        // throws while rendering.
                        image = CharacterEntity.Get(AbstractPlayer.PlayerClass.valueOf(LorbeDexMod.client.playerGroup.players[finalI].character), false).GetDefaultIcon();
                        super.render(sb);
                    }
                });

                elementManager.Register(new Label("", GetFieldX(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(212 * scale).intValue(), GetFieldY(PlayerGroup.RealToRelativeIndex(i)) + Float.valueOf(67 * scale).intValue(), Float.valueOf(65 * scale).intValue()) {
                    public void render(SpriteBatch sb) {
                        render = LorbeDexMod.client.playerGroup.players[finalI].connected && LorbeDexMod.client.playerGroup.players[finalI].HP < 1;
                        text = LorbeDexMod.client.playerGroup.players[finalI].username;

                        // Blanking the text when hidden means the null check only skips drawing
                        // when the username itself is null.
                        if(!render)
                            text = "";

                        if(text != null)
                            super.render(sb);
                    }
                });

            }

        }

        elementManager.Register(new Clickable(UIElements.cancelButton, 1765, 917, 132, 128) {
            public void onClick() {

                ScreenManager.Close();

                if(AbstractDungeon.getCurrRoom() != null)
                    if(AbstractDungeon.getCurrRoom() instanceof RestRoom)
                        ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
            }
        });
    }

    /**
     * Up to 5 players use 2 columns 934 apart, up to 11 use 4 columns 449 apart, and more use 8
     * columns 230 apart; e.g. index 5 with a cap of 8 gives 5 % 4 = 1, so x = 115 + 449 = 564.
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
     * Rows run downward from 614, 726 or 824 depending on the tier; e.g. with a cap of 8, index 5
     * gives 5 / 4 = 1, so y = 726 - 125 = 601.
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
