/*
 * Serializable holder of an amount and three flags, all set at construction, plus a request id, so
 * the values can travel together as one object.
 */
package lorbeDex.network.objets.entities;

import java.io.Serializable;

public class NetworkCardActionData implements Serializable
{
    static final long serialVersionUID = 1L;
    public Integer amount;
    public boolean random;
    public boolean anyCardNumber;
    public boolean canBeZero;
    /**
     * The constructor does not set this, so it stays null until assigned afterwards.
     */
    public String requestID;

    public NetworkCardActionData(Integer amount, boolean random, boolean anyCardNumber, boolean canBeZero){
        this.amount = amount;
        this.random = random;
        this.anyCardNumber = anyCardNumber;
        this.canBeZero = canBeZero;
    }
}
