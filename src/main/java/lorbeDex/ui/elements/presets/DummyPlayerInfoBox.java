/*
 * Builds a preview of the in-game player info panel styled by a Nameplate. SetNameplate rebuilds
 * every child element, and render draws them back to front starting with the background. Only the
 * background receives update, so it is the only part that reacts to input. SetNameplate lays the
 * children out around origin 0,0, so calling it after move puts the panel back at the origin until
 * move is called again.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireLogger;

public class DummyPlayerInfoBox {
    Clickable background;
    Renderable playerIMG;
    Label playerName;
    Renderable HPIcon;
    Renderable blockIcon;
    Label HPamt;
    Label blockAmt;

    Color nColor;

    public DummyPlayerInfoBox(Nameplate nameplate) {
        SetNameplate(nameplate);
    }

    public void SetNameplate(Nameplate nameplate) {
        SpireLogger.Log(nameplate.id);
        // The 632x174 background is the panel's frame; every child offset below is measured from
        // its lower-left corner and is repeated in move.
        background = new Clickable(nameplate.gameImage, nameplate.gameSelectedImage, 0, 0, 632, 174);
        Texture nplateImg;
        // The icon texture is always taken from the IRONCLAD character entity, whichever character
        // is playing; only the icon name changes.
        if (nameplate.iconColor == null) {
            // Load the nameplate's own icon if no icon color is set
            nplateImg = CharacterEntity.Get(AbstractPlayer.PlayerClass.IRONCLAD, false).GetNameplateIcon(nameplate.id);
        } else {
            // If iconColor is set, load generic white icon since recoloring will be done in the setColor below.
            nplateImg = CharacterEntity.Get(AbstractPlayer.PlayerClass.IRONCLAD, false).GetNameplateIcon("white");
        }
        
        playerIMG = new Renderable(nplateImg, 34, 30, 126, 126);
        // The name shown is the local player's name, not anything stored in the nameplate.
        playerName = new Label(CardCrawlGame.playerName , 192, 100, 30);
        playerName.color = nameplate.textColor;
        HPIcon = new Renderable(nameplate.hpIcon, 192, 30, 56, 56);
        blockIcon = new Renderable(nameplate.blockIcon, 396, 30, 56, 56);
        // The HP and block labels show the fixed text "16" and "06" in the nameplate's text color,
        // whatever player is shown.
        HPamt = new Label("16", 254, 40, 40);
        HPamt.color = nameplate.textColor;
        blockAmt = new Label("06", 462, 40, 40);
        blockAmt.color = nameplate.textColor;

        if (nameplate.iconColor == null) {
            // Just show the icon as usual if no colorings
            playerIMG.setColor(Color.WHITE);
        } else {
            // Show the generic white icon in the iconColor variable
            playerIMG.setColor(nameplate.iconColor);
        }
    }

    public void render(SpriteBatch sb) {
        background.render(sb);
        playerIMG.render(sb);
        playerName.render(sb);
        HPIcon.render(sb);
        blockIcon.render(sb);
        HPamt.render(sb);
        blockAmt.render(sb);
    }

    public void update() {
        background.update();

    }

    public void move(Integer xPos, Integer yPos) {
        background.move(xPos, yPos);
        // Each offset equals the one used in SetNameplate, so move(100, 50) puts the icon at
        // 134,80 and the name at 292,150; changing a layout value means changing it in both
        // places.
        playerIMG.move(xPos + 34, yPos + 30);
        playerName.move(xPos + 192, yPos + 100);
        HPIcon.move(xPos + 192, yPos + 30);
        blockIcon.move(xPos + 396, yPos + 30);
        HPamt.move(xPos + 254, yPos + 40);
        blockAmt.move(xPos + 462, yPos + 40);
    }
}
