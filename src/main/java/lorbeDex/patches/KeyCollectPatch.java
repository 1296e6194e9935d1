/*
 * Shares collected keys between connected players through each player's extra data. Collecting a
 * key writes a true flag named keyCollected_ plus the key color. When an ally's flag changes to
 * true, the same key is set for this player, and RefreshKeys applies flags other players already
 * hold. Flags are only ever set to true here, so keys are never taken away.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.vfx.ObtainKeyEffect;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PCallbacks;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;

public class KeyCollectPatch {
    public static final String keyDataPrefix = "keyCollected_";

    @SpirePatch(clz = ObtainKeyEffect.class, method = SpirePatch.CONSTRUCTOR)
    public static class OnKeyCollected {
        /**
         * ___keyColor is the effect's private key color field, injected by ModTheSpire.
         */
        public static void Postfix(ObtainKeyEffect __instance, ObtainKeyEffect.KeyColor ___keyColor) {
            if (LorbeDexMod.isConnected && SpireVariables.syncOnKeyReceive){
                P2PManager.GetSelf().UpdateExtraData(keyDataPrefix + ___keyColor.name(), true, true);
            }
        }
    }

    /**
     * A key collected by another player is given to this player too.
     */
    @SpirePatch2(clz = P2PCallbacks.class, method = "OnPlayerExtraDataChanged")
    public static class OnAllyKeyCollected {
        public static void Postfix(P2PPlayer p, String newDataKey) {
            if (LorbeDexMod.isConnected && SpireVariables.syncOnKeyReceive && newDataKey.startsWith(keyDataPrefix) && Boolean.TRUE.equals(p.getExtraData(newDataKey))) {
                // Strips the prefix, so keyCollected_RED becomes RED.
                ApplyKey(newDataKey.substring(keyDataPrefix.length()));
            }
        }
    }

    public static void ApplyKey(String keyColor) {
        // Any color other than RED, GREEN or BLUE leaves all key flags unchanged.
        switch (keyColor) {
            case "RED":
                Settings.hasRubyKey = true;
                break;
            case "GREEN":
                Settings.hasEmeraldKey = true;
                break;
            case "BLUE":
                Settings.hasSapphireKey = true;
                break;
        }
    }

    /**
     * Takes over every key the other players already hold (after joining a run).
     */
    public static void RefreshKeys() {
        for (P2PPlayer p : SpireHelp.Multiplayer.Players.GetPlayers(false, false)) {
            for (ObtainKeyEffect.KeyColor c : ObtainKeyEffect.KeyColor.values()) {
                // Every color name is checked, so a player holding several keys passes on all of
                // them.
                if (Boolean.TRUE.equals(p.getExtraData(keyDataPrefix + c.name())))
                    ApplyKey(c.name());
            }
        }
    }
}
