// Stand-in for the mod loader's ModInfo: what the loader knows of one loaded mod.
package com.evacipated.cardcrawl.modthespire;

import java.io.Serializable;

public class ModInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ID;
    public String Name;
    public String ModVersion;

    public ModInfo(String id, String name, String modVersion) {
        this.ID = id;
        this.Name = name;
        this.ModVersion = modVersion;
    }

    @Override
    public String toString() {
        return ID + " " + ModVersion;
    }
}
