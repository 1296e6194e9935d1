/*
 * Checks that Doom's explosion on a connected session takes HP from the target while the no-sync
 * flag is set, and that both flags are cleared afterwards. Target records
 * SpireVariables.noSyncOnDamage at the moment damage is called, so the test can see the flag as it
 * was mid-explosion.
 */
package lorbeDex.modcompat;

import collector.powers.DoomPower;

import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import downfall.monsters.NeowBoss;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.patches.ActionInjector;
import lorbeDex.util.SpireVariables;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The HP a creature loses to Doom is kept out of the damage sync (each player's Doom explodes on
 * its own side).
 */
class DoomSyncTest
{
    static class Target extends NeowBoss
    {
        /**
         * Boxed, so it stays null if damage is never called, and the later assertTrue then fails
         * on unboxing.
         */
        Boolean syncedOff;

        @Override
        public void damage(DamageInfo info)
        {
            syncedOff = SpireVariables.noSyncOnDamage;
            super.damage(info);
        }
    }

    @AfterEach
    void tearDown()
    {
        LorbeDexMod.isConnected = false;
        AbstractDungeon.actionManager.actions.clear();
    }

    @Test
    void doomHPLossIsNotSynced()
    {
        // The sync path is taken only while connected.
        LorbeDexMod.isConnected = true;
        Target t = new Target();
        int hp = t.currentHealth;
        new DoomPower(t, 7).explode();

        assertEquals(hp - 7, t.currentHealth);
        assertTrue(t.syncedOff);
        // Both flags must be reset after the explosion, or later damage would also go unsynced.
        assertFalse(SpireVariables.noSyncOnDamage);
        assertFalse(ActionInjector.LoseHPAction_noDamageSync);
    }
}
