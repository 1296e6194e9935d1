/*
 * Reads the saved game settings and rebuilds their extra data. Entries flagged true keep their
 * values, the rest are dropped, and the modded settings are re-created before the kept values are
 * applied again. A fresh GameSettings is returned when nothing could be loaded.
 */
package lorbeDex.saves.objects.JSON;

import java.util.ArrayList;
import java.util.Map;

import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.JSONDataFile;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SerializablePair;

public class GameSettingsSave extends JSONDataFile
{

    public GameSettingsSave()
    {
        super(FileLocations.gamePreferencesFile);
    }

    public GameSettings Load()
    {
        GameSettings s = (GameSettings)super.Load(GameSettings.class);
        if(s != null)
        {
            ArrayList<SerializablePair<String, Object>> savedExtraData = new ArrayList<>();
            // Copy the flagged entries out first, because the clear call below empties the map
            // that holds them.
            for(Map.Entry<String, SerializablePair<Object,Boolean>> dataPair : s.extraData.entrySet())
            {
                if(dataPair.getValue().getValue().equals(true))
                {
                    savedExtraData.add(new SerializablePair<>(dataPair.getKey(), dataPair.getValue().getKey())); //Settings will be recreated.
                }
            }
            s.extraData.clear();
            s.InitModded();
            for(SerializablePair<String,Object> savedPair : savedExtraData)
            {
                s.setSetting(savedPair.getKey(), savedPair.getValue(), true);
            }
        }
        if(s == null) s = new GameSettings();
        return s;

    }

}
