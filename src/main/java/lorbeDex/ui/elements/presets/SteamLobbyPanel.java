/*
 * Draws one joinable Steam lobby as a row 1370 wide and 100 high, built from a clickable
 * background, three text columns and up to two icons, all placed at fixed offsets from the row's x
 * and y. The constructor reads the lobby metadata once, so a row shows the lobby as it was when
 * the row was built. A mouse click and a keyboard or controller confirm both end in Join. Join
 * sends a lobby with a password through the password screen and joins any other at once.
 */
package lorbeDex.ui.elements.presets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.steam.SteamLobby;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.steam.SteamPasswordScreen;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

/**
 * One row of the Steam lobby list: name, preset and version, a lock when it has a password and an
 * error mark when its mods differ. Clicking joins it (asking for the password first). Event
 * (special) lobbies are drawn in gold.
 */
public class SteamLobbyPanel extends UIElement
{
    public static final int WIDTH = 1370;
    public static final int HEIGHT = 100;

    public SteamLobby lobby;
    public boolean special;

    public Clickable bg;
    public BoxedLabel nameText;
    public BoxedLabel presetText;
    public BoxedLabel versionText;
    public Renderable lockIcon;
    public Renderable errIcon;

    public SteamLobbyPanel(SteamLobby lobby, int x, int y, boolean special)
    {
        this.lobby = lobby;
        this.special = special;

        // The row's click first runs the Clickable's own left-click handling and only then tries
        // to join.
        bg = new Clickable(Screen.ui.button_large, x, y, WIDTH, HEIGHT)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Join();
            }
        };
        if (special)
            bg.setColor(Color.GOLD);

        // Columns from the row's x: name 30 to 730, preset 760 to 1020, version 1030 to 1210. The
        // name is left-aligned and vertically centred; preset and version are centred both ways.
        nameText = new BoxedLabel(lobby.metadata.name, x + 30, y, 700, HEIGHT, false, true);
        // A missing preset or version is shown as empty text, so these columns stay blank instead
        // of throwing.
        presetText = new BoxedLabel(lobby.metadata.gamePreset == null ? "" : lobby.metadata.gamePreset.name(), x + 760, y, 260, HEIGHT);
        versionText = new BoxedLabel(lobby.metadata.version == null ? "" : lobby.metadata.version.toFullString(), x + 1030, y, 180, HEIGHT);
        // Only a known version that differs from the running mod's version is marked red; a
        // missing version keeps the default text colour.
        if (lobby.metadata.version != null && !lobby.metadata.version.equals(LorbeDexMod.version))
            versionText.SetColour(Color.RED);

        // An empty password means the lobby is open. Both icons are 60 square at y + 20, centred
        // in the 100 high row; the lock sits at x 1290 to 1350, the error mark at 1220 to 1280.
        if (!lobby.metadata.password.equals(""))
            lockIcon = new Renderable(UIElements.lockIcon, x + WIDTH - 80, y + 20, 60, 60);
        if (!SpireHelp.Mods.AdvModlistMatch(lobby.metadata.modlist))
            errIcon = new Renderable(UIElements.errIcon, x + WIDTH - 150, y + 20, 60, 60);
    }

    /**
     * A lobby with a password opens the password screen; any other is joined at once.
     */
    public void Join()
    {
        if (!lobby.metadata.password.equals(""))
        {
            // Both statics are set before the screen is opened, so they are already in place
            // whenever that screen reads them.
            SteamPasswordScreen.lobbyID = lobby.lobbyID;
            SteamPasswordScreen.password = lobby.metadata.password;
            ScreenManager.Open(SteamPasswordScreen.class);
        }
        else
        {
            SteamManager.JoinLobby(lobby.lobbyID);
        }
    }

    @Override
    public void update()
    {
        // Only the background needs updating; the labels' update does nothing.
        bg.update();
    }

    @Override
    public void render(SpriteBatch sb)
    {
        // The background is drawn first so the labels and icons appear on top of it.
        bg.render(sb);
        nameText.render(sb);
        presetText.render(sb);
        versionText.render(sb);
        if (lockIcon != null)
            lockIcon.render(sb);
        if (errIcon != null)
            errIcon.render(sb);
    }

    @Override
    public void OnKCSelected(boolean selected)
    {
        super.OnKCSelected(selected);
        // The selection highlight is passed on to the background, which draws it.
        bg.OnKCSelected(selected);
    }

    @Override
    public void OnKCInteracted()
    {
        // Confirm joins directly instead of going through the background's click.
        Join();
    }

    @Override
    public String GetSelectedLine()
    {
        // For a lobby named Alpha with a password and a preset P, this reads "Lobby Alpha, with
        // password, preset P".
        return "Lobby " + lobby.metadata.name + (lobby.metadata.password.equals("") ? "" : ", with password") + (lobby.metadata.gamePreset == null ? "" : ", preset " + lobby.metadata.gamePreset.name());
    }
}
