/*
 * Runs console commands through DevConsole.execute and checks the last log line. setUp registers
 * the commands and clears the log and the player. tearDown clears the player and the shared
 * session data, so one test's state does not reach the next.
 */
package lorbeDex.commands;

import basemod.DevConsole;

import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.devcommands.network.NetworkCommand;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.objets.settings.GameSettings;

import static org.junit.jupiter.api.Assertions.*;

/**
 * "debug" as typed in the console: needs a player, takes no extra token, logs "AA" and the size
 * of the registration message.
 */
class DebugCommandTest
{
    @BeforeEach
    void setUp()
    {
        CommandManager.Init();
        DevConsole.log.clear();
        AbstractDungeon.player = null;
    }

    @AfterEach
    void tearDown()
    {
        AbstractDungeon.player = null;
        P2PManager.data = null;
    }

    private String LastLine()
    {
        return DevConsole.log.get(DevConsole.log.size() - 1);
    }

    @Test
    void debugRules()
    {
        DevConsole.execute("debug");
        // With no player the command must not produce output starting with AA.
        assertFalse(LastLine().startsWith("AA"), "refused without a player");

        AbstractDungeon.player = new Ironclad("Tester");
        // Session data is initialised before the command is run with a player.
        P2PManager.Init(new GameSettings());
        DevConsole.execute("debug x");
        // An extra token is rejected with the console's generic parse message.
        assertEquals("could not parse previous command", LastLine());

        DevConsole.execute("debug");
        // AA followed by a positive number with no leading zero; on failure the line itself is
        // shown.
        assertTrue(LastLine().matches("AA[1-9][0-9]*"), LastLine());
    }

    @Test
    void networkStressTestNeedsAFight()
    {
        AbstractDungeon.player = new Ironclad("Tester");
        DevConsole.execute("network stresstest");
        assertEquals("Network stress test needs a fight", LastLine());
        // The refusal also leaves the stress-test flag off.
        assertFalse(NetworkCommand.allowStressTest);
    }
}
