package lorbeDex.screens.lobby;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.customScreens.lobby.postSettings.MPHPSS_Player;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.PF.PFServer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.GameSettingsSave;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.settings.GameSettingsScreen;
import lorbeDex.screens.lobby.settings.MPSettingsScreen;
import lorbeDex.screens.lobby.settings.MonsterSettingsScreen;
import lorbeDex.screens.lobby.settings.ResurrectScreen;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.presets.HostPresetBox;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * Host settings before a game: five tabs of settings (game, multiplayer, monster, resurrect, player) on
 * the left, the presets that fill them on the right. The settings are loaded from and saved to
 * GameSettingsSave. CONFIRM creates the Steam lobby or starts the direct-IP server; LOAD SAVE
 * picks a saved game instead.
 */
public class MPHostPresetsScreen extends Screen
{
    /**
     * The settings being edited; the session starts with them.
     */
    public static GameSettings settings;

    public Screen[] tabs;
    public int currentTab = 0;

    public MPHostPresetsScreen()
    {
    }

    @Override
    public void init()
    {
        settings = new GameSettingsSave().Load();

        RegisterGenericBG();

        tabs = new Screen[]{new GameSettingsScreen(), new MPSettingsScreen(), new MonsterSettingsScreen(), new ResurrectScreen(), new MPHPSS_Player()};
        for (Screen tab : tabs)
            tab.open();

        // Tab buttons across the top right, three to a row (two rows stay above the Downfall map
        // toggle at y 830).
        for (int i = 0; i < tabs.length; i++)
        {
            final int index = i;
            int x = 1230 + (i % 3) * 220;
            int y = 990 - (i / 3) * 80;
            AddIterable(new Clickable(ui.button_large, x, y, 210, 70)
            {
                @Override
                public void onLeftClick()
                {
                    super.onLeftClick();
                    SelectTab(index);
                }

                @Override
                public boolean IsClickable()
                {
                    return super.IsClickable() && currentTab != index;
                }

                @Override
                public String GetSelectedLine()
                {
                    return tabs[index].GetName() + " settings tab";
                }
            });
            frontLayer.Add(new BoxedLabel(tabs[i].GetName(), x, y, 210, 70));
        }

        // Presets down the right side.
        int presetY = 640;
        for (GameSettings.Presets preset : GameSettings.Presets.values())
        {
            AddIterable(new HostPresetBox(1230, presetY, preset)
            {
                @Override
                public void OnClick()
                {
                    settings.SetValues(preset);
                    // The rows show the values of the settings object, so they are rebuilt.
                    SelectTab(currentTab);
                }

                @Override
                public String GetSelectedLine()
                {
                    return "Preset " + preset.name();
                }
            });
            presetY -= 150;
        }

        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                ScreenManager.Open(LorbeDexMod.mpType == Integration.MPType.STEAM ? CreateLobbyScreen.class : PFConnectingScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });

        AddIterable(new Clickable(ui.button_large, 560, 25, 500, 110)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                ScreenManager.Open(HostSavePickerScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "LOAD SAVE";
            }
        });
        frontLayer.Add(new BoxedLabel("LOAD SAVE", 560, 25, 500, 110));

        AddIterable(new Clickable(ui.button_large, 1370, 25, 500, 110)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Confirm();
            }

            @Override
            public String GetSelectedLine()
            {
                return "CONFIRM";
            }
        });
        frontLayer.Add(new BoxedLabel("CONFIRM", 1370, 25, 500, 110));

        SelectTab(currentTab);
    }

    /**
     * Shows a tab, built anew from the current settings.
     */
    public void SelectTab(int index)
    {
        currentTab = index;
        tabs[index].open();
    }

    /**
     * Saves the settings as the host's preference and starts the session with them.
     */
    public void Confirm()
    {
        SaveSettings();

        if (LorbeDexMod.mpType == Integration.MPType.STEAM)
        {
            CreateLobbyScreen.CreateLobby();
            return;
        }

        P2PManager.Init(settings);
        P2PManager.integration = new PFServer();
        if (LorbeDexMod.isConnected)
        {
            // The host's own client is the server's first connection, id 0.
            Integration.clientID = 0;
            P2PManager.AddPlayer(new PFPlayer(0));
            ScreenManager.Open(MPLobbyScreen.class);
        }
    }

    public void SaveSettings()
    {
        new GameSettingsSave().Save(settings);
    }

    @Override
    public void UpdateIterables()
    {
        ArrayList<UIElement> rows = tabs[currentTab].GetIterables();
        for (UIElement e : new ArrayList<>(rows))
            if (rows.contains(e))
                e.update();
        super.UpdateIterables();
    }

    @Override
    public void RenderIterables(SpriteBatch sb)
    {
        for (UIElement e : tabs[currentTab].GetIterables())
            e.render(sb);
        super.RenderIterables(sb);
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Host settings";
    }
}
