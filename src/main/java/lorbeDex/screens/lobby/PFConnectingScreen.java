/*
 * Direct-IP connection screen with a host column and a join column. Each input field writes its
 * text into LorbeDexMod.HostPort, IP or ConnectPort on every change, so Host and Join read those
 * fields, not the widgets, and the values are there again when the screen reopens. Host only
 * checks the port and moves on to MPHostPresetsScreen. Join checks its input, creates a PFClient
 * and looks at LorbeDexMod.isConnected at once. PrintFinalMessage, AskForModMatch and DeclineMods
 * each empty the whole screen through ClearForMessage and put up a smaller view.
 */
package lorbeDex.screens.lobby;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.PF.PFClient;
import lorbeDex.saves.objects.JSON.PFPresetSave;
import lorbeDex.saves.objects.MultiplayerGameSave;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

/**
 * Direct-IP game: host on a port, or join a host by IP and port. The fields are kept in
 * LorbeDexMod.IP/HostPort/ConnectPort and saved with PFPresetSave when used. After a join the
 * screen shows how the connection goes (server full, mod mismatch).
 */
public class PFConnectingScreen extends Screen
{
    public InputField ipField;
    public InputField hostPortField;
    public InputField connectPortField;

    /**
     * One line telling what happens (connecting, refused input, server answers).
     */
    public BoxedLabel statusText;

    @Override
    public void init()
    {
        RegisterGenericBG();

        // HOST column
        frontLayer.Add(new BoxedLabel("HOST A GAME", 160, 800, 700, 100));
        frontLayer.Add(new BoxedLabel("PORT", 160, 650, 200, 90, false, true));
        // The field takes only digits, at most five, which is the same length limit IsPortValid
        // uses.
        hostPortField = new InputField(ui.inputfield, 370, 650, 490, 90)
        {
            @Override
            public void OnTextChange(String newText)
            {
                super.OnTextChange(newText);
                LorbeDexMod.HostPort = newText;
            }

            @Override
            public String GetSelectedLine()
            {
                return "Port to host on: " + LorbeDexMod.HostPort;
            }
        }.FilterAddNumerical().SetCharLimit(5).SetText(LorbeDexMod.HostPort);
        AddIterable(hostPortField);

        AddIterable(new Clickable(ui.button_large, 160, 480, 700, 110)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Host();
            }

            @Override
            public String GetSelectedLine()
            {
                return "HOST";
            }
        });
        frontLayer.Add(new BoxedLabel("HOST", 160, 480, 700, 110));

        // JOIN column
        frontLayer.Add(new BoxedLabel("JOIN A GAME", 1060, 800, 700, 100));
        frontLayer.Add(new BoxedLabel("IP", 1060, 650, 200, 90, false, true));
        // Accepts digits, letters, dots and hyphens up to 64 characters, so a host name can be
        // typed as well as a dotted address.
        ipField = new InputField(ui.inputfield, 1270, 650, 490, 90)
        {
            @Override
            public void OnTextChange(String newText)
            {
                super.OnTextChange(newText);
                LorbeDexMod.IP = newText;
            }

            @Override
            public String GetSelectedLine()
            {
                return "IP to join: " + LorbeDexMod.IP;
            }
        }.FilterAddNumerical().FilterAddLetters().FilterAdd('.', '-').SetCharLimit(64).SetText(LorbeDexMod.IP);
        AddIterable(ipField);

        frontLayer.Add(new BoxedLabel("PORT", 1060, 540, 200, 90, false, true));
        connectPortField = new InputField(ui.inputfield, 1270, 540, 490, 90)
        {
            @Override
            public void OnTextChange(String newText)
            {
                super.OnTextChange(newText);
                LorbeDexMod.ConnectPort = newText;
            }

            @Override
            public String GetSelectedLine()
            {
                return "Port to join: " + LorbeDexMod.ConnectPort;
            }
        }.FilterAddNumerical().SetCharLimit(5).SetText(LorbeDexMod.ConnectPort);
        AddIterable(connectPortField);

        AddIterable(new Clickable(ui.button_large, 1060, 370, 700, 110)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Join();
            }

            @Override
            public String GetSelectedLine()
            {
                return "JOIN";
            }
        });
        frontLayer.Add(new BoxedLabel("JOIN", 1060, 370, 700, 110));

        // Starts empty; SetStatus fills it and reads it out.
        statusText = new BoxedLabel("", 160, 220, 1600, 90);
        frontLayer.Add(statusText);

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
                // Only when an integration exists, from a join that got this far, is it reset
                // before going back to the menu; a screen where nothing was started leaves the mod
                // as it is.
                if (P2PManager.integration != null)
                    SpireHelp.Multiplayer.ResetMod(false);
                ScreenManager.Open(MPMenuScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "BACK";
            }
        });
    }

    /**
     * A port is digits only, not empty, and at most 65535.
     */
    public static boolean IsPortValid(String port)
    {
        // Length and digit checks come before parsing, so parseInt only ever sees one to five
        // digits and cannot throw: "70000" passes them but fails the bound below, and "abc" stops
        // at the loop.
        if (port == null || port.isEmpty() || port.length() > 5)
            return false;
        for (char c : port.toCharArray())
            if (c < '0' || c > '9')
                return false;
        // Leading zeros are allowed: "00080" parses to 80 and is accepted.
        return Integer.parseInt(port) <= 65535;
    }

    private void SavePreset()
    {
        // All three fields are stored together, whichever button was used, so both columns keep
        // their values.
        PFPresetSave save = new PFPresetSave();
        save.IP = LorbeDexMod.IP;
        save.hostPort = LorbeDexMod.HostPort;
        save.connectPort = LorbeDexMod.ConnectPort;
        save.Save();
    }

    /**
     * Goes to the host settings; the server starts when they are confirmed.
     */
    public void Host()
    {
        // An invalid port returns before the preset is saved or mpType changes.
        if (!IsPortValid(LorbeDexMod.HostPort))
        {
            SetStatus("Enter a port (0-65535) to host on.");
            return;
        }
        SavePreset();
        // MPHostPresetsScreen branches on mpType in Confirm and in its back button, so it must be
        // PF before that screen opens.
        LorbeDexMod.mpType = Integration.MPType.PF;
        ScreenManager.Open(MPHostPresetsScreen.class);
    }

    /**
     * Connects to the host; the server's answers (PFMessageAnalyzer) carry on from there.
     */
    public void Join()
    {
        // Only emptiness is checked here; whether the address can be reached shows in the
        // connection attempt below.
        if (LorbeDexMod.IP.isEmpty())
        {
            SetStatus("Enter the IP of the host.");
            return;
        }
        if (!IsPortValid(LorbeDexMod.ConnectPort))
        {
            SetStatus("Enter the port (0-65535) of the host.");
            return;
        }
        SavePreset();
        LorbeDexMod.mpType = Integration.MPType.PF;
        // The server's register answer resumes an own save with the same game id.
        SpireVariables.compatibleSaves = MultiplayerGameSave.GetAllCompatibleSaves();

        // isConnected is read right after the client is created, so Join relies on that flag
        // already being set when the constructor returns.
        P2PManager.integration = new PFClient(false);
        if (!LorbeDexMod.isConnected)
        {
            // The failed attempt is undone before the screen turns into the final message, which
            // offers only the way back.
            SpireHelp.Multiplayer.ResetMod(false);
            PrintFinalMessage("Could not connect to " + LorbeDexMod.IP + ":" + LorbeDexMod.ConnectPort + ".");
            return;
        }
        // On success only the status line changes; the screen then waits for the server's answers.
        SetStatus("Connecting to " + LorbeDexMod.IP + ":" + LorbeDexMod.ConnectPort + "...");
    }

    public void SetStatus(String message)
    {
        statusText.SetText(message);
        Say(message);
    }

    /**
     * The attempt is over: shows why, with only the way back left.
     */
    public void PrintFinalMessage(String message)
    {
        // The fields, buttons and status line all go; the message gets its own larger label and
        // only the back button returns.
        ClearForMessage();
        frontLayer.Add(new BoxedLabel(message, 160, 480, 1600, 200));
        AddBackButton();
        Say(message);
    }

    /**
     * The host runs other mods: asks whether to join anyway.
     */
    public void AskForModMatch()
    {
        ClearForMessage();
        // The question is shown as an image on the back layer and spoken through Say at the end of
        // this method.
        backLayer.Add(new Renderable(UIElements.TextImages.modMismatchAsk, 360, 400, 1200, 500));

        AddIterable(new Clickable(ui.button_large, 360, 220, 560, 110)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // The two choice buttons are removed right after the accept is sent, so this view
                // can send only one answer.
                P2PManager.SendDataToServer(new NetworkMessage(P2PRequests.PF.modMismatch_accept));
                ClearForMessage();
                frontLayer.Add(new BoxedLabel("Joining...", 160, 480, 1600, 200));
                AddBackButton();
            }

            @Override
            public String GetSelectedLine()
            {
                return "JOIN ANYWAY";
            }
        });
        frontLayer.Add(new BoxedLabel("JOIN ANYWAY", 360, 220, 560, 110));

        AddIterable(new Clickable(ui.button_large, 1000, 220, 560, 110)
        {
            @Override
            public void onLeftClick()
            {
                // Unlike JOIN ANYWAY, this leaves the view as it is; it changes only when the
                // server's reply arrives.
                super.onLeftClick();
                // The server answers with its mod list (PF.DC_ModMismatch), which shows the difference.
                P2PManager.SendDataToServer(new NetworkMessage(P2PRequests.PF.modMismatch_decline));
            }

            @Override
            public String GetSelectedLine()
            {
                return "DECLINE";
            }
        });
        frontLayer.Add(new BoxedLabel("DECLINE", 1000, 220, 560, 110));

        Say("The host's mods differ from yours. Join anyway?");
    }

    /**
     * The host refused the different mods.
     */
    public void DeclineMods()
    {
        // Same layout as a final message, but the text comes from an image instead of a label.
        ClearForMessage();
        backLayer.Add(new Renderable(UIElements.TextImages.modMismatchDecline, 360, 400, 1200, 500));
        AddBackButton();
        Say("The host declined your mods.");
    }

    private void ClearForMessage()
    {
        // The existing managers are emptied instead of replaced as open does. selectedIndex is
        // reset because an old index would point into the emptied list, and the background is
        // added again because the back layer was cleared with the rest.
        frontLayer.elements.clear();
        backLayer.elements.clear();
        iterables.clear();
        selectedIndex = -1;
        RegisterGenericBG();
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Direct IP screen";
    }
}
