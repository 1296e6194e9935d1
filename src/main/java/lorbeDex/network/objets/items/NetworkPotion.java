package lorbeDex.network.objets.items;

import com.megacrit.cardcrawl.potions.AbstractPotion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lorbeDex.util.SpireBuilder;

/**
 * A potion as sent and saved: its class name (a plain field, so Gson can save it).
 */
public class NetworkPotion implements Serializable
{
    static final long serialVersionUID = 1L;

    public String id;

    public NetworkPotion(AbstractPotion potion)
    {
        id = potion.getClass().getName();
    }

    /**
     * A new potion of that class; null when the class can't be built.
     */
    public AbstractPotion ToStandard()
    {
        Object o = SpireBuilder.StringToAbstract(id);
        return o instanceof AbstractPotion ? (AbstractPotion) o : null;
    }

    public static ArrayList<AbstractPotion> ListToStandard(ArrayList<NetworkPotion> list)
    {
        ArrayList<AbstractPotion> result = new ArrayList<>();
        for (NetworkPotion n : list)
        {
            AbstractPotion s = n.ToStandard();
            if (s != null) result.add(s);
        }
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NetworkPotion && Objects.equals(id, ((NetworkPotion) o).id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(id);
    }
}
