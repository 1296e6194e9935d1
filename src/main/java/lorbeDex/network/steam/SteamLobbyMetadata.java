/*
 * Holds what a Steam lobby advertises and converts it to and from the lobby's string key/value
 * data. The host fills it with GenerateMetadata and writes out GetModlistMap's entries, and
 * clients read those entries back with FromLobbyData. The mod list is joined with ';' and cut into
 * MODLIST_CHUNK-character pieces stored as modlist0, modlist1 and so on, with their number under
 * modlistCount. FromLobbyData rejoins those pieces and splits them again.
 */
package lorbeDex.network.steam;

import com.evacipated.cardcrawl.modthespire.ModInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.Version;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.util.SpireHelp;

/**
 * What the lobby list shows and filters on, kept in the lobby data: name, password, version,
 * preset, event flag and mod list ("id:version" entries, split over several keys when long).
 */
public class SteamLobbyMetadata
{
    /**
     * This is the maximum number of characters per modlist key. For example, a joined list of 9000
     * characters is stored as chunks of 4000, 4000 and 1000.
     */
    static final int MODLIST_CHUNK = 4000;

    public boolean special = false;
    public String name = "";
    public String password = "";
    public Version version;
    public GameSettings.Presets gamePreset;
    public ArrayList<String> modlist = new ArrayList<>();

    public SteamLobbyMetadata()
    {
    }

    /**
     * The metadata of a new lobby, from the create screen and the host's settings.
     */
    public void GenerateMetadata(GameSettings s)
    {
        special = false;
        name = CreateLobbyScreen.lobbyName;
        password = CreateLobbyScreen.lobbyPassword;
        version = LorbeDexMod.version;
        gamePreset = s == null ? null : s.preset;
        modlist = new ArrayList<>();
        // Each entry pairs the mod id with its version as "id:version".
        for (ModInfo m : SpireHelp.Mods.GetModlist()) modlist.add(m.ID + ":" + m.ModVersion);
    }

    /**
     * All lobby data keys and values of this metadata.
     */
    public Map<String, String> GetModlistMap()
    {
        Map<String, String> map = new LinkedHashMap<>();
        // The fixed "mod" value tags lobbies of this mod. The page value comes from the create
        // screen, not from this object's fields.
        map.put("mod", SteamManager.LOBBY_MOD_KEY);
        map.put("page", String.valueOf(CreateLobbyScreen.page));
        map.put("name", name);
        map.put("password", password);
        map.put("version", version == null ? "" : version.toString());
        map.put("preset", gamePreset == null ? "" : gamePreset.name());
        map.put("special", String.valueOf(special));

        String joined = String.join(";", modlist);
        int chunks = 0;
        // The cut falls at fixed character offsets, so one entry can be split across two keys. It
        // is whole again only once the chunks are concatenated in order.
        for (int i = 0; i < joined.length(); i += MODLIST_CHUNK)
        {
            map.put("modlist" + chunks, joined.substring(i, Math.min(joined.length(), i + MODLIST_CHUNK)));
            chunks++;
        }
        map.put("modlistCount", String.valueOf(chunks));
        return map;
    }

    /**
     * Reads the metadata back from the lobby data; missing keys leave the defaults.
     */
    public static SteamLobbyMetadata FromLobbyData(Map<String, String> data)
    {
        SteamLobbyMetadata m = new SteamLobbyMetadata();
        m.name = Value(data, "name");
        m.password = Value(data, "password");
        m.special = Boolean.parseBoolean(Value(data, "special"));
        try
        {
            // An empty value means the key is absent, and a version that fails to parse leaves the
            // field null.
            if (!Value(data, "version").isEmpty()) m.version = new Version(Value(data, "version"));
        }
        catch (NumberFormatException e)
        {
            m.version = null;
        }
        try
        {
            if (!Value(data, "preset").isEmpty()) m.gamePreset = GameSettings.Presets.valueOf(Value(data, "preset"));
        }
        catch (IllegalArgumentException e)
        {
            m.gamePreset = null;
        }
        StringBuilder joined = new StringBuilder();
        int chunks = 0;
        try
        {
            chunks = Integer.parseInt(Value(data, "modlistCount"));
        }
        catch (NumberFormatException ignored)
        {
        }
        for (int i = 0; i < chunks; i++) joined.append(Value(data, "modlist" + i));
        // Splitting the rejoined text on ';' restores the entries. Empty pieces, such as the one
        // an empty list produces, are dropped, so an empty list reads back as empty.
        for (String e : joined.toString().split(";"))
        {
            if (!e.isEmpty()) m.modlist.add(e);
        }
        return m;
    }

    private static String Value(Map<String, String> data, String key)
    {
        String v = data.get(key);
        // Absent keys read as empty strings so the parses above fall back to their defaults. For
        // example, "special" becomes false and modlistCount becomes 0.
        return v == null ? "" : v;
    }
}
