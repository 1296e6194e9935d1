package lorbeDex.saves.objects;

import com.evacipated.cardcrawl.modthespire.ModInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PData;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.RoomDataManager;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;

/**
 * A saved multiplayer game (one Java-serialized file in the saves folder): the session data, the
 * own player, the stored rooms and shared relics, when it was saved and with which mods.
 */
public class MultiplayerGameSave implements Serializable
{
    static final long serialVersionUID = 1L;

    public P2PData mpData;
    public P2PPlayer playerMPData;
    public HashMap<String, RoomDataManager.StorageFloor> rooms;
    public ArrayList<NetworkRelic> globalRelics;
    public long saveTime;
    public ArrayList<ModInfo> modInfos;

    public transient String filePath;

    /**
     * Saves the running multiplayer game (the own player, with the session, rooms, shared relics
     * and mod list) to the saves folder, one file per game id, replacing its former save.
     */
    public static void SaveCurrentGame()
    {
        MultiplayerGameSave save = new MultiplayerGameSave();
        save.mpData = P2PManager.data;
        save.playerMPData = P2PManager.GetSelf();
        save.rooms = RoomDataManager.dungeon;
        save.globalRelics = SpireVariables.globalRelics;
        save.saveTime = System.currentTimeMillis();
        save.modInfos = SpireHelp.Mods.GetModlist();
        File f = new File(FileLocations.savesFolder, save.mpData.gameID + ".ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f)))
        {
            out.writeObject(save);
        }
        catch (Exception e)
        {
            SpireLogger.Log("Could not save the multiplayer game due to: " + e);
        }
    }

    /**
     * Every save in the saves folder that can be read with the current classes.
     */
    public static ArrayList<MultiplayerGameSave> GetAllCompatibleSaves()
    {
        ArrayList<MultiplayerGameSave> saves = new ArrayList<>();
        if (FileLocations.savesFolder == null) return saves;
        File[] files = new File(FileLocations.savesFolder).listFiles();
        if (files == null) return saves;
        for (File f : files)
        {
            if (!f.isFile()) continue;
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f)))
            {
                Object o = in.readObject();
                if (o instanceof MultiplayerGameSave && ((MultiplayerGameSave) o).mpData != null && ((MultiplayerGameSave) o).playerMPData != null)
                {
                    MultiplayerGameSave save = (MultiplayerGameSave) o;
                    save.filePath = f.getAbsolutePath();
                    saves.add(save);
                }
            }
            catch (Exception e)
            {
                SpireLogger.Log("Skipping incompatible save " + f.getName() + ": " + e);
            }
        }
        return saves;
    }

    /**
     * Puts the save back into the session: its game id and private seed (the settings of a joined
     * host stay), and, when the own player is not known yet (the host resumes), the own player,
     * the rooms and the shared relics.
     */
    public void LoadInData()
    {
        if (P2PManager.data == null) P2PManager.data = new P2PData(mpData.settings);
        P2PManager.data.gameID = mpData.gameID;
        P2PManager.data.privateSeed = mpData.privateSeed;

        if (P2PManager.GetSelf() == null)
        {
            if (rooms != null) RoomDataManager.dungeon = rooms;
            if (globalRelics != null) SpireVariables.globalRelics = globalRelics;
            // The direct-IP host's own client is id 0 (PFServer calls this while it is being made).
            if (LorbeDexMod.mpType != Integration.MPType.STEAM) Integration.clientID = 0;
            playerMPData.id = Integration.clientID;
            P2PManager.AddPlayer(playerMPData);
        }
    }

    public void Delete()
    {
        if (filePath != null && !new File(filePath).delete())
            SpireLogger.Log("Could not delete save " + filePath);
    }
}
