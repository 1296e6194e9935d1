/*
 * Wraps a Steam lobby id together with its metadata, which is read back from the lobby's key/value
 * data. The reading constructor collects every key SteamLobbyMetadata writes, plus the numbered
 * modlist chunks whose count is stored under modlistCount. It then hands that map to
 * FromLobbyData.
 */
package lorbeDex.network.steam;

import com.codedisaster.steamworks.SteamID;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A Steam lobby and its metadata.
 */
public class SteamLobby
{
    public SteamID lobbyID;
    public SteamLobbyMetadata metadata;

    public SteamLobby(SteamID lobbyID)
    {
        this(lobbyID, true);
    }

    /**
     * readMetadata: take the metadata from the lobby data (a listed or entered lobby); otherwise
     * it starts empty, for the host to generate.
     */
    public SteamLobby(SteamID lobbyID, boolean readMetadata)
    {
        this.lobbyID = lobbyID;
        if (readMetadata)
        {
            HashMap<String, String> data = new HashMap<>();
            // The key set comes from a blank metadata's map. Its mod list is empty, so it names no
            // modlist chunks, which is why the chunks are fetched separately below.
            for (String key : new SteamLobbyMetadata().GetModlistMap().keySet())
                data.put(key, SteamManager.matchmaking.getLobbyData(lobbyID, key));
            int chunks = 0;
            try
            {
                // A missing or non-numeric count leaves chunks at 0, so no chunks are read and the
                // mod list comes out empty.
                chunks = Integer.parseInt(SteamManager.matchmaking.getLobbyData(lobbyID, "modlistCount"));
            }
            catch (NumberFormatException ignored)
            {
            }
            for (int i = 0; i < chunks; i++)
                data.put("modlist" + i, SteamManager.matchmaking.getLobbyData(lobbyID, "modlist" + i));
            metadata = SteamLobbyMetadata.FromLobbyData(data);
        }
        else
        {
            metadata = new SteamLobbyMetadata();
        }
    }

    public ArrayList<SteamID> GetMembersWithoutSelf()
    {
        ArrayList<SteamID> members = new ArrayList<>();
        SteamID self = SteamManager.self.getSteamID();
        int count = SteamManager.matchmaking.getNumLobbyMembers(lobbyID);
        for (int i = 0; i < count; i++)
        {
            SteamID member = SteamManager.matchmaking.getLobbyMemberByIndex(lobbyID, i);
            // Members are compared with SteamID equals, so only the local account is left out.
            if (!member.equals(self)) members.add(member);
        }
        return members;
    }
}
