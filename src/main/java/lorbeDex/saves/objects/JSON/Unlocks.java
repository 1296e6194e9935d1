/*
 * Keeps the player's unlocks in an encrypted file: Patreon tier, skins, nameplates, screen UIs,
 * achievements, bundles, master key and free-form extra data. Each Has method searches one list.
 * Each Unlock method adds the item only when it is absent, calls Save at once and returns whether
 * anything changed, so a successful unlock reaches disk immediately. After loading,
 * PostLoadActions fills in a missing Patreon level so the tier checks have a value to compare.
 */
package lorbeDex.saves.objects.JSON;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.achievements.Achievement;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.saves.JSONDataFile;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.ui.elements.presets.ScreenUI;
import lorbeDex.util.FileLocations;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireLogger;

public class Unlocks extends JSONDataFile
{

    /**
     * Tiers rank by declaration order, NONE lowest and MAX highest, and HasPatreonLevel depends on
     * that order, so a new tier must be inserted at its rank.
     */
    public enum PatreonLevel
    {
        NONE, A, B, MAX
    }

    public PatreonLevel patreonLevel;
    /**
     * Each pair is (skin ID, player class name).
     */
    public ArrayList<SerializablePair<String, String>> skins;
    public ArrayList<String> nameplates, screenUIs, achievements, bundles;
    public HashMap<String, Object> extraData;
    public boolean hasMasterKey;

    /**
     * None of the methods here read or fill this field; skins is used instead.
     */
    @Deprecated
    public ArrayList<SerializablePair<String, AbstractPlayer.PlayerClass>> unlockedSkins;

    /**
     * Starts with every list empty, tier NONE and no master key, and flags the file as encrypted.
     */
    public Unlocks()
    {
        super(FileLocations.unlocksFile);
        encrypted = true;
        patreonLevel = PatreonLevel.NONE;
        nameplates = new ArrayList<>();
        screenUIs = new ArrayList<>();
        achievements = new ArrayList<>();
        bundles = new ArrayList<>();
        extraData = new HashMap<>();
        skins = new ArrayList<>();
        hasMasterKey = false;
    }

    /**
     * Returns null rather than a default when the base load yields nothing, so callers must check
     * the result.
     */
    public Unlocks Load()
    {
        Object o = super.Load(Unlocks.class);
        if(o != null) return (Unlocks)o;
        return null;
    }

    public boolean HasPatreonLevel(PatreonLevel required)
    {
        return HasPatreonLevel(this.patreonLevel, required);
    }

    /**
     * Walks the tiers upward and answers by whichever of required and has it meets first. Example:
     * has A with required B stops at A and returns false, while has B with required A stops at A
     * and returns true. Equal tiers, or required NONE, return true.
     */
    public static boolean HasPatreonLevel(PatreonLevel has, PatreonLevel required)
    {
        PatreonLevel[] levels = PatreonLevel.values();

        for(int i = 0; i < levels.length; i++)
        {
           if(levels[i].equals(required))
           {
               return true;
           }
           if(levels[i].equals(has))
           {
               return false;
           }
        }
        return false;
    }

    /**
     * Only raises the tier: a level at or below the current one returns false without saving, so
     * the stored tier is never lowered here.
     */
    public boolean UnlockPatreonLevel(PatreonLevel level)
    {
        if(!HasPatreonLevel(level))
        {
            this.patreonLevel = level;
            Save();
            return true;
        }
        else return false;
    }

    public boolean HasSkin(PlayerSkin s)
    {
        return HasSkin(s.playerClass, s.ID);
    }

    public boolean HasSkin(AbstractPlayer.PlayerClass charClass, String skinName)
    {
        for(SerializablePair<String, String> p : skins)
        {
            if(p.getKey().equals(skinName)
                && p.getValue().equals(charClass.name()))
            {
                return true;
            }
        }
        return false;
    }

    public boolean UnlockSkin(String skinID, AbstractPlayer.PlayerClass playerClass)
    {
        // The duplicate check uses the list's contains, which relies on the pair's equals.
        SerializablePair<String, String> skin = new SerializablePair<>(skinID, playerClass.name());
        if(!skins.contains(skin))
        {
            skins.add(skin);
            Save();
            return true;
        }
        else return false;
    }

    /**
     * Unlike the ID overload, this checks ownership through the skin's own Owned method rather
     * than by scanning this list.
     */
    public boolean UnlockSkin(PlayerSkin s)
    {
        if(!s.Owned())
        {
            skins.add(new SerializablePair<>(s.ID, s.playerClass.name()));
            Save();
            return true;
        }
        return false;
    }

    /**
     * Save runs once after the loop, whether or not any skin was added.
     */
    public void UnlockSkins(ArrayList<PlayerSkin> s)
    {
        for(PlayerSkin skin : s)
        {
            if(!skin.Owned())
            {
                skins.add(new SerializablePair<>(skin.ID, skin.playerClass.name()));
            }
        }
        Save();
    }

    public boolean HasNameplate(Nameplate nameplate)
    {
        return HasNameplate(nameplate.id);
    }

    public boolean HasNameplate(String id)
    {
        for(String n : nameplates)
        {
            if(n.equals(id))
            {
                return true;
            }
        }
        return false;
    }

    public boolean UnlockNameplate(String id)
    {
        if(!HasNameplate(id))
        {
            nameplates.add(id);
            Save();
            return true;
        }
        else return false;

    }

    public boolean HasScreenUI(ScreenUI screenUI)
    {
        return HasScreenUI(screenUI.id);
    }

    public boolean HasScreenUI(String id)
    {
        for(String n : screenUIs)
        {
            if(n.equals(id))
            {
                return true;
            }
        }
        return false;
    }

    public boolean UnlockScreenUI(String id)
    {
        if(!HasScreenUI(id))
        {
            screenUIs.add(id);
            Save();
            return true;
        }
        else return false;
    }

    public boolean HasAchievement(String id)
    {
        return achievements.contains(id);
    }

    public boolean HasAchievement(Achievement a)
    {
        return HasAchievement(a.ID);
    }

    /**
     * The unlock is refused, with no save, while P2P session data exists whose settings allow
     * cheats. With no session data, it goes through.
     */
    public boolean UnlockAchievement(String id)
    {
        if(!HasAchievement(id) && (P2PManager.data == null || (!P2PManager.data.settings.allowCheats)))
        {
            SpireLogger.Log("Unlocked achievement: " + id);
            achievements.add(id);
            Save();
            return true;
        }
        else return false;
    }

    public boolean UnlockAchievement(Achievement a, boolean forced)
    {
        return UnlockAchievement(a.ID);
    }

    public boolean HasBundle(String s)
    {
        return bundles.contains(s);
    }

    public boolean UnlockBundle(String s)
    {
        if(!HasBundle(s))
        {
            bundles.add(s);
            Save();
            return true;
        }
        return false;
    }

    @Override
    public void PostLoadActions()
    {
        super.PostLoadActions();
        if(patreonLevel == null)
        {
            patreonLevel = PatreonLevel.NONE;
        }
    }

    /**
     * Saves only on the first unlock; later calls do nothing.
     */
    public void UnlockMasterKey()
    {
        if(!hasMasterKey)
        {
            hasMasterKey = true;
            Save();
        }
    }

    /**
     * A value whose class is not Serializable is silently ignored, and data must not be null
     * because its class is read. Nothing is saved here, so the change reaches disk with the next
     * Save.
     */
    public void setExtraData(String key, Object data)
    {
        if(!Serializable.class.isAssignableFrom(data.getClass())) return;
        extraData.put(key, data);
    }

    public Object getExtraData(String key)
    {
        return extraData.get(key);
    }
}
