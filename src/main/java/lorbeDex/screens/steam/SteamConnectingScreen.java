/*
 * A waiting screen with one message label and a BACK button. PrintFinalMessage replaces the
 * "Connecting..." text with a final result and also speaks it. BACK calls ResetMod(false, false)
 * and then opens the Steam lobby list.
 */
package lorbeDex.screens.steam;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;

/**
 * Shown while joining a Steam lobby; a failed join leaves its reason and the way back to the list.
 */
public class SteamConnectingScreen extends Screen
{
    public BoxedLabel message;

    @Override
    public void init()
    {
        RegisterGenericBG();
        message = new BoxedLabel("Connecting...", UIElement.GetXFromMiddleWidth(1400), 480, 1400, 150);
        frontLayer.Add(message);
        AddBackButton();
    }

    private void AddBackButton()
    {
        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // Called before the lobby list opens, so the list starts from the reset
                // multiplayer state.
                SpireHelp.Multiplayer.ResetMod(false, false);
                ScreenManager.Open(SteamLobbyListScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });
    }

    /**
     * Writes the text to the label and passes the same text to Say, so the shown and spoken
     * messages match.
     */
    public void PrintFinalMessage(String text)
    {
        message.SetText(text);
        Say(text);
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Connecting to lobby";
    }
}
