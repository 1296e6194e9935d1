/*
 * Sends each message through LorbeDexMod.logger: plain lines, lines wrapped in an ANSI colour,
 * lines tagged [CLIENT] or [SERVER] by side, and errors at error level tagged with an ErrorType's
 * name.
 */
package lorbeDex.util;

import lorbeDex.LorbeDexMod;

public class SpireLogger
{
    /**
     * Appended after each coloured message so the colour does not carry over into later log lines.
     */
    public static final String ANSI_RESET = "\u001b[0m";

    public enum ErrorType
    {
        NON_FATAL,
        NON_FATAL_CONNECTION_BROKEN
    }

    public static void Log(String msg)
    {
        LorbeDexMod.logger.info(msg);
    }

    /**
     * The colour is an ANSI escape such as "\u001b[31m"; it is reset after the message.
     */
    public static void Log(String msg, String ansiColor)
    {
        LorbeDexMod.logger.info(ansiColor + msg + ANSI_RESET);
    }

    public static void LogClient(String msg)
    {
        LorbeDexMod.logger.info("[CLIENT] " + msg);
    }

    public static void LogServer(String msg)
    {
        LorbeDexMod.logger.info("[SERVER] " + msg);
    }

    public static void LogError(String msg, ErrorType type)
    {
        // The tag is the constant's name, e.g. "[NON_FATAL_CONNECTION_BROKEN] lost peer".
        LorbeDexMod.logger.error("[" + type.name() + "] " + msg);
    }
}
