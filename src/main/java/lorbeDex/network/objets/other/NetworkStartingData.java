package lorbeDex.network.objets.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lorbeDex.network.P2P.P2PData;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.RoomDataManager;
import lorbeDex.util.SpireVariables;

/**
 * What a joining player gets from the host: the session data, the stored rooms, the relics shared
 * by everyone, and extra entries mods add (generateExtraData) and read back (parse).
 */
public class NetworkStartingData implements Serializable
{
    static final long serialVersionUID = 1L;

    public P2PData clientData;
    public HashMap<String, RoomDataManager.StorageFloor> rooms;
    public ArrayList<NetworkRelic> globalRelics;
    public HashMap<String, Object> extraData = new HashMap<>();

    public NetworkStartingData(P2PData data)
    {
        clientData = data;
        rooms = RoomDataManager.dungeon;
        globalRelics = SpireVariables.globalRelics;
        generateExtraData();
    }

    /**
     * Mods add their entries here (patched Postfix).
     */
    public void generateExtraData()
    {
    }

    public void addExtraData(String id, Object data)
    {
        extraData.put(id, data);
    }

    /**
     * Called for each extra entry when the data is loaded (patched Postfix).
     */
    public void parse(String id, Object object)
    {
    }

    public void parseExtraData()
    {
        for (Map.Entry<String, Object> e : extraData.entrySet()) parse(e.getKey(), e.getValue());
    }
}
