/*
 * Serializable per-connection state: settings, current room, connection id, seeds and game id.
 * Each constructor, and Load, also replaces the shared PlayerRenderGroup.playerEntities array with
 * an empty one of size settings.playerMax, so creating or loading this data clears the rendered
 * players. Load reads clientData.ser from the saves folder and returns null on any failure.
 */
package lorbeDex.network.client;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.NetworkRoom;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.other.PlayerRenderGroup;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.FileLocations;

public class ClientData implements Serializable
{
    static final long serialVersionUID = 6L;
    public GameSettings settings;
    public NetworkRoom currentRoom;
    public Integer clientID;
    public long serverSeed;
    public long personalSeed;
    public long UGID; // Unique Game ID

    public ClientData()
    {
        this.settings = new GameSettings();
        // Stays null until the server's setID message or its starting data assigns an id.
        clientID = null;

        PlayerRenderGroup.playerEntities = new CharacterEntity[settings.playerMax];
    }

    public ClientData(GameSettings settings)
    {
        this.settings = settings;
        clientID = null;

        PlayerRenderGroup.playerEntities = new CharacterEntity[settings.playerMax];
    }

    public static ClientData Load()
    {
        String filePath = FileLocations.savesFolder + "/clientData.ser";
        // try-with-resources closes both streams. Any exception, such as a missing file or a class
        // whose serialVersionUID differs from 6, is logged and gives null.
        try (FileInputStream fileIn = new FileInputStream(filePath); ObjectInputStream objectIn = new ObjectInputStream(fileIn))
        {
            ClientData data = (ClientData)objectIn.readObject();
            PlayerRenderGroup.playerEntities = new CharacterEntity[data.settings.playerMax];
            return data;
        }
        catch (Exception ex){
            SpireLogger.LogClient("Error Loading Client Data!");
            return null;
        }
    }
}
