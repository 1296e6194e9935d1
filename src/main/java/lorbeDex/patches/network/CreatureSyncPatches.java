package lorbeDex.patches.network;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.actions.common.ApplyPowerAction;
import com.megacrit.cardcrawl.actions.common.ReducePowerAction;
import com.megacrit.cardcrawl.actions.common.RemoveSpecificPowerAction;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

import lorbeDex.LorbeDexMod;
import lorbeDex.actions.StartOfPlayerTurnAction;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.entities.NetworkPower;
import lorbeDex.patches.CreaturePowerSyncPatch;
import lorbeDex.util.SpireVariables;

/**
 * Shares the HP of monsters hit on this copy with the players in the same room. Damage is sent
 * during the player's own turn (cards, relics), and by the room's top player outside it, since only
 * that copy runs the monsters' powers (CreaturePowerSyncPatch).
 */
public class CreatureSyncPatches
{
    /**
     * Set by StartOfPlayerTurnAction once the player's turn has started, cleared when the turn
     * really ends (EndTurnPatch).
     */
    public static boolean playerTurn = false;

    @SpirePatch(clz = AbstractMonster.class, method = "damage", paramtypez = {DamageInfo.class})
    public static class MonsterDamagePatcher
    {
        public static void Postfix(AbstractMonster __instance)
        {
            if(LorbeDexMod.isConnected && !SpireVariables.noSyncOnDamage && (playerTurn || CreaturePowerSyncPatch.IsTopPlayer()))
            {
                P2PMessageSender.Send_MonsterHealthSet(__instance, __instance.currentHealth);
            }
        }
    }

    /**
     * A power given to, reduced on or removed from a monster here (in the player's own turn, or on
     * the top player's copy, which runs the monsters' powers) is sent to the room; powers set from
     * the network are not sent back.
     */
    public static void SendMonsterPower(AbstractCreature target, String powerID)
    {
        if(LorbeDexMod.isConnected && powerID != null && target instanceof AbstractMonster && !SpireVariables.noSyncOnPowerChange
                && (playerTurn || CreaturePowerSyncPatch.IsTopPlayer()))
        {
            AbstractPower p = target.getPower(powerID);
            P2PMessageSender.Send_MonsterPowerChanged(p != null ? NetworkPower.Generate(p) : NetworkPower.Removed((AbstractMonster) target, powerID));
        }
    }

    @SpirePatch2(clz = ApplyPowerAction.class, method = "update")
    public static class MonsterPowerApplyPatcher
    {
        public static void Postfix(ApplyPowerAction __instance, AbstractPower ___powerToApply)
        {
            if(__instance.isDone && ___powerToApply != null)
                SendMonsterPower(__instance.target, ___powerToApply.ID);
        }
    }

    @SpirePatch2(clz = ReducePowerAction.class, method = "update")
    public static class MonsterPowerReducePatcher
    {
        public static void Postfix(ReducePowerAction __instance, String ___powerID, AbstractPower ___powerInstance)
        {
            if(__instance.isDone)
                SendMonsterPower(__instance.target, ___powerInstance != null ? ___powerInstance.ID : ___powerID);
        }
    }

    @SpirePatch2(clz = RemoveSpecificPowerAction.class, method = "update")
    public static class MonsterPowerRemovePatcher
    {
        public static void Postfix(RemoveSpecificPowerAction __instance, String ___powerToRemove, AbstractPower ___powerInstance)
        {
            if(__instance.isDone)
                SendMonsterPower(__instance.target, ___powerInstance != null ? ___powerInstance.ID : ___powerToRemove);
        }
    }

    @SpirePatch(clz = AbstractPlayer.class, method = "applyStartOfTurnRelics")
    public static class PlayerTurnStartPatcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                AbstractDungeon.actionManager.addToBottom(new StartOfPlayerTurnAction());
            }
        }
    }
}
