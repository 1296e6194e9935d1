/*
 * In a TwoPlayerRun session with the ally alive, lethal damage turns the local player into a ghost
 * instead of ending the run. The player is not marked dead, a DeathBackground screen covers the
 * ongoing run, and a value of 0 goes out in the dungeon stats. A resurrect request from the ally
 * revives the player with HP taken from the settings and removes the screen. With the ally already
 * at 0 HP, the game's normal death screen appears. GetResurrectHP is also tested on its own in
 * both modes; playerDead is reset on both sides so a ghost never carries into another test.
 */
package lorbeDex.sync;

import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.patches.DeathPatches;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.DeathBackground;

import static lorbeDex.sync.TwoPlayerRun.*;
import static org.junit.jupiter.api.Assertions.*;

class DeathTest
{
    @BeforeEach
    void setUp()
    {
        Start();
        DeathPatches.playerDead = false;
    }

    @AfterEach
    void tearDown()
    {
        DeathPatches.playerDead = false;
        Stop();
    }

    @Test
    void aDeadPlayerIsAGhostForTheOthersUntilResurrected()
    {
        AbstractPlayer p = AbstractDungeon.player;
        P2PManager.data.settings.hpOnResurrect = 20;
        P2PManager.data.settings.hpOnResurrectIsPercent = true;

        p.damage(new DamageInfo(null, 999));
        assertFalse(p.isDead);
        assertTrue(DeathPatches.IsPlayerDead());
        assertNotEquals(AbstractDungeon.CurrentScreen.DEATH, AbstractDungeon.screen);
        assertTrue(ScreenManager.screen instanceof DeathBackground);
        assertFalse(AbstractDungeon.isScreenUp, "the ghost's run goes on under the death background");
        assertEquals(0, ((Object[]) ally.Last(P2PRequests.updateDungeonStats).object)[0]);

        FromAlly(P2PRequests.resurrectPlayer, null);
        assertFalse(DeathPatches.IsPlayerDead());
        // 20 percent of max HP with integer division, for example 16 for a maximum of 80.
        assertEquals(p.maxHealth * 20 / 100, p.currentHealth);
        assertNull(ScreenManager.screen);
        // The revived player's data is sent to the ally afterwards.
        assertNotNull(ally.Last(P2PRequests.changedPlayerData));
    }

    @Test
    void theLastLivingPlayerLosesTheRun()
    {
        // An ally at 0 HP counts as dead, so the local player is the last one alive.
        ally.HP = 0;
        AbstractDungeon.player.damage(new DamageInfo(null, 999));
        assertTrue(AbstractDungeon.player.isDead);
        assertFalse(DeathPatches.IsPlayerDead());
        assertEquals(AbstractDungeon.CurrentScreen.DEATH, AbstractDungeon.screen);
    }

    @Test
    void resurrectHpIsAPercentOfMaxHpOrAFlatAmountUpToMaxHp()
    {
        GameSettings s = new GameSettings();
        s.hpOnResurrect = 25;
        s.hpOnResurrectIsPercent = true;
        // 25 percent of 80 gives 20; 1 percent of 80 is 0.8 yet gives 1, so a small percentage
        // still yields at least 1 HP here.
        assertEquals(20, DeathPatches.GetResurrectHP(s, 80));
        s.hpOnResurrect = 1;
        assertEquals(1, DeathPatches.GetResurrectHP(s, 80));

        s.hpOnResurrectIsPercent = false;
        s.hpOnResurrect = 25;
        // As a flat amount, 25 gives 25, while 200 is capped at the maximum of 80.
        assertEquals(25, DeathPatches.GetResurrectHP(s, 80));
        s.hpOnResurrect = 200;
        assertEquals(80, DeathPatches.GetResurrectHP(s, 80));
    }
}
