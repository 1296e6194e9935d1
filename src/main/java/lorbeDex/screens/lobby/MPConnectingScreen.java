package lorbeDex.screens.lobby;

import java.util.ArrayList;

import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;

/**
 * Connection status of the dedicated-server client: the server's game id and mod list as it sent
 * them, and its refusals (full, game in progress).
 */
public class MPConnectingScreen extends Screen
{
    public static Long gameID;
    public static ArrayList<String> modList;

    public BoxedLabel message;

    @Override
    public void init()
    {
        RegisterGenericBG();
        message = new BoxedLabel("Connecting...", UIElement.GetXFromMiddleWidth(1400), 480, 1400, 150);
        frontLayer.Add(message);

        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                ScreenManager.Open(MPMenuScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });
    }

    public void PrintMessage(String text)
    {
        message.SetText(text);
        Say(text);
    }
}
