package lorbeDex.network.objets.items;

import com.megacrit.cardcrawl.blights.AbstractBlight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lorbeDex.util.SpireBuilder;

/**
 * A blight as sent and saved: its class name (a plain field, so Gson can save it).
 */
public class NetworkBlight implements Serializable
{
    static final long serialVersionUID = 1L;

    public String id;

    public NetworkBlight(AbstractBlight blight)
    {
        id = blight.getClass().getName();
    }

    /**
     * A new blight of that class; null when the class can't be built.
     */
    public AbstractBlight ToStandard()
    {
        Object o = SpireBuilder.StringToAbstract(id);
        return o instanceof AbstractBlight ? (AbstractBlight) o : null;
    }

    public static ArrayList<AbstractBlight> ListToStandard(ArrayList<NetworkBlight> list)
    {
        ArrayList<AbstractBlight> result = new ArrayList<>();
        for (NetworkBlight n : list)
        {
            AbstractBlight s = n.ToStandard();
            if (s != null) result.add(s);
        }
        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NetworkBlight && Objects.equals(id, ((NetworkBlight) o).id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(id);
    }
}
