/*
 * Calls Downfall's start-of-game hook three times and checks the fleeing merchant's static
 * CURRENT_HP: once unconnected, once as client 1 and once as host 0. StartAs builds a two-player
 * session with the given local id. tearDown resets the session, the client id and the merchant's
 * HP, so the static value does not carry into other tests.
 */
package lorbeDex.modcompat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import downfall.downfallMod;
import downfall.monsters.FleeingMerchant;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.util.SpireHelp;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Downfall resets the fleeing merchant's HP when a run starts; in a session the host sets it for
 * the player count and the others keep the HP the host sent them.
 */
class MerchantHPTest
{
    @AfterEach
    void tearDown()
    {
        LorbeDexMod.isConnected = false;
        P2PManager.players.clear();
        P2PManager.data = null;
        Integration.clientID = null;
        FleeingMerchant.CURRENT_HP = FleeingMerchant.START_HP;
    }

    private static void StartAs(int id)
    {
        P2PManager.Init(new GameSettings());
        // Two players are in the session, so the host's scaling sees a player count above one.
        P2PManager.players.add(new PFPlayer(0));
        P2PManager.players.add(new PFPlayer(1));
        Integration.clientID = id;
        LorbeDexMod.isConnected = true;
    }

    @Test
    void hostScalesAndOthersKeepTheSentHP()
    {
        FleeingMerchant.CURRENT_HP = 123;
        new downfallMod().receiveStartGame();
        // Unconnected, Downfall's own reset applies: 123 goes back to START_HP.
        assertEquals(FleeingMerchant.START_HP, FleeingMerchant.CURRENT_HP);

        StartAs(1);
        FleeingMerchant.CURRENT_HP = 123;
        new downfallMod().receiveStartGame();
        // A non-host keeps the 123 it was given.
        assertEquals(123, FleeingMerchant.CURRENT_HP);

        StartAs(0);
        new downfallMod().receiveStartGame();
        // As host 0 the HP becomes the scaled value for a base of 400.
        assertEquals(SpireHelp.Gameplay.GetScaledMonsterHP(400), FleeingMerchant.CURRENT_HP);
    }
}
