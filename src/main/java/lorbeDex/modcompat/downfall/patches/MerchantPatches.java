/*
 * Keeps Downfall's shared FleeingMerchant.CURRENT_HP matching across connected players. A client
 * sends the value when the merchant is about to escape, and every receiver overwrites its own
 * copy. The value also travels in the starting data that joining players parse. It is rescaled
 * whenever a player registers or disconnects during a run. At game start the lobby owner sets a
 * scaled value from a base of 400. Other players keep the value they already held before
 * Downfall's start hook ran.
 */
package lorbeDex.modcompat.downfall.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.core.CardCrawlGame;

import downfall.downfallMod;
import downfall.monsters.FleeingMerchant;

import java.util.Objects;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PCallbacks;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireHelp;

public class MerchantPatches
{
    /**
     * Request id for the live HP message; it is matched again in MerchantHPListener.
     */
    private static String request_setMerchantHP = "downfall_setMerchantHP";
    /**
     * Key under which the HP is stored in, and read back from, the starting data.
     */
    private static String merchantHP = "downfall_merchantHP";

    @SpirePatch2(
            clz = FleeingMerchant.class,
            method = "takeTurn",
            requiredModId = "downfall",
            optional = true
    )
    public static class MerchantHPPatch
    {
        public static void Prefix(FleeingMerchant __instance)
        {
            // The patch fires only when nextMove equals the merchant's ESCAPE constant, which is
            // read by reflection, so the HP is sent once the fight is ending.
            if(LorbeDexMod.isConnected && Objects.equals(__instance.nextMove, Reflection.getFieldValue("ESCAPE", __instance)))
            {
                P2PManager.SendData(request_setMerchantHP, FleeingMerchant.CURRENT_HP);
            }
        }
    }

    @SpirePatch2(
            clz = P2PMessageAnalyzer.class,
            method = "AnalyzeMessage",
            requiredModId = "downfall",
            optional = true
    )
    public static class MerchantHPListener
    {
        public static void Postfix(NetworkMessage data)
        {
            // The payload is cast straight to int, so the sender must put an Integer in the
            // message object.
            if (LorbeDexMod.isConnected && data.request.equals(request_setMerchantHP))
            {
                FleeingMerchant.CURRENT_HP = (int)data.object;
            }
        }
    }

    @SpirePatch2(
            clz = NetworkStartingData.class,
            method = "generateExtraData",
            requiredModId = "downfall",
            optional = true
    )
    public static class StartingDataPatch
    {
        public static void Postfix(NetworkStartingData __instance)
        {
            __instance.addExtraData(merchantHP, FleeingMerchant.CURRENT_HP);
        }
    }

    @SpirePatch2(
            clz = NetworkStartingData.class,
            method = "parse",
            requiredModId = "downfall",
            optional = true
    )
    public static class LoadStartingDataPatch
    {
        public static void Postfix(String id, Object object)
        {
            // Parse hands over every extra-data entry, so only this key is acted on and all others
            // pass through untouched.
            if(id.equals(merchantHP))
            {
                FleeingMerchant.CURRENT_HP = (int)object;
            }
        }
    }

    @SpirePatch2(
            clz = P2PCallbacks.class,
            method = "OnPlayerRegistered",
            requiredModId = "downfall",
            optional = true
    )
    public static class ScaleHPUpPatch
    {
        public static void Postfix()
        {
            if(SpireHelp.Gameplay.IsInRun())
            {
                // The old value is the 400 base scaled for one fewer other player, and the new
                // value is scaled for the present count. If these were 400 and 600, an HP of 300
                // becomes 450; the (int) cast truncates any fraction.
                Integer oldMaxHP = SpireHelp.Gameplay.GetScaledMonsterHP(400, P2PManager.GetPlayerCountWithoutSelf() - 1);
                Integer newMaxHP = SpireHelp.Gameplay.GetScaledMonsterHP(400);
                float mult = (float)newMaxHP / oldMaxHP;
                FleeingMerchant.CURRENT_HP = (int)(FleeingMerchant.CURRENT_HP * mult);
            }
        }
    }

    @SpirePatch2(
            clz = P2PCallbacks.class,
            method = "OnPlayerDisconnected",
            requiredModId = "downfall",
            optional = true
    )
    public static class ScaleHPDownPatch
    {
        /**
         * This is a Prefix, so the leaving player is still counted here. The ratio old/new
         * therefore shrinks the HP: with 400 and 600, an HP of 450 becomes 300.
         */
        public static void Prefix()
        {
            if(SpireHelp.Gameplay.IsInRun())
            {
                Integer oldMaxHP = SpireHelp.Gameplay.GetScaledMonsterHP(400, P2PManager.GetPlayerCountWithoutSelf() - 1);
                Integer newMaxHP = SpireHelp.Gameplay.GetScaledMonsterHP(400);
                float mult = (float)oldMaxHP / newMaxHP;
                FleeingMerchant.CURRENT_HP = (int)(FleeingMerchant.CURRENT_HP * mult);
            }
        }
    }

    @SpirePatch2(
            clz = downfallMod.class,
            method = "receiveStartGame",
            requiredModId = "downfall",
            optional = true
    )
    public static class InitialHPPatch
    {
        /**
         * Carries a non-owner's HP from Prefix to Postfix; it stays 400 until a Prefix stores a
         * value.
         */
        private static int merchantHP = 400;
        public static void Prefix()
        {
            // The value is captured before receiveStartGame runs, so Postfix can put it back
            // whatever that method assigns.
            if(LorbeDexMod.isConnected && !CardCrawlGame.loadingSave && !P2PManager.GetSelf().IsLobbyOwner())
            {
                merchantHP = FleeingMerchant.CURRENT_HP;
            }
        }
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected && !CardCrawlGame.loadingSave)
            {
                if(!P2PManager.GetSelf().IsLobbyOwner())
                {
                    FleeingMerchant.CURRENT_HP = merchantHP;
                }
                else
                {
                    // The lobby owner sets the starting value from the 400 base, scaled for the
                    // current player count.
                    FleeingMerchant.CURRENT_HP = SpireHelp.Gameplay.GetScaledMonsterHP(400);
                }
            }
        }
    }
}
