/*
 * Stores the IDs of the chosen nameplate and screen UI in the UI preferences file. The no-argument
 * constructor serves loading, and Load casts the base result without supplying a default.
 */
package lorbeDex.saves.objects.JSON;

import lorbeDex.saves.JSONDataFile;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.ui.elements.presets.ScreenUI;
import lorbeDex.util.FileLocations;

public class UIPresetSave extends JSONDataFile
{

    public String nameplate;
    public String ui;

    public UIPresetSave(Nameplate n, ScreenUI u)
    {
        super(FileLocations.uiPreferencesFile);
        nameplate = n.id;
        ui = u.id;
    }

    public UIPresetSave()
    {
        super(FileLocations.uiPreferencesFile);
    }

    public UIPresetSave Load()
    {
        return (UIPresetSave)super.Load(UIPresetSave.class);
    }

}
