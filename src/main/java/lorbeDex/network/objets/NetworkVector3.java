package lorbeDex.network.objets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import lorbeDex.network.objets.rooms.NetworkLocation;

/**
 * A room of the older server's room grid: x and y of the map node, z the act (in the order the
 * acts were first met). The current program locates rooms with NetworkLocation; Of turns one into
 * this grid position.
 */
public class NetworkVector3 implements Serializable
{
    static final long serialVersionUID = 1L;

    static final ArrayList<String> acts = new ArrayList<>();

    public int x, y, z;

    public NetworkVector3(int x, int y, int z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static NetworkVector3 Of(NetworkLocation location)
    {
        if (location == null) return null;
        return new NetworkVector3(location.x, location.y, ActIndex(location.act));
    }

    public static int ActIndex(String act)
    {
        synchronized (acts)
        {
            if (!acts.contains(act)) acts.add(act);
            return acts.indexOf(act);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof NetworkVector3)) return false;
        NetworkVector3 v = (NetworkVector3) o;
        return x == v.x && y == v.y && z == v.z;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(x, y, z);
    }
}
