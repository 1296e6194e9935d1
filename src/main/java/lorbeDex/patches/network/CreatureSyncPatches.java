package lorbeDex.patches.network;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;

import lorbeDex.LorbeDexMod;
import lorbeDex.actions.StartOfPlayerTurnAction;
import lorbeDex.network.P2P.P2PMessageSender;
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
