/*
 * Wraps an existing ExhaustAction and forwards each update to it. After it finishes, the
 * exhausted-card count goes back to the requesting player. That happens only when both a request
 * ID and a requestee are set.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.common.ExhaustAction;

import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;

public class FeedbackExhaustAction extends AbstractGameAction {
    public ExhaustAction action;

    public String request;
    public Integer requestee;

    public FeedbackExhaustAction(ExhaustAction exhaustAction, P2PPlayer requestee, String requestID) {
        action = exhaustAction;
        
        if(requestID != null) {
            this.request = requestID;
        }
        if(requestee != null) {
            this.requestee = requestee.id;
        }
    }

    @Override
    public void update() {
        action.update();

        if(action.isDone) {
            if(request != null && requestee != null) {
                // numExhausted is a static field of ExhaustAction, so this reads whatever it holds
                // when the wrapped action finishes, not a per-instance count.
                P2PMessageSender.Send_RequestFeedback(request, ExhaustAction.numExhausted, requestee);
            }

            isDone = true;
        }
    }
    
}
