package lorbeDex.util;

public class DebugVariables
{
    /**
     * Set at post-initialize when the dev file exists.
     */
    public static boolean isDeveloper = false;

    /**
     * Unlocks every cosmetic when true. Nothing raises it.
     */
    public static final boolean forceUnlockAll = false;
}
