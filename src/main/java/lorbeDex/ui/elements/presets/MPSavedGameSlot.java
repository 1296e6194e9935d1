/*
 * One row of the host's saved-game list for a MultiplayerGameSave. Clicking the wide background
 * loads the save, and the delete button removes it only on a second click. A mod-mismatch icon is
 * built only when the save's mod list does not match, and its message is drawn only while that
 * icon is hovered, as tracked by errHovered. The ascension text and icon are built only for an
 * ascension level above zero, which is why render and update check err and ascensionText for null
 * before using them.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.text.SimpleDateFormat;
import java.util.Date;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.HostSavePickerScreen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

public class MPSavedGameSlot extends UIElement {
    public MultiplayerGameSave save;

    public Clickable bg;

    public Clickable err; public Renderable errMsg; public boolean errHovered;
    public Renderable charIcon;
    public BoxedLabel savedTime;

    public Clickable deleteIcon;

    public Renderable ascensionIcon;
    public BoxedLabel ascensionText;

    /**
     * Set by the first click on the delete button; nothing in this class clears it, so once it is
     * armed the next click deletes the save.
     */
    private boolean toDelete;

    public MPSavedGameSlot(MultiplayerGameSave saveIn, Integer xPos, Integer yPos) {
        save = saveIn;
        toDelete = false;

        bg = new Clickable(Screen.ui.button_large, xPos, yPos, 1323, 118) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                
                // The whole stored save object is passed on to be loaded, with true as the second
                // argument.
                SpireHelp.Saves.LoadSave(MPSavedGameSlot.this.save, true);
            }

            @Override
            public String GetSelectedLine() {
                // Builds the description used when the row is selected; saveTime is read as epoch
                // milliseconds and formatted as day/month/year with 24-hour time in the JVM
                // default time zone.
                return "LOAD SAVE of ID " + MPSavedGameSlot.this.save.mpData.gameID + " that was started on " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(MPSavedGameSlot.this.save.saveTime)) + " with the character " + MPSavedGameSlot.this.save.playerMPData.playerClass.name();
            }

            @Override
            public String GetInteractLine() {
                return null;
            }
        };

        errHovered = false;
        // The error icon exists only on a mod-list mismatch; otherwise err and errMsg stay null.
        if (!SpireHelp.Mods.ModlistMatch(saveIn.modInfos, true)) {
            err = new Clickable(UIElements.errIcon, xPos + 1196, yPos + 16) {
                @Override
                public void OnHovered(boolean mouseDown) {
                    super.OnHovered(mouseDown);
                    MPSavedGameSlot.this.errHovered = true;
                }
                @Override
                public void OnUnhovered() {
                    super.OnUnhovered();
                    MPSavedGameSlot.this.errHovered = false;
                }
            };
            // The message is anchored to the error icon, 81 pixels above it.
            errMsg = new Renderable(UIElements.errMsg_MV, err.x, err.y + 81) {
                @Override
                public void render(SpriteBatch sb) {
                    super.render(sb);
                }
            };
        }

        // Uses the character's white special icon tinted to the current UI text color, so it
        // matches the row's text.
        charIcon = new Renderable(CharacterEntity.Get(saveIn.playerMPData.playerClass, false).GetWhiteSpecialIcon(), xPos + 51, yPos + 18, 88, 88).setColor(Screen.ui.getTextColor());
        savedTime = new BoxedLabel(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(saveIn.saveTime)), xPos + 117, yPos, 770, bg.height);
        // At ascension 0 neither ascensionText nor ascensionIcon is created, and above 0 both are,
        // so render and update check only ascensionText.
        if (save.mpData.settings.ascensionLevel > 0) {
            ascensionText = new BoxedLabel(save.mpData.settings.ascensionLevel.toString(), xPos + 943, yPos + 23, 134, 80);
            ascensionIcon = new Renderable(UIElements.ascensionIcon, xPos + 1050, yPos + 21, 80, 80);
        }
        // The null check covers a HELL-preset save at ascension 0, where there is no icon to swap.
        if (save.mpData.settings.preset == GameSettings.Presets.HELL && ascensionIcon != null) {
            ascensionIcon.image = UIElements.ascensionHellIcon;
        }

        deleteIcon = new Clickable(Screen.ui.button_small_delete, xPos + 1347, yPos - 6, 131, 131) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();

                // The first click only arms deletion and swaps in the confirm image. The second
                // click deletes the save and recomputes SpireVariables.compatibleSaves before
                // reopening HostSavePickerScreen, so the list is refreshed before the screen
                // opens.
                if (!MPSavedGameSlot.this.toDelete) {
                    MPSavedGameSlot.this.toDelete = true;
                    image = Screen.ui.button_small_delete_confirm;
                } else {
                    MPSavedGameSlot.this.save.Delete();
                    SpireVariables.compatibleSaves = MultiplayerGameSave.GetAllCompatibleSaves();
                    ScreenManager.Open(HostSavePickerScreen.class);
                }
            }
        };
    }

    @Override
    public void render(SpriteBatch sb) {
        bg.render(sb);
        if (err != null) {
            err.render(sb);
            if (errHovered) {
                errMsg.render(sb);
            }
        }
        charIcon.render(sb);
        savedTime.render(sb);
        deleteIcon.render(sb);
        if (ascensionText != null) {
            ascensionText.render(sb);
            ascensionIcon.render(sb);
        }
    }

    @Override
    public void update() {
        bg.update();
        if (err != null) {
            err.update();
            if (errHovered) {
                errMsg.update();
            }
        }
        charIcon.update();
        savedTime.update();
        deleteIcon.update();
        if (ascensionText != null) {
            ascensionText.update();
            ascensionIcon.update();
        }
    }

    @Override
    public void OnKCSelected(boolean newValue) {
        super.OnKCSelected(newValue);
        bg.OnKCSelected(newValue);
    }

    @Override
    public void OnKCInteracted() {
        // Interaction goes only to the background button, and only when it reports itself
        // clickable; the delete button is not triggered through this path.
        if (bg.IsClickable()) {
            bg.onLeftClick();
        }
    }
}
