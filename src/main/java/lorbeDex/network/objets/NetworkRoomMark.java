package lorbeDex.network.objets;

import java.io.Serializable;
import java.util.Objects;

import lorbeDex.network.objets.other.NetworkColor;

/**
 * A map node a player marked, in that player's colour; the older server keeps the marks of every
 * act and hands out those of one act.
 */
public class NetworkRoomMark implements Serializable
{
    static final long serialVersionUID = 1L;

    public String act;
    public int x, y;
    public NetworkColor color;

    public NetworkRoomMark(String act, int x, int y, NetworkColor color)
    {
        this.act = act;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public NetworkRoomMark Clone()
    {
        return new NetworkRoomMark(act, x, y, color == null ? null : color.cpy());
    }

    /**
     * A mark is the same node of the same act, whatever its colour, so a deselect removes it.
     */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof NetworkRoomMark)) return false;
        NetworkRoomMark m = (NetworkRoomMark) o;
        return x == m.x && y == m.y && Objects.equals(act, m.act);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(act, x, y);
    }
}
