package lorbeDex.skins;

import com.badlogic.gdx.graphics.Color;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.util.SpireLogger;

/**
 * A look of one character class. Skins travel to the other players inside P2PPlayer, so they only
 * hold paths and values; textures and skeletons are loaded onto an entity or the player.
 * Ownership follows Unlockable.Owned(); besides an unlocked skin, a skin is owned through any of
 * its bundles.
 */
public abstract class PlayerSkin extends Unlockable implements Serializable
{
    static final long serialVersionUID = 1L;

    public String ID;
    public String resourceLoc;
    public AbstractPlayer.PlayerClass playerClass;
    public NetworkColor renderColor = NetworkColor.WHITE.cpy();
    public AbstractCard.CardColor cardColor;
    public float scale = 1f;
    public String displayName;
    public String unlockDescription;
    public ArrayList<String> bundles = new ArrayList<>();
    public ArrayList<NetworkColor> trailColours = new ArrayList<>();

    public PlayerSkin(String ID, String resourceLoc, UnlockMethod unlockMethod, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID, unlockMethod);
        this.ID = ID;
        this.resourceLoc = resourceLoc;
        this.playerClass = playerClass;
    }

    /**
     * Owned when the skin itself was unlocked or one of its bundles is held.
     */
    @Override
    public boolean HasUnlocked()
    {
        if (LorbeDexMod.unlocks.HasSkin(this))
            return true;
        for (String b : bundles)
            if (LorbeDexMod.unlocks.HasBundle(b))
                return true;
        return false;
    }

    public boolean Unlock()
    {
        return LorbeDexMod.unlocks.UnlockSkin(this);
    }

    /**
     * Seeded with the hash of ID plus class, so the same skin gets the same number on every
     * machine, from 10000 to 99999. The class takes part because every class has a "BASE".
     */
    @Override
    public Integer GetUUID()
    {
        return 10000 + new Random((ID + playerClass.toString()).hashCode()).nextInt(90000);
    }

    public boolean LoadSkin(CharacterEntity entity)
    {
        return LoadSkin(entity, 1f);
    }

    /**
     * Puts this skin on an entity of its own class; false (and nothing changed) for another class.
     * Subclasses load their art after this.
     */
    public boolean LoadSkin(CharacterEntity entity, float scaleMult)
    {
        if (entity == null || !playerClass.equals(entity.playerClass))
        {
            SpireLogger.Log("Tried to load skin: " + ID + " for class " + playerClass + " on a " + (entity == null ? null : entity.playerClass));
            return false;
        }
        entity.currentSkin = this;
        return true;
    }

    /**
     * Puts this skin on the local player; false when the player is not of this skin's class.
     * Subclasses load their art after this.
     */
    public boolean LoadSkinOnPlayer()
    {
        return AbstractDungeon.player != null && AbstractDungeon.player.chosenClass == playerClass;
    }

    /**
     * Called every frame for the creature wearing the skin; skins with effects add them here.
     */
    public void update(AbstractCreature updateSource)
    {
    }

    public PlayerSkin SetBundles(String... bundles)
    {
        this.bundles = new ArrayList<>(Arrays.asList(bundles));
        return this;
    }

    public PlayerSkin SetDisplayName(String displayName)
    {
        this.displayName = displayName;
        return this;
    }

    /**
     * The size the skin is drawn at, relative to the character; 0.5 draws it at half size.
     */
    public PlayerSkin SetScaleModifier(float scale)
    {
        this.scale = scale;
        return this;
    }

    public PlayerSkin SetRenderColor(Color color)
    {
        this.renderColor = new NetworkColor(color);
        return this;
    }

    public PlayerSkin SetUnlockDescription(String unlockDescription)
    {
        this.unlockDescription = unlockDescription;
        return this;
    }

    public void AddTrailColour(NetworkColor colour)
    {
        trailColours.add(colour);
    }

    /**
     * The skin with this ID among the skins of the given class, or null when none matches.
     */
    public static PlayerSkin GetSkin(String ID, AbstractPlayer.PlayerClass playerClass)
    {
        CharacterEntity e = LorbeDexMod.allCharacterEntities.get(playerClass);
        if (e == null)
            return null;
        for (PlayerSkin s : e.GetAllSkins())
        {
            if (s.ID.equals(ID))
                return s;
        }
        return null;
    }

    /**
     * Every skin with this ID, over all classes; empty when nothing matches.
     */
    public static ArrayList<PlayerSkin> GetAllSkins(String ID)
    {
        ArrayList<PlayerSkin> toReturn = new ArrayList<>();
        for (CharacterEntity e : LorbeDexMod.allCharacterEntities.values())
        {
            for (PlayerSkin s : e.GetAllSkins())
            {
                if (s.ID.equals(ID))
                    toReturn.add(s);
            }
        }
        return toReturn;
    }

    /**
     * The local player's skin runs its effects every frame, as the allies' skins do on their
     * entities.
     */
    @SpirePatch(clz = AbstractPlayer.class, method = "update")
    public static class PlayerUpdatePatch
    {
        public static void Postfix(AbstractPlayer __instance)
        {
            if (LorbeDexMod.isConnected && __instance == AbstractDungeon.player)
            {
                P2PPlayer self = P2PManager.GetSelf();
                if (self != null && self.skin != null && self.skin.playerClass == __instance.chosenClass)
                    self.skin.update(__instance);
            }
        }
    }
}
