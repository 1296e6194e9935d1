/*
 * Wraps a BetterDiscardAction built from network card-action data and drives it through each
 * update. Once it yields a discard count, that count is sent back to the requesting player and the
 * wrapper finishes. The inner action always runs on the local player as both target and source.
 * Feedback is sent only when both a request ID and a requestee were supplied.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.entities.NetworkCardActionData;

public class FeedbackDiscardAction extends AbstractGameAction {
    public BetterDiscardAction action;

    public String request;
    public Integer requestee;

    public FeedbackDiscardAction(NetworkCardActionData actionData, P2PPlayer requestee) {
        this.action = new BetterDiscardAction(AbstractDungeon.player, AbstractDungeon.player, actionData.amount, actionData.random, actionData.canBeZero, actionData.anyCardNumber);
        
        if(actionData.requestID != null) {
            this.request = actionData.requestID;
        }
        if(requestee != null) {
            this.requestee = requestee.id;
        }
    }

    @Override
    public void update() {
        action.update();

        // Completion depends on numDiscarded leaving -1, not on the inner action's isDone. Until
        // then the wrapper keeps forwarding update calls.
        if(action.numDiscarded != -1) {
            if(request != null && requestee != null) {
                P2PMessageSender.Send_RequestFeedback(request, action.numDiscarded, requestee);
            }

            isDone = true;
        }
    }
    
}
