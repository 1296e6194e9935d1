package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.rooms.CampfireUI;
import com.megacrit.cardcrawl.ui.campfire.AbstractCampfireOption;

import java.util.ArrayList;

import lorbeDex.campfireOptions.ResurrectOption;
import lorbeDex.campfireOptions.TradeOption;

/**
 * Every rest site offers the Trade and Resurrect options; each decides itself whether it can be used
 * (offline they show as used up).
 */
public class CampfireOptionsPatch
{
    @SpirePatch2(clz = CampfireUI.class, method = "initializeButtons")
    public static class AddOptionsPatcher
    {
        // A Prefix, so the options are in the list when the rest site lays its buttons out.
        public static void Prefix(ArrayList<AbstractCampfireOption> ___buttons)
        {
            ___buttons.add(new TradeOption());
            ___buttons.add(new ResurrectOption());
        }
    }
}
