/*
 * Interface for extra settings objects that reset or apply hell values to a GameSettings.
 */
package lorbeDex.network.objets.settings;

import java.io.Serializable;

public interface AbstractGameSetting extends Serializable
{
    static final long serialVersionUID = 1L;
    void ResetValues(GameSettings settings);
    void SetHellValues(GameSettings settings);
}
