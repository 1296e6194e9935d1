package lorbeDex.screens.steam;

import com.codedisaster.steamworks.SteamMatchmaking;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.mixed.InputField;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

/**
 * Name and password of a new Steam lobby. NEXT goes to the host settings (or, when a save is being
 * resumed, creates the lobby at once); the lobby data are then made from lobbyName, lobbyPassword
 * and page.
 */
public class CreateLobbyScreen extends Screen
{
    /**
     * Most members a lobby takes.
     */
    public static final int MAX_LOBBY_MEMBERS = 8;

    /**
     * Lobby list page the new lobby is listed on; the list requests move it on while pages fill.
     */
    public static Integer page = 0;

    public static String lobbyName = "";
    public static String lobbyPassword = "";

    /**
     * Words a lobby name may not contain (lower case), fetched by RefreshLatestBadWords.
     */
    public static final ArrayList<String> badWords = new ArrayList<>();

    public BoxedLabel statusText;

    /**
     * Fetches the online bad-word list (one word a line) in the background. Until it arrives, or
     * when it can't be had, the list stays as it was.
     */
    public static void RefreshLatestBadWords()
    {
        new Thread(() ->
        {
            try
            {
                URL url = new URL(FileLocations.url_badWordsFile);
                ArrayList<String> words = new ArrayList<>();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)))
                {
                    String line;
                    while ((line = in.readLine()) != null)
                    {
                        line = line.trim().toLowerCase(Locale.ROOT);
                        if (!line.isEmpty())
                            words.add(line);
                    }
                }
                synchronized (badWords)
                {
                    badWords.clear();
                    badWords.addAll(words);
                }
                SpireLogger.Log("Received " + words.size() + " bad words.");
            }
            catch (Exception e)
            {
                SpireLogger.Log("Could not get the bad word list due to: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Why a lobby can't have this name, or null when it can.
     */
    public static String CheckLobbyName(String name)
    {
        if (name == null || name.trim().isEmpty())
            return "Enter a lobby name.";
        String lower = name.toLowerCase(Locale.ROOT);
        synchronized (badWords)
        {
            for (String word : badWords)
                if (lower.contains(word))
                    return "The lobby name contains a forbidden word.";
        }
        return null;
    }

    /**
     * Asks Steam for the lobby; onLobbyCreated carries on.
     */
    public static void CreateLobby()
    {
        LorbeDexMod.mpType = Integration.MPType.STEAM;
        SteamManager.matchmaking.createLobby(SteamMatchmaking.LobbyType.Public, MAX_LOBBY_MEMBERS);
    }

    @Override
    public void init()
    {
        RegisterGenericBG();

        frontLayer.Add(new BoxedLabel("CREATE LOBBY", UIElement.GetXFromMiddleWidth(900), 900, 900, 120));

        frontLayer.Add(new BoxedLabel("LOBBY NAME", 160, 700, 500, 100, false, true));
        AddIterable(new InputField(ui.inputfield, 680, 700, 1080, 100)
        {
            @Override
            public void OnTextChange(String newText)
            {
                super.OnTextChange(newText);
                lobbyName = newText;
            }

            @Override
            public String GetSelectedLine()
            {
                return lobbyName.equals("") ? "Enter lobby name" : "Edit lobby name " + lobbyName;
            }

            @Override
            public String GetOnTextChangedLine(String newText)
            {
                return "Entered lobby name: " + newText;
            }
        }.FilterAddLetters().FilterAddNumerical().FilterAdd(' ', '-', '_', '!', '?', '\'').SetCharLimit(30).SetText(lobbyName));

        frontLayer.Add(new BoxedLabel("PASSWORD", 160, 550, 500, 100, false, true));
        AddIterable(new InputField(ui.inputfield, 680, 550, 1080, 100)
        {
            @Override
            public void OnTextChange(String newText)
            {
                super.OnTextChange(newText);
                lobbyPassword = newText;
            }

            @Override
            public String GetSelectedLine()
            {
                return lobbyPassword.equals("") ? "Enter lobby password, empty for none" : "Edit lobby password " + lobbyPassword;
            }

            @Override
            public String GetOnTextChangedLine(String newText)
            {
                return "Entered lobby password: " + newText;
            }
        }.FilterAddLetters().FilterAddNumerical().SetCharLimit(20).SetText(lobbyPassword));

        statusText = new BoxedLabel("", 160, 380, 1600, 90);
        frontLayer.Add(statusText);

        AddIterable(new Clickable(ui.button_small_decline, 45, 25, 140, 140)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                SpireVariables.loadedSave = null;
                ScreenManager.Open(SteamLobbyListScreen.class);
            }

            @Override
            public String GetSelectedLine()
            {
                return "CANCEL";
            }
        });

        AddIterable(new Clickable(ui.button_large, 1400, 30, 462, 125)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                Next();
            }

            @Override
            public String GetSelectedLine()
            {
                return "NEXT";
            }
        });
        frontLayer.Add(new BoxedLabel("NEXT", 1400, 30, 462, 125));
    }

    /**
     * Refuses a bad name; otherwise goes on to the host settings, or creates the lobby of a resumed
     * save.
     */
    public void Next()
    {
        String problem = CheckLobbyName(lobbyName);
        if (problem != null)
        {
            statusText.SetText(problem);
            Say(problem);
            return;
        }

        if (SpireVariables.loadedSave != null)
        {
            statusText.SetText("Creating lobby...");
            CreateLobby();
        }
        else
        {
            ScreenManager.Open(MPHostPresetsScreen.class);
        }
    }

    @Override
    public String GetOnScreenOpenLine()
    {
        return "Create lobby screen";
    }
}
