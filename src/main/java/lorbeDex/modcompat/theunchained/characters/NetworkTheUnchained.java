/*
 * Network character preset for The Unchained, wrapping a TheUnchained player of class
 * THE_UNCHAINED. The constructor builds a custom energy orb from that mod's eleven layer textures,
 * its vfx texture and a five-value float array, and sets the idle skeleton and a lobby scale of
 * 2.0. The overrides supply the ID "TUC", icon textures, the UNCHAINED_ORANGE color, the nameplate
 * reward and the skins. The nested Insert patch runs after LorbeDexMod.RegisterModdedChars, only
 * when TheUnchainedMod is loaded, and stores one instance in LorbeDexMod.allCharacterEntities.
 */
package lorbeDex.modcompat.theunchained.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.DefaultSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

import theUnchainedMod.DefaultMod;
import theUnchainedMod.characters.TheUnchained;

public class NetworkTheUnchained extends NetworkCharPreset
{
    /**
     * Eleven paths in a fixed order, six "layer" files followed by five "layerNd" files, handed
     * unchanged to CustomizableEnergyOrbCustom.
     */
    private static final String[] orbTextures = {
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer1.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer2.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer3.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer4.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer5.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer6.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer1d.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer2d.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer3d.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer4d.png",
            "theUnchainedModResources/images/char/defaultCharacter/orb/layer5d.png"};

    /**
     * Folder shared by every atlas skin except the default, which reads from the Unchained mod's
     * own resources.
     */
    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/theunchained/";

    public NetworkTheUnchained()
    {
        // The superclass receives a new TheUnchained built with the display name and the
        // THE_UNCHAINED class.
        super(new TheUnchained("The Unchained", TheUnchained.Enums.THE_UNCHAINED));

        //Set values here
        energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "theUnchainedModResources/images/char/defaultCharacter/orb/vfx.png", new float[] { -20.0f, 20.0f, -40.0f, 40.0f, 0.0F });
        // Points at the Unchained mod's own idle skeleton rather than a file under skinFolderLoc.
        skeletonUrl = "theUnchainedModResources/images/char/defaultCharacter/idle/skeleton_Skeleton.json";
        lobbyScale = 2.0f;
    }

    @Override
    public String GetThreeLetterID() {
        return "TUC";
    }

    @Override
    public CharacterEntity CreateNew() { return new NetworkTheUnchained(); }

    @Override
    public Texture GetNameplateIcon(String nameplate) { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theunchained/" + nameplate + ".png"); }

    @Override
    public Texture GetDefaultIcon() {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theunchained/default.png");
    }

    /**
     * Returns the same color constant that the Abyssal preset returns.
     */
    @Override
    public Color GetCharColor() { return DefaultMod.UNCHAINED_ORANGE; }

    @Override
    public Texture GetWhiteSpecialIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/theunchained/whiteSpecial.png"); }

    @Override
    public Nameplate GetNameplateUnlock() { return UIElements.Nameplates.reward_theunchained; }

    @Override
    public PlayerSkin GetGhostSkin() {
        // The ghost uses the inherited playerClass field, unlocks by achievement and joins the
        // GHOST bundle, with no idle-animation name or tint set.
        return new AtlasSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin() {
        // A DefaultSkin is returned through the AtlasSkin return type, so it is a subtype of
        // AtlasSkin, and it loads from the Unchained character folder instead of skinFolderLoc.
        return new DefaultSkin("theUnchainedModResources/images/char/defaultCharacter/", TheUnchained.Enums.THE_UNCHAINED);
    }

    @Override
    public void GetSkins()
    {
        // Five skins are appended in a fixed order: default first, then GOLD, TWITCH, ghost and
        // HEARTSLAYER.
        skins.add(GetDefaultSkin());
        skins.add(new AtlasSkin("GOLD", skinFolderLoc, Unlockable.UnlockMethod.FREE, TheUnchained.Enums.THE_UNCHAINED));
        // TWITCH unlocks by promotion and belongs to the STREAMER bundle.
        skins.add(new AtlasSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, TheUnchained.Enums.THE_UNCHAINED).SetBundles(BundleManager.STREAMER));
        skins.add(GetGhostSkin());
        // HEARTSLAYER unlocks by achievement, but unlike the ghost it names the THE_UNCHAINED enum
        // directly.
        skins.add(new AtlasSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, TheUnchained.Enums.THE_UNCHAINED));
    }

    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "TheUnchainedMod", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Map.put replaces any entity already stored under THE_UNCHAINED.
            LorbeDexMod.allCharacterEntities.put(TheUnchained.Enums.THE_UNCHAINED, new NetworkTheUnchained());
        }
    }
}
