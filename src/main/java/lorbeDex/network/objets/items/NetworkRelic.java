package lorbeDex.network.objets.items;

import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lorbeDex.util.SpireBuilder;

/**
 * A relic as sent and saved: its class name (a plain field, so Gson can save it).
 */
public class NetworkRelic implements Serializable
{
    static final long serialVersionUID = 1L;

    public String id;

    public NetworkRelic(AbstractRelic relic)
    {
        id = relic.getClass().getName();
    }

    public static NetworkRelic Generate(AbstractRelic relic)
    {
        return new NetworkRelic(relic);
    }

    /**
     * A new relic of that class; null when the class can't be built.
     */
    public AbstractRelic ToStandard()
    {
        Object o = SpireBuilder.StringToAbstract(id);
        return o instanceof AbstractRelic ? (AbstractRelic) o : null;
    }

    public static ArrayList<AbstractRelic> ListToStandard(ArrayList<NetworkRelic> list)
    {
        ArrayList<AbstractRelic> result = new ArrayList<>();
        for (NetworkRelic n : list)
        {
            AbstractRelic s = n.ToStandard();
            if (s != null) result.add(s);
        }
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NetworkRelic && Objects.equals(id, ((NetworkRelic) o).id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(id);
    }
}
