/*
 * Carries a card between players and into saves as its class name, upgrade count and misc value,
 * then rebuilds it on the receiving side. ToStandard makes a fresh instance through SpireBuilder
 * and replays the upgrades, and ListToStandard drops any card whose class cannot be built.
 * Equality and hashing cover all three fields, so the same card class at two different upgrade
 * levels counts as two different cards.
 */
package lorbeDex.network.objets.items;

import com.megacrit.cardcrawl.cards.AbstractCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lorbeDex.util.SpireBuilder;

/**
 * A card as sent and saved: its class name and upgrade count (plain fields, so Gson can save it).
 */
public class NetworkCard implements Serializable
{
    static final long serialVersionUID = 1L;

    public String cardClass;
    public int timesUpgraded;
    public int misc;

    public NetworkCard(String cardClass, int timesUpgraded)
    {
        this.cardClass = cardClass;
        this.timesUpgraded = timesUpgraded;
    }

    public NetworkCard(AbstractCard c)
    {
        this(c.getClass().getName(), c.timesUpgraded);
        misc = c.misc;
    }

    public static NetworkCard Generate(AbstractCard c)
    {
        return new NetworkCard(c);
    }

    /**
     * A new card of that class with the upgrades applied; null when the class can't be built.
     */
    public AbstractCard ToStandard()
    {
        AbstractCard card = SpireBuilder.StringToAbstractCard(cardClass);
        if (card == null) return null;
        // Each recorded level calls upgrade() once, so the stats change as they would in play. The
        // count is then overwritten so it matches the sender's value, whatever upgrade() did to
        // it. For example, 2 stored upgrades make two calls and end with a count of 2.
        for (int i = 0; i < timesUpgraded; i++) card.upgrade();
        card.timesUpgraded = timesUpgraded;
        card.misc = misc;
        return card;
    }

    public static ArrayList<AbstractCard> ListToStandard(ArrayList<NetworkCard> cards)
    {
        ArrayList<AbstractCard> list = new ArrayList<>();
        for (NetworkCard c : cards)
        {
            AbstractCard card = c.ToStandard();
            // Cards that cannot be built are skipped, so the result can be shorter than the input
            // and its indices need not line up with it.
            if (card != null) list.add(card);
        }
        return list;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof NetworkCard)) return false;
        NetworkCard other = (NetworkCard) o;
        return timesUpgraded == other.timesUpgraded && misc == other.misc && Objects.equals(cardClass, other.cardClass);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(cardClass, timesUpgraded, misc);
    }
}
