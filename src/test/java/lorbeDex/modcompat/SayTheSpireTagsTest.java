/*
 * Places two players on the current act's map, Ann at node (2,3) and Bob at (4,3), and reads the
 * screen-reader tags of a node at (2,3). Only the player whose location matches the node's
 * coordinates is named, and once the session is no longer connected the player names are not
 * added.
 */
package lorbeDex.modcompat;

import com.megacrit.cardcrawl.map.MapRoomNode;

import java.util.HashSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import sayTheSpire.map.BaseRoomNode;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.util.SpireHelp;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The screen reader's tags of a map node name the players standing on it.
 */
class SayTheSpireTagsTest
{
    @AfterEach
    void tearDown()
    {
        LorbeDexMod.isConnected = false;
        P2PManager.players.clear();
        P2PManager.data = null;
    }

    @Test
    void nodeTagsListThePlayersOnIt()
    {
        P2PManager.Init(new GameSettings());
        LorbeDexMod.isConnected = true;
        PFPlayer ann = new PFPlayer(1);
        ann.username = "Ann";
        ann.location = new NetworkLocation(SpireHelp.Gameplay.GetCurrActName(), 2, 3, 0, 0);
        PFPlayer bob = new PFPlayer(2);
        bob.username = "Bob";
        // Bob shares y 3 but not x, so a match must compare both coordinates.
        bob.location = new NetworkLocation(SpireHelp.Gameplay.GetCurrActName(), 4, 3, 0, 0);
        P2PManager.players.add(ann);
        P2PManager.players.add(bob);

        // A fresh node for each check, so its tags come from the current players and connection
        // state.
        HashSet<String> tags = new BaseRoomNode(new MapRoomNode(2, 3)).getTags();
        assertTrue(tags.contains("Ann"));
        assertFalse(tags.contains("Bob"));

        // Disconnected, the same player no longer shows up.
        LorbeDexMod.isConnected = false;
        assertFalse(new BaseRoomNode(new MapRoomNode(2, 3)).getTags().contains("Ann"));
    }
}
