package lorbeDex.network.objets;

import java.io.Serializable;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.network.objets.settings.GameSettings;

/**
 * What the older server hands a client it lets in: its id, the settings, the players and the keys
 * taken so far. It is the current NetworkStartingData (session data and rooms) with the older
 * server's own part.
 */
public class StartingData extends NetworkStartingData
{
    static final long serialVersionUID = 1L;

    public Integer id;
    public GameSettings gameSettings;
    public PlayerGroup playerGroup;
    public KeysData keysData;

    public StartingData(Integer id)
    {
        super(P2PManager.data);
        this.id = id;
        this.gameSettings = LorbeDexMod.server.data.settings;
        this.playerGroup = LorbeDexMod.server.playerGroup;
        this.keysData = LorbeDexMod.server.data.keysData;
    }

    /**
     * The three keys of the run, shared by every player.
     */
    public static class KeysData implements Serializable
    {
        static final long serialVersionUID = 1L;

        public boolean red, green, blue;
    }
}
