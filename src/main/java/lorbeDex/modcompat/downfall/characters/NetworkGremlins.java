/*
 * Adapts the Downfall Gremlins character to the multiplayer character preset. The constructor
 * wraps a GremlinCharacter and sets its energy orb, skin folder and lobby scale, and the overrides
 * supply icons, colour and the skin list. Nested SpirePatch classes, active only when the downfall
 * mod is loaded, register the preset and keep remote players in step. When the local player's
 * GremlinCharacter swaps body or becomes the nob, its own skin is reloaded and a change message
 * carries the gremlin and animation; the receiver stores them on the sender's entity and reloads
 * that player's skin. The unowned GLITCH skin can surface by a random roll while browsing, and
 * embarking with it unlocks it.
 */
package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import gremlin.GremlinMod;
import gremlin.characters.GremlinCharacter;
import gremlin.patches.GremlinEnum;

import java.util.Objects;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.skins.GremlinsSkin;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

public class NetworkGremlins extends NetworkCharPreset
{
    /**
     * Eleven orb image paths, six layers followed by five layers with a d suffix, handed to the
     * energy orb in this order.
     */
    private static final String orbTextures[] =
            {
                    "gremlinResources/images/char/orb/layer1.png",
                    "gremlinResources/images/char/orb/layer2.png",
                    "gremlinResources/images/char/orb/layer3.png",
                    "gremlinResources/images/char/orb/layer4.png",
                    "gremlinResources/images/char/orb/layer5.png",
                    "gremlinResources/images/char/orb/layer6.png",
                    "gremlinResources/images/char/orb/layer1d.png",
                    "gremlinResources/images/char/orb/layer2d.png",
                    "gremlinResources/images/char/orb/layer3d.png",
                    "gremlinResources/images/char/orb/layer4d.png",
                    "gremlinResources/images/char/orb/layer5d.png",
            };

    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_gremlins/";
    /**
     * Message key shared by the sending patches and AnimationPatcher; both ends match on this
     * exact string, so changing it on one side only stops remote updates.
     */
    private static String request_changeGremlin = "downfall_gremlinsChange";
    /**
     * Written only by AnimationPatcher, so on this preset it holds the last gremlin a remote
     * player reported, and stays null until the first message arrives.
     */
    public String currentGremlin;
    public String currentAnimation;

    public NetworkGremlins()
    {
        super(new GremlinCharacter("The Gremlins"));
        // The orb gets the Gremlins mod's own textures and vfx image rather than a generic orb.
        energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "gremlinResources/images/char/orb/vfx.png", null);
        skeletonUrl = "lorbeDexResources/images/ui/modcompat/charskins/downfall_gremlins/";
        lobbyScale = 2f;
    }

    @Override
    public String GetThreeLetterID()
    {
        return "DGM";
    }

    @Override
    public CharacterEntity CreateNew()
    {
        return new NetworkGremlins();
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_gremlins/" + nameplate + ".png");
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_gremlins/default.png");
    }

    @Override
    public Color GetCharColor()
    {
        return Color.RED;
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_gremlins/whiteSpecial.png");
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return UIElements.Nameplates.reward_gremlins;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        // Uses the inherited playerClass, unlike the other skins here, which pass
        // GremlinEnum.GREMLIN directly.
        return new GremlinsSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass).SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin()
    {
        return new GremlinsSkin("BASE", skinFolderLoc, Unlockable.UnlockMethod.FREE, GremlinEnum.GREMLIN);
    }

    public static GremlinsSkin GetGlitchSkin()
    {
        // Each call builds a new skin object, so callers compare it by ID and ask Owned() on it
        // instead of keeping a reference.
        return ((GremlinsSkin)new GremlinsSkin("GLITCH", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, GremlinEnum.GREMLIN).SetUnlockDescription("This item is unlocked by being very lucky"));
    }

    @Override
    public PlayerSkin GetPrevSkin(PlayerSkin s, boolean onlyOwned)
    {
        // The roll happens only when browsing is limited to owned skins; with onlyOwned false the
        // glitch skin is reached through the normal list.
        if(onlyOwned)
        {
            GremlinsSkin glitchSkin = GetGlitchSkin();

            // If the glitch skin is unowned and the roll hits, it is returned in place of the
            // neighbour of s, so an unowned skin can appear in owned-only browsing.
            if(!glitchSkin.Owned() && RollGlitchSkin())
                return glitchSkin;
        }

        return super.GetPrevSkin(s, onlyOwned);
    }

    @Override
    public PlayerSkin GetNextSkin(PlayerSkin s, boolean onlyOwned)
    {
        if(onlyOwned)
        {
            GremlinsSkin glitchSkin = GetGlitchSkin();

            if(!glitchSkin.Owned() && RollGlitchSkin())
                return glitchSkin;
        }

        return super.GetNextSkin(s, onlyOwned);
    }

    // Very rare chance for the unowned glitch skin to show up while browsing
    private boolean RollGlitchSkin()
    {
        // A new Random on each call; nextInt gives 0 to 69419, so exactly one value of 69420
        // matches, about one chance in 69420 per browse step.
        return (new Random()).nextInt(69420) == 13;
    }

    @Override
    public void GetSkins()
    {
        // Skins are added in this order: BASE, GLITCH, TWITCH (shown as STREAMER), GHOST,
        // HEARTSLAYER.
        skins.add(GetDefaultSkin());
        skins.add(GetGlitchSkin());
        skins.add(new GremlinsSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, GremlinEnum.GREMLIN).SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));
        skins.add(GetGhostSkin());
        skins.add(new GremlinsSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, GremlinEnum.GREMLIN));
    }

    public static String GetAnimationNameForGremlin(String gremlin)
    {
        // Matches the fixed animation name that BecomeNobPatcher sends for the nob, since the nob
        // is not looked up through GremlinMod.
        if(Objects.equals(gremlin, "nob"))
            return "animation";

        // Any other name reads the animation from the Gremlins mod's orb data at index 0, for
        // example a gremlin name passed straight through from a change message.
        return GremlinMod.getGremlinOrb(gremlin, 0).animationName;
    }

    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            // Keyed by GremlinEnum.GREMLIN, so this preset is what the mod finds for the Gremlins
            // player class.
            LorbeDexMod.allCharacterEntities.put(GremlinEnum.GREMLIN, new NetworkGremlins());
        }
    }

    @SpirePatch2(clz = GremlinCharacter.class, method = "swapBody", requiredModId = "downfall", optional = true)
    public static class ReloadAnimPatcher
    {
        public static void Postfix(GremlinCharacter __instance, String assetFolder, String animationName)
        {
            // Only the local player's own GremlinCharacter in a connected session triggers a
            // broadcast; swaps on any other instance are ignored.
            if(LorbeDexMod.isConnected && AbstractDungeon.player != null && AbstractDungeon.player.equals(__instance))
            {
                P2PPlayer selfPlayer = P2PManager.GetSelf();

                if(selfPlayer != null && selfPlayer.skin instanceof GremlinsSkin)
                    selfPlayer.skin.LoadSkinOnPlayer();

                // Sends the asset folder first and the animation second; AnimationPatcher reads
                // them back at indexes 0 and 1 in that order.
                P2PManager.SendData(request_changeGremlin, assetFolder, animationName);
            }
        }
    }

    @SpirePatch(clz = GremlinCharacter.class, method = "becomeNob", requiredModId = "downfall", optional = true)
    public static class BecomeNobPatcher
    {
        public static void Postfix(GremlinCharacter __instance)
        {
            if(LorbeDexMod.isConnected && AbstractDungeon.player != null && AbstractDungeon.player.equals(__instance))
            {
                P2PPlayer selfPlayer = P2PManager.GetSelf();

                if(selfPlayer != null && selfPlayer.skin instanceof GremlinsSkin)
                    selfPlayer.skin.LoadSkinOnPlayer();

                // The nob gets a fixed gremlin and animation pair, the same one
                // GetAnimationNameForGremlin returns for "nob".
                P2PManager.SendData(request_changeGremlin, "nob", "animation");
            }
        }
    }

    @SpirePatch2(clz = P2PMessageAnalyzer.class, method = "AnalyzeMessage", requiredModId = "downfall", optional = true)
    public static class AnimationPatcher
    {
        public static void Postfix(NetworkMessage data)
        {
            // Runs after every analysed message and acts only on the gremlin change key.
            if (data.request.equals(request_changeGremlin))
            {
                Object[] params = (Object[]) data.object;
                String gremlin = (String)params[0];
                String animation = (String)params[1];

                // A sender not known to P2PManager is skipped without error.
                P2PPlayer sender = P2PManager.GetPlayer(data.senderID);

                if(sender != null)
                {
                    CharacterEntity senderEntity = sender.GetEntity();

                    if(senderEntity instanceof NetworkGremlins)
                    {
                        ((NetworkGremlins)senderEntity).currentGremlin = gremlin;
                        ((NetworkGremlins)senderEntity).currentAnimation = animation;
                        // The new gremlin and animation are stored on the entity before the skin
                        // is reloaded for it.
                        if(sender.skin instanceof GremlinsSkin)
                            sender.skin.LoadSkin(senderEntity);
                    }
                }
            }
        }
    }

    @SpirePatch2(clz = MPLobbyScreen.class, method = "Embark", requiredModId = "downfall", optional = true)
    public static class GremlinGlitchSkinUnlocker
    {
        public static void Postfix()
        {
            P2PPlayer self = P2PManager.GetSelf();

            if(self != null && self.skin instanceof GremlinsSkin)
            {
                GremlinsSkin glitchSkin = GetGlitchSkin();
                // Unlocks only if the player embarks while wearing the glitch skin and does not
                // own it yet, which is how a lucky browse roll turns into ownership.
                if(self.skin.ID.equals(glitchSkin.ID) && !glitchSkin.Owned())
                    glitchSkin.Unlock();
            }
        }
    }
}
