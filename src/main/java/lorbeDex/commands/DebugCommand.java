/*
 * Adds a developer console command that takes no extra arguments and builds a registration message
 * from the current peer-to-peer starting data, so its size can be read in the console.
 */
package lorbeDex.commands;

import basemod.DevConsole;
import basemod.devcommands.ConsoleCommand;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.objets.other.NetworkStartingData;
import lorbeDex.util.NetworkMessage;

public class DebugCommand extends ConsoleCommand {

    public DebugCommand() {
        this.requiresPlayer = true;
        this.maxExtraTokens = 0;
        this.simpleCheck = true;
    }

    @Override
    public void execute(String[] tokens, int depth) {
        // Logs the size of a serialized registration message
        NetworkStartingData sData = new NetworkStartingData(P2PManager.data);
        NetworkMessage msg = new NetworkMessage(P2PRequests.Steam.register, sData);
        // The output is the literal prefix directly followed by the size value, with no separator.
        DevConsole.log("AA" + msg.Size());
    }

    @Override
    public void errorMsg() {
        cmdDrawHelp();
    }

    private static void cmdDrawHelp() {
        DevConsole.couldNotParse();
    }
}
