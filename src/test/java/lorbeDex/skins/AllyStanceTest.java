/*
 * Builds a connected session with one Watcher ally whose player data carries the stance "Wrath".
 * It then updates the ally's entity and checks the entity's stance, where the stance-change burst
 * is placed, and the static state of the stance-switch patch. GetEntity draws on
 * LorbeDexMod.allCharacterEntities, so the Watcher's network entity is registered before the ally
 * is built. tearDown clears the static connection flag, the player list, the session data and the
 * effect queue that the test fills.
 */
package lorbeDex.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;
import com.megacrit.cardcrawl.vfx.stance.StanceChangeParticleGenerator;

import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkWatcher;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.patches.StanceSwitchPatch;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * An ally's entity takes on the stance its player sent; the stance's burst is placed on the ally,
 * not on the local player, and nothing is sent back.
 */
class AllyStanceTest
{
    @TempDir
    Path dir;

    @AfterEach
    void tearDown()
    {
        LorbeDexMod.isConnected = false;
        Settings.DISABLE_EFFECTS = false;
        P2PManager.players.clear();
        P2PManager.data = null;
        AbstractDungeon.effectsQueue.clear();
    }

    @Test
    void allyStanceChangeIsShownOnTheAlly()
    {
        TempGameFolder.Use(dir);
        // The stance particles need the effect atlas (a window); the entry burst does not.
        Settings.DISABLE_EFFECTS = true;
        LorbeDexMod.unlocks = new Unlocks();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        LorbeDexMod.allCharacterEntities.put(AbstractPlayer.PlayerClass.WATCHER, new NetworkWatcher());
        P2PManager.Init(new GameSettings());
        LorbeDexMod.isConnected = true;

        PFPlayer ally = new PFPlayer(2);
        ally.playerClass = AbstractPlayer.PlayerClass.WATCHER;
        // The stance is given as a string id, the form the player data holds it in.
        ally.stance = "Wrath";
        P2PManager.players.add(ally);

        CharacterEntity e = ally.GetEntity();
        // The draw position fixes the hitbox centre the burst is compared with, and the queue is
        // cleared so only effects from this update are searched.
        e.SetDrawPosition(500f, 300f);
        AbstractDungeon.effectsQueue.clear();
        e.update();

        assertEquals("Wrath", e.stance.ID);
        StanceChangeParticleGenerator burst = null;
        // If several generators were queued, the last one found is kept.
        for (AbstractGameEffect fx : AbstractDungeon.effectsQueue)
            if (fx instanceof StanceChangeParticleGenerator)
                burst = (StanceChangeParticleGenerator) fx;
        assertNotNull(burst);
        assertEquals(e.hb.cX, burst.x, 0.01f);
        // After the ally's update, the patch must have no render target left and notification
        // still on, so the local player's own switches are still announced.
        assertNull(StanceSwitchPatch.renderOn);
        assertTrue(StanceSwitchPatch.NotifyOnStanceSwitch);

        // A null stance in the player data resets the entity to Neutral instead of leaving it in
        // Wrath.
        ally.stance = null;
        e.update();
        assertEquals("Neutral", e.stance.ID);
    }
}
