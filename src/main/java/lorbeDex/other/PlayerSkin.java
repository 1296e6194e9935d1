/*
 * Describes a cosmetic skin for one player class and decides whether the player owns it, using the
 * mod's shared unlock data. Lookups by name scan every skin of every registered character entity,
 * and GetUUID derives a repeatable five-digit number from name and class.
 */
package lorbeDex.other;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.saves.objects.JSON.Unlocks;

public class PlayerSkin implements Serializable
{
    static final long serialVersionUID = 1L;
    public String name;
    public String resourceLoc;
    public Unlockable.UnlockMethod skinType;
    public AbstractPlayer.PlayerClass playerClass;
    public boolean isImg;

    public PlayerSkin(String name, String resourceLoc, Unlockable.UnlockMethod skinType, AbstractPlayer.PlayerClass playerClass)
    {
        this.name = name;
        this.resourceLoc = resourceLoc;
        this.skinType = skinType;
        this.playerClass = playerClass;
        // Skins default to non-image; SetImg returns the same object so it can be chained onto the
        // constructor.
        isImg = false;
    }

    public PlayerSkin SetImg()
    {
        isImg = true;
        return this;
    }

    public boolean Owned()
    {
        // The master key grants every skin except the one named HEARTSLAYER, which falls through
        // to the type checks below.
        if(LorbeDexMod.unlocks.hasMasterKey && !name.equals("HEARTSLAYER"))
            return true;
        if(skinType == Unlockable.UnlockMethod.FREE)
            return true;
        else if(skinType == Unlockable.UnlockMethod.PATREON)
        {
            return LorbeDexMod.unlocks.HasPatreonLevel(Unlocks.PatreonLevel._10);
        }
        else if(skinType == Unlockable.UnlockMethod.SPECIAL)
            return LorbeDexMod.unlocks.HasSkin(this);
        else
            return false;
    }

    public boolean Unlock()
    {
        return LorbeDexMod.unlocks.UnlockSkin(this);
    }

    public Integer GetUUID()
    {
        // Seeding Random with the hash of name plus class makes the value repeatable:
        // nextInt(90000) yields 0 to 89999, so the result spans 10000 to 99999.
        return 10000 + new Random((name+playerClass.toString()).hashCode()).nextInt(90000);
    }

    /**
     * Returns the first skin with this name among entities of the given class, or null if none
     * matches.
     */
    public static PlayerSkin GetSkin(String skinName, AbstractPlayer.PlayerClass playerClass)
    {
        for(CharacterEntity e : LorbeDexMod.allCharacterEntities)
        {
            if(e.playerClass == playerClass)
            {
                for(PlayerSkin s : e.GetAllSkins())
                {
                    if(s.name.equals(skinName))
                        return s;
                }
            }
        }

        return null;
    }

    /**
     * Unlike GetSkin, ignores class and collects every match, returning an empty list when none
     * exist.
     */
    public static ArrayList<PlayerSkin> GetAllSkins(String skinName)
    {
        ArrayList<PlayerSkin> toReturn = new ArrayList<>();

        for(CharacterEntity e : LorbeDexMod.allCharacterEntities)
        {
            for(PlayerSkin s : e.GetAllSkins())
            {
                if(s.name.equals(skinName))
                {
                    toReturn.add(s);
                }
            }
        }

        return toReturn;
    }
}
