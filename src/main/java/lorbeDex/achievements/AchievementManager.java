/*
 * Builds the mod's achievements and adds them to the game's achievement grid each time that grid
 * is constructed. Two stats-screen patches then make room for them: one moves the content rendered
 * after the grid down, and the other raises the scroll bound by the same amount. Both use 180 *
 * NEW_ROWS * Settings.scale, so changing NEW_ROWS keeps them in step.
 */
package lorbeDex.achievements;

import com.evacipated.cardcrawl.modthespire.lib.ByRef;
import com.evacipated.cardcrawl.modthespire.lib.SpireInsertPatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.screens.stats.AchievementGrid;
import com.megacrit.cardcrawl.screens.stats.StatsScreen;

import java.util.ArrayList;

import lorbeDex.util.Reflection;
import lorbeDex.util.UIElements;

public class AchievementManager {
    public static Achievement hellIronclad;
    public static Achievement hellSilent;
    public static Achievement hellDefect;
    public static Achievement hellWatcher;

    public static Achievement teamwork;
    public static Achievement betrayal;
    public static Achievement carry;
    public static Achievement newcomer;
    public static Achievement raider;

    public static Achievement over9000;
    public static Achievement seaOfGhosts;

    public static ArrayList<Achievement> allAchievements;

    /**
     * Creates new Achievement objects on every call and replaces the static fields and list. Each
     * constructor reads the saved unlocks, so they must be loaded first.
     */
    public static void init(){
        hellIronclad = new Achievement("The Red Vanquisher", "Kill The Heart on HELL mode with The Ironclad",UIElements.Achievements.hellIronclad, UIElements.Achievements.hellIroncladL, false);
        hellSilent = new Achievement("The Green Vanquisher", "Kill The Heart on HELL mode with The Silent",UIElements.Achievements.hellSilent, UIElements.Achievements.hellSilentL, false);
        hellDefect = new Achievement("The Blue Vanquisher", "Kill The Heart on HELL mode with The Defect",UIElements.Achievements.hellDefect, UIElements.Achievements.hellDefectL, false);
        hellWatcher = new Achievement("The Purple Vanquisher", "Kill The Heart on HELL mode with The Watcher",UIElements.Achievements.hellWatcher, UIElements.Achievements.hellWatcherL, false);

        teamwork = new Achievement("Teamwork", "Kill The Heart while having at least 1 of each character in the group",UIElements.Achievements.teamwork, UIElements.Achievements.teamworkL, false);
        betrayal = new Achievement("Betrayal", "Be killed by an ally",UIElements.Achievements.betrayal, UIElements.Achievements.betrayalL, false);
        carry = new Achievement("The Carry", "Defeat a Boss while all allies are dead",UIElements.Achievements.carry, UIElements.Achievements.carryL, false);
        newcomer = new Achievement("Newbie", "Defeat The Heart without dealing any damage the entire game",UIElements.Achievements.newcomer, UIElements.Achievements.newcomerL, false);
        raider = new Achievement("Raider", "Participate in a Raid",UIElements.Achievements.raider, UIElements.Achievements.raiderL, false);

        over9000 = new Achievement("It's over 9000!", "Apply 9000 or more poison on a monster",UIElements.Achievements.over9000, UIElements.Achievements.over9000L, false);
        seaOfGhosts = new Achievement("Sea of Ghosts", "Die 666 times",UIElements.Achievements.seaOfGhosts, UIElements.Achievements.seaOfGhostsL, true);


        // The order added here is the order in which the tiles follow the game's own achievements
        // in the grid.
        allAchievements = new ArrayList<>();
        allAchievements.add(betrayal);
        allAchievements.add(carry);
        allAchievements.add(over9000);
        allAchievements.add(teamwork);
        allAchievements.add(newcomer);
        allAchievements.add(raider);
        allAchievements.add(seaOfGhosts);
        allAchievements.add(hellIronclad);
        allAchievements.add(hellSilent);
        allAchievements.add(hellDefect);
        allAchievements.add(hellWatcher);
    }

    /**
     * Postfix runs after the grid's constructor, so the mod's achievements come after the items
     * the game placed there.
     */
    @SpirePatch2(clz = AchievementGrid.class,method = "<ctor>")
    public static class MainPatch {
        public static void Postfix(AchievementGrid __instance){
            init();
            __instance.items.addAll(allAchievements);
        }
    }

    /**
     * At scale 1.0 each patch shifts by 180 * 2 * 1.0 = 360 pixels.
     */
    public static Integer NEW_ROWS = 2;
    @SpirePatch2(clz = StatsScreen.class,method = "renderStatScreen")
    public static class StatScreenOffset{
        /**
         * renderY is captured by reference at the inserted point, so the reduced value is what the
         * rest of renderStatScreen uses.
         */
        @SpireInsertPatch(rloc = 8,localvars = {"renderY"})
        public static void Insert(StatsScreen __instance,@ByRef float[] renderY){
            renderY[0] -= 180 * NEW_ROWS * Settings.scale;
        }
    }
    @SpirePatch2(clz = StatsScreen.class,method = "calculateScrollBounds")
    public static class StatScreenScrollbar{
        public static void Postfix(StatsScreen __instance){
            // The bound is read and written through reflection. Raising it by the same offset lets
            // the scroll reach the content pushed down by StatScreenOffset.
            Reflection.setFieldValue("scrollUpperBound",__instance, ((float)Reflection.getFieldValue("scrollUpperBound",__instance)) + 180 * NEW_ROWS * Settings.scale);
        }
    }
}
