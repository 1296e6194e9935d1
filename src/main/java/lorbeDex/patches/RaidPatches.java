/*
 * Changes combat only when connected over SteamIntegration to a lobby whose metadata has special
 * set. Catalyst no longer exhausts, targets all enemies, applies a fixed amount of poison to each
 * monster instead of running its own effect, and shows matching text. Each monster other than
 * CorruptHeart gains InvinciblePower when its pre-battle action runs.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.green.Catalyst;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.ending.CorruptHeart;
import com.megacrit.cardcrawl.powers.InvinciblePower;
import com.megacrit.cardcrawl.powers.PoisonPower;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.steam.SteamIntegration;
import lorbeDex.network.steam.SteamManager;

public class RaidPatches
{
    @SpirePatch2(clz = Catalyst.class, method = SpirePatch.CONSTRUCTOR)
    public static class CatalystTargetPatch
    {
        /**
         * Runs after each Catalyst is built, so every copy created under these conditions starts
         * non-exhausting and aimed at all enemies.
         */
        public static void Postfix(Catalyst __instance)
        {
            if(LorbeDexMod.isConnected && P2PManager.integration instanceof SteamIntegration && SteamManager.currentLobby.metadata.special)
            {
                __instance.exhaust = false;
                __instance.target = AbstractCard.CardTarget.ALL_ENEMY;
            }
        }
    }
    @SpirePatch2(clz = Catalyst.class, method = "use")
    public static class CatalystUsePatch
    {
        public static SpireReturn Prefix(Catalyst __instance)
        {
            if(LorbeDexMod.isConnected && P2PManager.integration instanceof SteamIntegration && SteamManager.currentLobby.metadata.special)
            {
                // The amount is fixed and does not read the card's magic number: 5, or 5 + 5 = 10
                // when upgraded. This matches the text set in initializeDescription.
                int magic = 5;
                if(__instance.upgraded) magic+= 5;

                for(int i = 0; i < AbstractDungeon.getMonsters().monsters.size(); ++i)
                {
                    // One ApplyPowerAction per monster goes to the bottom of the action queue, in
                    // the group's order.
                    AbstractDungeon.actionManager.addToBottom(new ApplyPowerAction(AbstractDungeon.getMonsters().monsters.get(i), AbstractDungeon.player, new PoisonPower(AbstractDungeon.getMonsters().monsters.get(i), AbstractDungeon.player, magic)));
                }

                // Returning here skips Catalyst's own use, so only the poison queued above takes
                // effect.
                return SpireReturn.Return(null);
            }

            return SpireReturn.Continue();
        }
    }
    @SpirePatch(clz = AbstractCard.class, method = "initializeDescription")
    public static class CatalystDescriptionPatcher
    {
        // Before the shown text is built from the raw one.
        public static void Prefix(AbstractCard __instance)
        {
            // This hook runs for every card, so the instanceof check limits the rewrite to
            // Catalyst.
            if(__instance instanceof Catalyst && LorbeDexMod.isConnected && P2PManager.integration instanceof SteamIntegration && SteamManager.currentLobby.metadata.special)
            {
                __instance.rawDescription = "Apply " + (__instance.upgraded ? 10 : 5) + " Poison to ALL enemies.";
            }
        }
    }

    @SpirePatch2(clz = AbstractMonster.class, method = "useUniversalPreBattleAction")
    public static class InvincibleApplyPower
    {
        public static void Postfix(AbstractMonster __instance)
        {
            if(LorbeDexMod.isConnected && P2PManager.integration instanceof SteamIntegration && SteamManager.currentLobby.metadata.special && !(__instance instanceof CorruptHeart))
            {
                // The cap is a fifth of max health, truncated by the int cast. For example, 250 ×
                // 0.2 = 50, and 47 × 0.2 = 9.4 gives 9.
                AbstractDungeon.actionManager.addToBottom(new ApplyPowerAction(__instance, __instance, new InvinciblePower(__instance, (int)(__instance.maxHealth * 0.2f))));
            }
        }
    }
}
