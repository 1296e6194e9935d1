/*
 * Carries a custom run modifier's id, color and daily flag as plain serializable values, taken
 * either from the game's CustomMod or from literals. ToStandard and Convert rebuild CustomMod
 * objects from them.
 */
package lorbeDex.network.objets.settings;

import com.megacrit.cardcrawl.screens.custom.CustomMod;

import java.io.Serializable;
import java.util.ArrayList;

public class NetworkCustomMod implements Serializable
{
    static final long serialVersionUID = 1L;
    public String id;
    public String color;
    public boolean isDaily;

    public NetworkCustomMod(CustomMod customMod)
    {
        this.id = customMod.ID;
        this.color = customMod.color;
        this.isDaily = customMod.isDailyMod;
    }

    public NetworkCustomMod(String ID, String color, boolean daily)
    {
        this.id = ID;
        this.color = color;
        this.isDaily = daily;
    }

    public CustomMod ToStandard()
    {
        CustomMod c = new CustomMod(id, color, isDaily);
        // Each rebuilt mod comes back selected, so a Convert result holds only selected mods. An
        // empty input list yields an empty output list.
        c.selected = true;
        return c;
    }

    public static ArrayList<CustomMod> Convert(ArrayList<NetworkCustomMod> in)
    {
        ArrayList<CustomMod> out = new ArrayList<>();

        for(NetworkCustomMod c : in)
        {
            out.add(c.ToStandard());
        }

        return out;
    }
}
