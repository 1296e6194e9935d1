/*
 * Wraps the Downfall Hexaghost as a networked character entity, supplying its energy orb, icons,
 * skins and a rotating plasma body drawn behind the skeleton. A per-player mask flag travels as
 * P2P extra data under maskSyncID. Clicking the entity while it wears the CHAN skin outside a run
 * flips the flag locally and broadcasts it. Patches on extra-data changes and on character
 * generation re-read the flag and reload the animation with a "_mask" suffix. While connected,
 * another patch replaces TheHexaghost.reloadAnimation for the local player so it shows their
 * chosen skin and mask state, and a postfix on RegisterModdedChars registers the entity.
 */
package lorbeDex.modcompat.downfall.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.rooms.AbstractRoom;

import reskinContent.skinCharacter.skins.Hexaghost.BetaHexaghost;
import reskinContent.skinCharacter.skins.Hexaghost.HexaghostOriginal;
import reskinContent.skinCharacter.skins.Hexaghost.Hexago;
import reskinContent.skinCharacter.skins.Hexaghost.Lampghost;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.modcompat.downfall.characters.util.HexaBody;
import lorbeDex.modcompat.downfall.skins.HexaghostSkin;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbCustom;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkCharPreset;
import lorbeDex.network.P2P.P2PCallbacks;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.skins.AtlasSkin;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.BundleManager;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.TextureManager;
import lorbeDex.util.UIElements;

import theHexaghost.HexaMod;
import theHexaghost.TheHexaghost;

public class NetworkHexaghost extends NetworkCharPreset {
    /**
     * Eleven paths, six plain layers followed by five with a "d" suffix, handed in this order to
     * the energy orb.
     */
    private static final String[] orbTextures = {
            "hexamodResources/images/char/mainChar/orb/layer1.png",
            "hexamodResources/images/char/mainChar/orb/layer2.png",
            "hexamodResources/images/char/mainChar/orb/layer3.png",
            "hexamodResources/images/char/mainChar/orb/layer4.png",
            "hexamodResources/images/char/mainChar/orb/layer5.png",
            "hexamodResources/images/char/mainChar/orb/layer6.png",
            "hexamodResources/images/char/mainChar/orb/layer1d.png",
            "hexamodResources/images/char/mainChar/orb/layer2d.png",
            "hexamodResources/images/char/mainChar/orb/layer3d.png",
            "hexamodResources/images/char/mainChar/orb/layer4d.png",
            "hexamodResources/images/char/mainChar/orb/layer5d.png"
    };

    public static final String maskSyncID = "downfall_hexamasked";
    /**
     * Mirrors the last value set locally or read from the player's extra data; false until either
     * happens.
     */
    public boolean masked = false;

    public static String skinFolderLoc = "lorbeDexResources/images/ui/modcompat/charskins/downfall_hexaghost/";

    /**
     * Updated in update(), given its target rotation speed in RenderCharacter, and drawn in
     * render(), so all three must keep running each frame for the plasma ring to move.
     */
    public HexaBody body = new HexaBody();

    public NetworkHexaghost()
    {
        super(new TheHexaghost("Hexaghost", TheHexaghost.Enums.THE_SPIRIT));

        this.energyOrb = new CustomizableEnergyOrbCustom(orbTextures, "hexamodResources/images/char/mainChar/orb/vfx.png", null);

        this.skeletonUrl = "reskinContent/img/HexaghostMod/Hexago/animation/Hexaghost_original.json";
        this.lobbyScale = 1.3f;
    }

    /**
     * Leaves masked unchanged when there is no playerID or no matching P2P player; a player
     * without the key counts as unmasked.
     */
    public void refreshMasked()
    {
        if(playerID != null)
        {
            P2PPlayer p = P2PManager.GetPlayer(playerID);
            if(p != null)
            {
                // The value is stored as a Boolean by ToggleMask, so the cast matches what this
                // class writes.
                Boolean masked = (Boolean) p.getExtraData(maskSyncID);
                if(masked == null)
                {
                    this.masked = false;
                }
                else
                {
                    this.masked = masked;
                }
            }
        }
    }

    public void reloadAnimation()
    {
        // Any non-null currentSkin is cast to AtlasSkin; with no skin the freshly built default
        // skin is used.
        AtlasSkin s = currentSkin == null ? GetDefaultSkin() : (AtlasSkin)currentSkin;
        // The reciprocal of GetScale is passed as the load scale, so a GetScale of 2 loads the
        // skeleton at 0.5; a skin without its own JSON falls back to skeletonUrl.
        this.loadAnimation(s.atlasLoc, s.jsonLoc == null ? skeletonUrl : s.jsonLoc, 1.0f/GetScale());
        // The mask variant is the skin's idle name plus "_mask", so "idle" becomes "idle_mask"
        // when masked.
        source.state.setAnimation(0, s.idleAnimName + (masked ? "_mask" : ""), true);
    }

    @Override
    public String GetThreeLetterID() { return "DHG"; }

    @Override
    public CharacterEntity CreateNew() { return new NetworkHexaghost(); }

    @Override
    public Texture GetNameplateIcon(String nameplate) { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hexaghost/" + nameplate + ".png"); }
    @Override
    public Texture GetDefaultIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hexaghost/default.png"); }
    @Override
    public Color GetCharColor() { return HexaMod.placeholderColor; }
    @Override
    public Texture GetWhiteSpecialIcon() { return TextureManager.getTexture("lorbeDexResources/images/ui/modcompat/charicons/downfall_hexaghost/whiteSpecial.png"); }

    @Override
    public PlayerSkin GetGhostSkin() {
        return new HexaghostSkin("GHOST", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, playerClass, 20f, 100f)
                .SetBundles(BundleManager.GHOST);
    }

    @Override
    public AtlasSkin GetDefaultSkin() {
        return new HexaghostSkin("BASE", new HexaghostOriginal(), skinFolderLoc, Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT);
    }

    @Override
    public Nameplate GetNameplateUnlock() {
        return UIElements.Nameplates.reward_hexaghost;
    }

    @Override
    protected void RenderCharacter(SpriteBatch sb, Integer iPos) {
        // With no skin selected, the ring spins at 100 in combat and 20 otherwise; a skin supplies
        // its own fast and standard speeds instead.
        if(currentSkin == null) {
            // The two phase checks are complementary, so exactly one target speed is set each
            // frame before the base render.
            if (AbstractDungeon.getCurrRoom().phase == AbstractRoom.RoomPhase.COMBAT) {
                body.targetRotationSpeed = 100f;
            }
            if (AbstractDungeon.getCurrRoom().phase != AbstractRoom.RoomPhase.COMBAT) {
                body.targetRotationSpeed = 20f;
            }
        }
        else
        {
            if (AbstractDungeon.getCurrRoom().phase == AbstractRoom.RoomPhase.COMBAT) {
                body.targetRotationSpeed = ((HexaghostSkin)currentSkin).fastRotationSpeed;
            }
            if (AbstractDungeon.getCurrRoom().phase != AbstractRoom.RoomPhase.COMBAT) {
                body.targetRotationSpeed = ((HexaghostSkin)currentSkin).standardRotationSpeed;
            }
        }
        super.RenderCharacter(sb, iPos);
    }

    @Override
    public void update() {
        super.update();

        body.update();

        // The mask toggles only on a left click over the hitbox, only with the CHAN skin, and only
        // outside a run.
        if (hb.hovered && InputHelper.justClickedLeft && currentSkin != null && currentSkin.ID.equals("CHAN") && !SpireHelp.Gameplay.IsInRun()) {
            ToggleMask();
        }
    }

    /**
     * The local state changes first, so the broadcast value is already the new one; offline, the
     * change stays local.
     */
    private void ToggleMask()
    {
        SetMask(!masked);

        if(LorbeDexMod.isConnected)
            P2PManager.GetSelf().UpdateExtraData(maskSyncID, masked, true);
    }

    /**
     * Reloads right away so the new idle animation is visible without waiting for a skin change.
     */
    public void SetMask(boolean newState)
    {
        masked = newState;
        reloadAnimation();
    }

    @Override
    public void render(SpriteBatch sb) {
        // The plasma body is drawn before super.render so it sits behind the skeleton; it is
        // skipped only when the skin is a HexaghostSkin whose RenderPlasma returns false, as
        // LAMPGHOST is built with NoPlasma().
        if (currentSkin == null || !(currentSkin instanceof HexaghostSkin) || ((HexaghostSkin)currentSkin).RenderPlasma())
            body.render(sb, source.drawX, source.drawY, source.animX, source.animY, GetScale());

        super.render(sb);
    }

    @Override
    public void GetSkins() {
        // The default skin goes first; the order of adds is the order of the skins list.
        skins.add(GetDefaultSkin());
        skins.add(new HexaghostSkin("SUNSHINE", skinFolderLoc, Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT, 10f, 20f));
        skins.add(new HexaghostSkin("SAND", skinFolderLoc, Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT, 20f, 100f).SetDisplayName("SANDY TOMB"));
        // Skins built from reskin-content objects read their assets from the "default/" subfolder
        // rather than a folder named after the skin.
        skins.add(new HexaghostSkin("CHAN", new Hexago(), skinFolderLoc + "default/", Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT));
        skins.add(new HexaghostSkin("BETA", new BetaHexaghost(), skinFolderLoc + "default/", Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT));
        skins.add(new HexaghostSkin("LAMPGHOST", new Lampghost(), skinFolderLoc + "default/", Unlockable.UnlockMethod.FREE, TheHexaghost.Enums.THE_SPIRIT).NoPlasma().SetIdleAnimName("idle2_mask").SetDisplayName("LAMP GHOST"));
        skins.add(new HexaghostSkin("TWITCH", skinFolderLoc, Unlockable.UnlockMethod.PROMOTION, TheHexaghost.Enums.THE_SPIRIT, 20f, 100f)
                .SetBundles(BundleManager.STREAMER).SetDisplayName("STREAMER"));

        skins.add(GetGhostSkin());
        skins.add(new HexaghostSkin("HEARTSLAYER", skinFolderLoc, Unlockable.UnlockMethod.ACHIEVEMENT, TheHexaghost.Enums.THE_SPIRIT, 20f, 100f));
    }

    /**
     * Adds the entity to the character table when downfall is loaded, keyed by THE_SPIRIT so
     * CharacterEntity.Get can find it.
     */
    @SpirePatch(clz = LorbeDexMod.class, method = "RegisterModdedChars", requiredModId = "downfall", optional = true)
    public static class Insert
    {
        public static void Postfix()
        {
            LorbeDexMod.allCharacterEntities.put(TheHexaghost.Enums.THE_SPIRIT, new NetworkHexaghost());
        }
    }

    @SpirePatch(clz = TheHexaghost.class, method = "reloadAnimation", requiredModId = "downfall", optional = true)
    public static class ReloadAnimPatcher
    {
        /**
         * Intercepts only while connected and only for the local player's own TheHexaghost; every
         * other case continues to the original method.
         */
        public static SpireReturn Prefix(TheHexaghost __instance)
        {
            if(LorbeDexMod.isConnected && (AbstractDungeon.player != null && AbstractDungeon.player.equals(__instance)))
            {
                // Falls back to the registered entity's default skin when the local player has not
                // picked one.
                AtlasSkin lSkin = (AtlasSkin)P2PManager.GetSelf().skin;
                if(lSkin == null)
                {
                    lSkin = (AtlasSkin)(CharacterEntity.Get(TheHexaghost.Enums.THE_SPIRIT, false).GetDefaultSkin());
                }

                // loadAnimation is called by reflection with the skin's raw scale, not the
                // 1/GetScale value used by the entity's own reloadAnimation.
                Reflection.InvokeMethod("loadAnimation", __instance, lSkin.atlasLoc, lSkin.jsonLoc == null ? "reskinContent/img/HexaghostMod/Hexago/animation/Hexaghost_original.json" : lSkin.jsonLoc, lSkin.scale);
                Boolean masked = (Boolean) P2PManager.GetSelf().getExtraData(maskSyncID);
                if(masked == null)
                    masked = false;

                // Always starts from "idle2", whatever idle name the skin defines, and adds
                // "_mask" when the shared flag is set.
                __instance.state.setAnimation(0, "idle2" + (masked ? "_mask" : ""), true);
                // Returning here stops the original reloadAnimation from overwriting the skin just
                // loaded.
                return SpireReturn.Return();
            }

            return SpireReturn.Continue();
        }
    }

    @SpirePatch2(clz = P2PCallbacks.class, method="OnPlayerExtraDataChanged", requiredModId = "downfall", optional = true)
    public static class MaskLoader
    {
        /**
         * Reacts only to the mask key; refreshMasked must run before reloadAnimation so the
         * animation reads the new flag.
         */
        public static void Postfix(P2PPlayer p, String newDataKey)
        {
            if(newDataKey.equals(maskSyncID))
            {
                if(p.GetEntity() instanceof NetworkHexaghost)
                {
                    NetworkHexaghost networkHexaghost = (NetworkHexaghost)p.GetEntity();
                    networkHexaghost.refreshMasked();
                    networkHexaghost.reloadAnimation();
                }
            }
        }
    }

    @SpirePatch2(clz = P2PPlayer.class, method="GenerateCharacter", requiredModId = "downfall", optional = true)
    public static class MaskLoaderGenerate
    {
        public static void Postfix(P2PPlayer __instance)
        {
            // Only a true flag needs work, because a freshly generated entity already starts
            // unmasked.
            Boolean masked = (Boolean) __instance.getExtraData(maskSyncID);
            if(masked != null && masked)
            {
                if(__instance.GetEntity() instanceof NetworkHexaghost)
                {
                    NetworkHexaghost networkHexaghost = (NetworkHexaghost)__instance.GetEntity();
                    networkHexaghost.refreshMasked();
                    networkHexaghost.reloadAnimation();
                }
            }
        }
    }

}
