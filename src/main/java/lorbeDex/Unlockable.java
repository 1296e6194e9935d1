/*
 * Base for cosmetic or reward items whose ownership depends on how they unlock. Owned checks a
 * debug override, then the saved master key, then the unlock method, and finally falls back to the
 * subclass's HasUnlocked.
 */
package lorbeDex;

import java.io.Serializable;
import java.util.Random;

import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.DebugVariables;

public abstract class Unlockable implements Serializable {
    public enum UnlockMethod {
        FREE,
        PATREON,
        PROMOTION,
        ACHIEVEMENT,
        NON_UNLOCKABLE
    }

    public String id;
    public UnlockMethod unlockMethod;

    public Unlockable(String str, UnlockMethod method){
        id = str;
        unlockMethod = method;
    }

    public Integer GetUUID(){
        // Seeding Random with the id's hash gives the same number for the same id on every run.
        // The result is in 10000..99999.
        return 10000 + new Random(id.hashCode()).nextInt(90000);
    }

    public boolean Owned(){
        if(DebugVariables.forceUnlockAll)
            return true;
        // The master key grants every method except NON_UNLOCKABLE and ACHIEVEMENT. Those two
        // still go through the later checks.
        if(LorbeDexMod.unlocks.hasMasterKey)
            if(unlockMethod != UnlockMethod.NON_UNLOCKABLE && unlockMethod != UnlockMethod.ACHIEVEMENT)
                return true;
        if(unlockMethod == UnlockMethod.FREE)
            return true;
        if(unlockMethod == UnlockMethod.PATREON)
            return LorbeDexMod.unlocks.HasPatreonLevel(Unlocks.PatreonLevel.B);
        return HasUnlocked();
    }

    public abstract boolean HasUnlocked();
}
