/*
 * Describes a cosmetic skin by name, atlas location, unlock category and owning character, and
 * decides whether the player owns it. Ownership comes from the debug unlock flag, the FREE
 * category, a Patreon tier of at least _10 for PATREON, or, for ACHIEVEMENT and EVENT, a matching
 * entry in the shared SpireVariables charClass and skinName lists. Unlock appends to those lists
 * and saves them through OwnedSkinManager, so a later SkinOwned call finds the entry.
 */
package lorbeDex.other;

import java.io.Serializable;

import lorbeDex.LorbeDexMod;
import lorbeDex.saves.objects.OwnedSkinManager;
import lorbeDex.util.DebugVariables;
import lorbeDex.util.SpireVariables;

public class Skin implements Serializable
{
    static final long serialVersionUID = 25L;

    public String name;
    public String atlasLoc;
    public SkinType skinType;
    public String characterName;

    public Skin(String name, String atlasLoc, SkinType skinType, String charName)
    {
        this.name = name;
        this.atlasLoc = atlasLoc;
        this.skinType = skinType;
        this.characterName = charName;
    }

    public enum SkinType
    {
        FREE,
        PATREON,
        EVENT,
        ACHIEVEMENT
    }

    public boolean SkinOwned()
    {
        if(DebugVariables.UnlockAllContent)
            return true;

        if(skinType == SkinType.FREE)
            return true;

        if(skinType == SkinType.PATREON)
            return LorbeDexMod.patreon.HasMinLevel(Patreon.PatreonLevel._10);

        if(skinType == SkinType.ACHIEVEMENT || skinType == SkinType.EVENT)
        {
            // charClass and skinName are parallel lists in which index i pairs a character with
            // one skin, so both names must match at the same index; the right skin name recorded
            // under another character does not count.
            for(int i = 0; i < SpireVariables.charClass.size(); i++)
            {
                if(SpireVariables.charClass.get(i).equals(characterName) && SpireVariables.skinName.get(i).equals(name))
                    return true;
            }
        }

        return false;
    }

    /**
     * Applies the same rules as the instance check but takes the values as arguments, so ownership
     * can be tested without building a Skin.
     */
    public static boolean SkinOwned(SkinType skinType, String skinName, String charName)
    {
        if(DebugVariables.UnlockAllContent)
            return true;

        if(skinType == SkinType.FREE)
            return true;

        if(skinType == SkinType.PATREON)
            return LorbeDexMod.patreon.HasMinLevel(Patreon.PatreonLevel._10);

        if(skinType == SkinType.ACHIEVEMENT || skinType == SkinType.EVENT)
        {
            for(int i = 0; i < SpireVariables.charClass.size(); i++)
            {
                if(SpireVariables.charClass.get(i).equals(charName) && SpireVariables.skinName.get(i).equals(skinName))
                    return true;
            }
        }

        return false;
    }

    public void Unlock()
    {
        // Both lists are appended in one step to keep their indexes aligned; a skin that already
        // counts as owned adds nothing and triggers no save.
        if(!SkinOwned())
        {
            SpireVariables.charClass.add(this.characterName);
            SpireVariables.skinName.add(this.name);
            new OwnedSkinManager().Save();
        }
    }
}
