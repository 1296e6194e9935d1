package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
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
import lorbeDex.util.FieldManager;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireHelper;

public class EndTurnPatch {
    /**
     * When true, the next disable call performs the real end of turn and clears this flag.
     */
    public static boolean AllowEndTurn = false;

    @SpirePatch(clz = EndTurnButton.class, method = "disable", paramtypez = {boolean.class})
    public static class EndTurnPatcher {
        // Offline or outside combat rooms this runs the normal end-turn steps. Connected in
        // combat, the first press only marks this player as ended and sends "endedTurn" with the
        // map location. The turn ends once AllowEndTurn is set.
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
                    // The players array is indexed by this client's clientID.
                    LorbeDexMod.client.data.currentRoom.players[LorbeDexMod.client.data.clientID].endedTurn = true;
                    LorbeDexMod.client.AddToQueue(new NetworkObject("endedTurn", SpireHelper.GetMapLocation()));
                    __instance.updateText("Ended turn");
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
                    // Cleared so the next turn again waits for AllowEndTurn.
                    AllowEndTurn = false;
                }
            }
        }
    }

    @SpirePatch(clz = EndTurnButton.class, method = "update")
    public static class EndButtonUpdate{
        public static void Postfix(EndTurnButton __instance){
            // Calls disable every frame while the flag is set; the replaced disable ends the turn
            // and clears it.
            if (AllowEndTurn){
                __instance.disable(true);
            }
        }
    }

    public static Boolean IsInMonsterRoom(){
        // A boss treasure room counts as a combat room here.
        return AbstractDungeon.getCurrRoom() instanceof MonsterRoom || AbstractDungeon.getCurrRoom() instanceof MonsterRoomElite
                || AbstractDungeon.getCurrRoom() instanceof MonsterRoomBoss || AbstractDungeon.getCurrRoom() instanceof TreasureRoomBoss;
    }
}
