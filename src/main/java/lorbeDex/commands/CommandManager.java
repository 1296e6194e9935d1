/*
 * Adds the "debug" and "network" commands to BaseMod's developer console; they are usable only
 * after Init has run.
 */
package lorbeDex.commands;

import basemod.devcommands.ConsoleCommand;

import lorbeDex.devcommands.network.NetworkCommand;

public class CommandManager
{
    /**
     * Registers the mod's developer console commands.
     */
    public static void Init()
    {
        ConsoleCommand.addCommand("debug", DebugCommand.class);
        ConsoleCommand.addCommand("network", NetworkCommand.class);
    }
}
