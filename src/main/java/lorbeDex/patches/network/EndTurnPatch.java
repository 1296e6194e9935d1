/*
 * Holds back the end of a combat turn until every connected player in the room has ended theirs.
 * Pressing end turn publishes an endedTurn flag in this player's extra data. TurnEndCheck runs on
 * this press and on each ally change to that flag, and sets AllowEndTurn once all flags are true.
 * The update postfix then calls disable(true), which re-enters the replaced method, performs the
 * real end-turn steps, resets AllowEndTurn and clears this player's flag for the next turn.
 */
package lorbeDex.patches.network;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.actions.utility.NewQueueCardAction;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.rooms.MonsterRoom;
import com.megacrit.cardcrawl.rooms.MonsterRoomBoss;
import com.megacrit.cardcrawl.rooms.MonsterRoomElite;
import com.megacrit.cardcrawl.rooms.TreasureRoomBoss;
import com.megacrit.cardcrawl.ui.buttons.EndTurnButton;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PCallbacks;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.util.FieldManager;
import lorbeDex.util.SpireHelp;

public class EndTurnPatch {
    /**
     * Set only by TurnEndCheck and cleared when the real end-turn steps run; while it is true,
     * each button update calls disable.
     */
    public static boolean AllowEndTurn = false;

    public static final String endedTurnKey = "endedTurn";

    @SpirePatch(clz = EndTurnButton.class, method = "disable", paramtypez = {boolean.class})
    public static class EndTurnPatcher {
        // Offline or outside combat rooms this runs the normal end-turn steps. Connected in
        // combat, the first press only marks this player as ended and sends "endedTurn". The turn
        // ends once AllowEndTurn is set, when every living player in the room has ended.
        public static void Replace(EndTurnButton __instance, boolean ___isEnemyTurn) {
            if (!LorbeDexMod.isConnected || !IsInMonsterRoom()){
                __instance.enable();
                InputHelper.moveCursorToNeutralPosition();
                AbstractDungeon.actionManager.addToBottom(new NewQueueCardAction());
                __instance.enabled = false;
                ((Hitbox) FieldManager.getField("hb", __instance)).hovered = false;
                __instance.isGlowing = false;
                CardCrawlGame.sound.play("END_TURN");
                AbstractDungeon.player.endTurnQueued = true;
                AbstractDungeon.player.releaseCard();
            }
            else {
                if (AllowEndTurn == false) {
                    // The flag is published before the check, so a player alone in the room ends
                    // the turn on the next button update.
                    P2PManager.GetSelf().UpdateExtraData(endedTurnKey, true, true);
                    __instance.updateText("Ended turn");
                    TurnEndCheck();
                } else {
                    __instance.enable();
                    InputHelper.moveCursorToNeutralPosition();
                    AbstractDungeon.actionManager.addToBottom(new NewQueueCardAction());
                    __instance.enabled = false;
                    ((Hitbox) FieldManager.getField("hb", __instance)).hovered = false;
                    __instance.isGlowing = false;
                    CardCrawlGame.sound.play("END_TURN");
                    AbstractDungeon.player.endTurnQueued = true;
                    AbstractDungeon.player.releaseCard();
                    // Clearing both flags keeps the next turn's press from ending the turn at once
                    // and stops allies counting this player as ended.
                    AllowEndTurn = false;
                    CreatureSyncPatches.playerTurn = false;
                    P2PManager.GetSelf().UpdateExtraData(endedTurnKey, false, true);
                }
            }
        }
    }

    @SpirePatch(clz = EndTurnButton.class, method = "update")
    public static class EndButtonUpdate{
        public static void Postfix(EndTurnButton __instance){
            // Disable re-enters Replace, and since that path clears AllowEndTurn, the real
            // end-turn steps run once per allowed end.
            if (AllowEndTurn){
                __instance.disable(true);
            }
        }
    }

    /**
     * An ally ending their turn may be the last one the room waited for.
     */
    @SpirePatch2(clz = P2PCallbacks.class, method = "OnPlayerExtraDataChanged")
    public static class AllyEndedTurn{
        public static void Postfix(P2PPlayer p, String newDataKey){
            if (LorbeDexMod.isConnected && endedTurnKey.equals(newDataKey)){
                // Runs for any change of the endedTurn key, whether it is set or cleared;
                // TurnEndCheck reads the current values, not the change.
                TurnEndCheck();
            }
        }
    }

    /**
     * Allows the end of turn once this player and every living player in the same room have ended
     * their turn.
     */
    public static boolean TurnEndCheck(){
        // This player's own flag is checked first, so ally changes cannot allow an end before this
        // player has pressed end turn. AllowEndTurn is not reset here when a check fails.
        if (!Boolean.TRUE.equals(P2PManager.GetSelf().getExtraData(endedTurnKey)))
            return false;

        for (P2PPlayer p : SpireHelp.Multiplayer.Players.GetPlayers(true, true)){
            if (!Boolean.TRUE.equals(p.getExtraData(endedTurnKey)))
                return false;
        }

        AllowEndTurn = true;
        return true;
    }

    public static Boolean IsInMonsterRoom(){
        // Boss treasure rooms count as combat rooms here, so end turn is synchronized there as
        // well.
        return AbstractDungeon.getCurrRoom() instanceof MonsterRoom || AbstractDungeon.getCurrRoom() instanceof MonsterRoomElite
                || AbstractDungeon.getCurrRoom() instanceof MonsterRoomBoss || AbstractDungeon.getCurrRoom() instanceof TreasureRoomBoss;
    }
}
