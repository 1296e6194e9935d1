/*
 * Defines an unlockable nameplate style: a text color, an optional icon tint, and textures loaded
 * at construction from a folder named by its id. If the folder holds background.png, that single
 * texture serves all four lobby and game states and background_dead.png serves the dead state;
 * otherwise five separate files are loaded. Static helpers look nameplates up in
 * UIElements.Nameplates.nameplates and filter that list by ownership.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.helpers.ImageMaster;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.util.UIElements;

public class Nameplate extends Unlockable {
    public Texture lobbyImage;
    public Texture lobbySelectedImage;
    public Texture gameImage;
    public Texture gameSelectedImage;
    public Texture gameDeadImage;
    public Texture hpIcon;
    public Texture blockIcon;
    public Texture goldIcon;
    public Color textColor;
    /**
     * Null unless the four-argument constructor is used; while it is null, DummyPlayerInfoBox
     * shows the nameplate's own icon instead of a tinted white one.
     */
    public Color iconColor;

    public Nameplate(String folderName, Color textColor, UnlockMethod unlockMethod) {
        super(folderName, unlockMethod);
        String folderLoc = "lorbeDexResources/images/ui/nameplates/" + folderName + "/";

        // The id is the folder name, and FromName and the unlock store calls match on this value.
        id = folderName;

        if (isSingleImage(folderLoc)) {
            Texture background = ImageMaster.loadImage(folderLoc + "background.png");
            lobbyImage = background;
            lobbySelectedImage = background;
            gameImage = background;
            gameSelectedImage = background;
            gameDeadImage = ImageMaster.loadImage(folderLoc + "background_dead.png");
        } else {
            lobbyImage = ImageMaster.loadImage(folderLoc + "lobby.png");
            lobbySelectedImage = ImageMaster.loadImage(folderLoc + "lobbySelected.png");
            gameImage = ImageMaster.loadImage(folderLoc + "game.png");
            gameSelectedImage = ImageMaster.loadImage(folderLoc + "gameSelected.png");
            gameDeadImage = ImageMaster.loadImage(folderLoc + "gameDead.png");
        }

        // The HP, block and gold icons are loaded from the folder in both layouts.
        hpIcon = ImageMaster.loadImage(folderLoc + "hpIcon.png");
        blockIcon = ImageMaster.loadImage(folderLoc + "blockIcon.png");
        goldIcon = ImageMaster.loadImage(folderLoc + "goldIcon.png");
        this.textColor = textColor;

    }

    public Nameplate(String folderName, Color textColor, Color iconColor, UnlockMethod unlockMethod) {
        this(folderName, textColor, unlockMethod);
        this.iconColor = iconColor;
    }
   private boolean isSingleImage(String folderLoc) {

       return Gdx.files.internal(folderLoc + "background.png").exists();
   }

    /**
     * Linear search by id; an unknown name returns the first registered nameplate rather than
     * null, so FromName("missing") yields nameplates.get(0).
     */
    public static Nameplate FromName(String name) {
        for (Nameplate n : UIElements.Nameplates.nameplates) {
            if (n.id.equals(name)) {
                return n;
            }
        }

        return UIElements.Nameplates.nameplates.get(0);
    }

    public boolean Unlock() {
        // An already-owned nameplate returns false without calling the unlock store; otherwise the
        // store's result is returned.
        if (!Owned()) {
            return LorbeDexMod.unlocks.UnlockNameplate(id);
        }

        return false;
    }

    @Override
    public boolean HasUnlocked() {
        return LorbeDexMod.unlocks.HasNameplate(this);
    }

    public static ArrayList<Nameplate> GetOwnedNameplates() {
        ArrayList<Nameplate> toReturn = new ArrayList<>();

        // The result keeps the registry's order, and a nameplate that is not owned is left out.
        for(Nameplate n : UIElements.Nameplates.nameplates) {
            if (n.Owned()) {
                toReturn.add(n);
            }
        }

        return toReturn;
    }
}
