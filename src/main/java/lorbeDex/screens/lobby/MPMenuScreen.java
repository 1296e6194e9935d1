/*
 * Entry screen for multiplayer with two panels, one per connection type. Each panel sets
 * LorbeDexMod.mpType before opening its next screen, and later screens branch on that value,
 * MPHostPresetsScreen for instance in its back button and in Confirm. The back button calls
 * ScreenManager.Close instead of opening a screen, so it goes to screenToOpenOnClose when that is
 * set and otherwise back to the game or menu.
 */
package lorbeDex.screens.lobby;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.steam.SteamLobbyListScreen;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.UIElements;

/**
 * First multiplayer screen, opened from the main menu: Steam lobbies (when Steam runs) or a
 * direct-IP game.
 */
public class MPMenuScreen extends Screen
{
    @Override
    public void init()
    {
        RegisterGenericBG();

        AddIterable(new Clickable(UIElements.steamPanel, 230, 260, 660, 620)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // Set before the lobby list opens, so every later screen of this path sees the
                // Steam type.
                LorbeDexMod.mpType = Integration.MPType.STEAM;
                ScreenManager.Open(SteamLobbyListScreen.class);
            }

            @Override
            public boolean IsClickable()
            {
                // Without a running Steam client the panel cannot be clicked, yet it stays in the
                // iterables, so keyboard navigation still reaches it and its selected line tells
                // why it does nothing.
                return super.IsClickable() && SteamManager.IsInitialized();
            }

            @Override
            public String GetSelectedLine()
            {
                return SteamManager.IsInitialized() ? "STEAM LOBBIES" : "STEAM LOBBIES, Steam is not running";
            }
        });
        frontLayer.Add(new BoxedLabel("STEAM LOBBIES", 230, 260, 660, 620));

        AddIterable(new Clickable(UIElements.pfPanel, 1030, 260, 660, 620)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // Setting PF here makes the host settings screen later start PFServer instead of a
                // Steam lobby, and send its back button to PFConnectingScreen.
                LorbeDexMod.mpType = Integration.MPType.PF;
                ScreenManager.Open(PFConnectingScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "DIRECT IP";
            }
        });
        frontLayer.Add(new BoxedLabel("DIRECT IP", 1030, 260, 660, 620));

        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                ScreenManager.Close();
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Multiplayer menu";
    }
}
