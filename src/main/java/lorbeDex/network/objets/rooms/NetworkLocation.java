/*
 * Describes a player's position so peers can compare it with their own. Current samples the
 * running game: act name, map node, room phase ordinal and the endless loop counter. The IsSame
 * methods compare a received location against that fresh sample. IsSameRoom ignores action, while
 * equals and IsSameAsCurrentRoomAndAction also require the same phase.
 */
package lorbeDex.network.objets.rooms;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.map.MapRoomNode;

import java.io.Serializable;
import java.util.Objects;

import lorbeDex.patches.network.RoomEntryPatch;
import lorbeDex.util.SpireHelp;

/**
 * Where a player is: act, map node (x, y), loop of an endless run, and the action, the phase of
 * the room (0 when the location is taken without it).
 */
public class NetworkLocation implements Serializable
{
    static final long serialVersionUID = 1L;

    public String act;
    public int x;
    public int y;
    public int action;
    public int infiniteCounter;

    public NetworkLocation(String act, int x, int y, int action, int infiniteCounter)
    {
        this.act = act;
        this.x = x;
        this.y = y;
        this.action = action;
        this.infiniteCounter = infiniteCounter;
    }

    /**
     * The own location now; null outside a run.
     */
    public static NetworkLocation Current(boolean withAction)
    {
        // Outside a run there is no map to read, so callers get null and both IsSame checks return
        // false.
        if (!SpireHelp.Gameplay.IsInRun()) return null;
        MapRoomNode node = AbstractDungeon.getCurrMapNode();
        int action = 0;
        if (withAction && AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom().phase != null)
            action = AbstractDungeon.getCurrRoom().phase.ordinal();
        // With no current map node, x and y are -1, so two such locations in the same act and loop
        // still count as the same room.
        return new NetworkLocation(SpireHelp.Gameplay.GetCurrActName(), node == null ? -1 : node.x, node == null ? -1 : node.y, action, RoomEntryPatch.infiniteCounter);
    }

    public boolean IsSameAsCurrentRoom()
    {
        NetworkLocation here = Current(false);
        return here != null && here.IsSameRoom(this);
    }

    public boolean IsSameAsCurrentRoomAndAction()
    {
        NetworkLocation here = Current(true);
        return here != null && here.IsSameRoom(this) && here.action == action;
    }

    public boolean IsSameRoom(NetworkLocation o)
    {
        // The loop counter keeps the same node in different endless loops apart. Objects.equals
        // means a null act matches only another null act.
        return o != null && x == o.x && y == o.y && infiniteCounter == o.infiniteCounter && Objects.equals(act, o.act);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NetworkLocation && IsSameRoom((NetworkLocation) o) && action == ((NetworkLocation) o).action;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(act, x, y, action, infiniteCounter);
    }
}
