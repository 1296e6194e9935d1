package lorbeDex.util;

/**
 * Bundle ids. A skin carrying a bundle id is owned once Unlocks holds that id (UnlockBundle).
 */
public class BundleManager
{
    public static final String GHOST = "GHOST";
    public static final String STREAMER = "STREAMER";
}
