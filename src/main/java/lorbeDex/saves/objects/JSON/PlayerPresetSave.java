/*
 * Captures a player's character class name, skin ID and color string for the character preferences
 * file, and reads them back.
 */
package lorbeDex.saves.objects.JSON;

import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.saves.JSONDataFile;
import lorbeDex.util.FileLocations;

public class PlayerPresetSave extends JSONDataFile
{

    public String characterID;
    public String skinID;
    public String colorHex;

    public PlayerPresetSave(P2PPlayer player)
    {
        super(FileLocations.charPreferencesFile);
        characterID = player.playerClass.name();
        // A player without a skin leaves skinID null.
        if(player.skin != null) skinID = player.skin.ID;
        colorHex = player.playerColor.toString();
    }

    public PlayerPresetSave()
    {
        super(FileLocations.charPreferencesFile);
    }

    /**
     * No default is substituted, so the caller gets whatever the base Load returns.
     */
    public PlayerPresetSave Load()
    {
        return (PlayerPresetSave)super.Load(PlayerPresetSave.class);
    }

}
