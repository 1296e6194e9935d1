package lorbeDex.util;

import com.badlogic.gdx.Gdx;

/**
 * Every folder, file and web address the mod reads. Folders live under the working directory
 * (Gdx local files), so two copies started from their own folders keep their own files. Web
 * addresses are built from the setting lorbedex.web (system property) or LORBEDEX_WEB
 * (environment), default http://127.0.0.1:8765/.
 */
public class FileLocations
{
    public static final String DEFAULT_WEB = "http://127.0.0.1:8765/";

    public static String baseFolder;

    public static String mpFolder;
    public static String savesFolder;
    public static String preferencesFolder;

    public static String alphaVersionTxtFile;
    public static String devFile;
    public static String unlocksFile;
    public static String gamePreferencesFile;
    public static String pfPreferencesFile;
    public static String charPreferencesFile;
    public static String uiPreferencesFile;

    public static String webRoot;
    public static String url_latestVersionFile;
    public static String url_badWordsFile;
    public static String url_clientModsFile;

    public static void Init()
    {
        baseFolder = Gdx.files.local("").file().getAbsolutePath();

        mpFolder = baseFolder + "/multiplayer";
        savesFolder = mpFolder + "/saves";
        preferencesFolder = mpFolder + "/preferences";

        // Written by the alpha (V2) builds; only its presence is checked.
        alphaVersionTxtFile = mpFolder + "/version.txt";
        devFile = mpFolder + "/dev.txt";
        // Kept beside the multiplayer folder, not in it: the version migration wipes that folder,
        // and the unlocks saved at start-up (before the migration runs) must survive it.
        unlocksFile = baseFolder + "/multiplayerUnlocks.tis";
        gamePreferencesFile = preferencesFolder + "/gameSettings.json";
        pfPreferencesFile = preferencesFolder + "/directIP.json";
        charPreferencesFile = preferencesFolder + "/playerPreset.json";
        uiPreferencesFile = preferencesFolder + "/uiPreset.json";

        webRoot = GetWebRoot();
        url_latestVersionFile = webRoot + "latestVersion.json";
        url_badWordsFile = webRoot + "badWords.txt";
        url_clientModsFile = webRoot + "clientMods.txt";
    }

    public static String GetWebRoot()
    {
        String web = System.getProperty("lorbedex.web");
        if (web == null || web.isEmpty())
            web = System.getenv("LORBEDEX_WEB");
        if (web == null || web.isEmpty())
            web = DEFAULT_WEB;
        if (!web.endsWith("/"))
            web += "/";
        return web;
    }
}
