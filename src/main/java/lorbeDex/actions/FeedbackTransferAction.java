/*
 * Runs a PurgeAction on the local player, built from network card-action data. When it reports
 * that cards were taken, the list of removed cards is sent to the requesting player. Feedback is
 * sent only when both a request ID and a requestee are known.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;

import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.entities.NetworkCardActionData;

public class FeedbackTransferAction extends AbstractGameAction {
    public PurgeAction action;

    public String request;
    public Integer requestee;

    public FeedbackTransferAction(NetworkCardActionData actionData, P2PPlayer requestee) {
        this.action = new PurgeAction(AbstractDungeon.player, AbstractDungeon.player, actionData.amount, actionData.random, actionData.canBeZero, actionData.anyCardNumber);
        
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

        // Finishing keys on purged rather than the inner isDone, because PurgeAction sets purged
        // as soon as its card list is final. The list sent is the one the inner action filled.
        if(action.purged) {
            if(request != null && requestee != null) {
                P2PMessageSender.Send_RequestFeedback(request, action.purgedCards, requestee);
            }

            isDone = true;
        }
    }
    
}
