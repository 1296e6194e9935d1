/*
 * Holds the saved IP and port strings. Load falls back to an object with empty strings, and
 * LoadData pushes the fields into the static fields of LorbeDexMod.
 */
package lorbeDex.saves.objects.JSON;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.JSONDataFile;
import lorbeDex.util.FileLocations;

public class PFPresetSave extends JSONDataFile
{

    public String IP = "";
    public String hostPort = "";
    public String connectPort = "";

    public PFPresetSave()
    {
        super(FileLocations.pfPreferencesFile);
    }

    public PFPresetSave Load()
    {
        PFPresetSave save = (PFPresetSave)super.Load(PFPresetSave.class);
        if(save == null) return new PFPresetSave();
        return save;
    }

    public void LoadData()
    {
        LorbeDexMod.IP = IP;
        LorbeDexMod.HostPort = hostPort;
        LorbeDexMod.ConnectPort = connectPort;
    }

}
