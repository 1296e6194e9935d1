package lorbeDex.devcommands.network;

import basemod.DevConsole;
import basemod.devcommands.ConsoleCommand;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.rooms.AbstractRoom;

import lorbeDex.actions.StressTestAction;

/**
 * "network stresstest" switches the network stress test on or off. While on, a StressTestAction
 * keeps hitting the monsters, so every hit is synced to the other players.
 */
public class NetworkCommand extends ConsoleCommand
{
    public static boolean allowStressTest = false;

    public NetworkCommand()
    {
        this.requiresPlayer = true;
        this.minExtraTokens = 1;
        this.maxExtraTokens = 1;
        this.simpleCheck = true;
    }

    @Override
    public void execute(String[] tokens, int depth)
    {
        if (tokens[depth].equalsIgnoreCase("stresstest"))
        {
            // The queued action hits the room's monsters, so it runs only in a fight.
            if (AbstractDungeon.getCurrRoom() == null || AbstractDungeon.getCurrRoom().phase != AbstractRoom.RoomPhase.COMBAT)
            {
                DevConsole.log("Network stress test needs a fight");
                return;
            }
            allowStressTest = !allowStressTest;
            DevConsole.log("Network stress test " + (allowStressTest ? "on" : "off"));
            if (allowStressTest)
            {
                AbstractDungeon.actionManager.addToBottom(new StressTestAction());
            }
        }
        else
        {
            errorMsg();
        }
    }

    @Override
    public void errorMsg()
    {
        DevConsole.couldNotParse();
    }
}
