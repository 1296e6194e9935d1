package lorbeDex.modcompat;

import com.evacipated.cardcrawl.modthespire.Loader;

/**
 * Which of the other mods the mod works with are running. Init() reads it from the mod loader.
 */
public class ModManager
{
    public static final String SayTheSpire_ID = "Say_the_Spire";
    public static final String AchievementEnabler_ID = "achievementenabler";

    public static boolean SayTheSpire_Running = false;
    public static boolean AchievementEnabler_Running = false;

    public static void Init()
    {
        SayTheSpire_Running = Loader.isModLoaded(SayTheSpire_ID);
        AchievementEnabler_Running = Loader.isModLoaded(AchievementEnabler_ID);
    }
}
