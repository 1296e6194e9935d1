package lorbeDex.other;

import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.util.SpireHelp;

/**
 * The rooms of the shared run, by floor (act and loop of an endless run) and by map node and
 * action. A room keeps the monsters stored for it and the number of other players their health
 * was scaled for. It is handed to joining players with the starting data.
 */
public class RoomDataManager
{
    public static HashMap<String, StorageFloor> dungeon = new HashMap<>();

    public static StorageFloor.StorageRoom getRoom(String act, Vector2 pos, int action, int infiniteCounter)
    {
        if (dungeon == null) dungeon = new HashMap<>();
        String floorKey = act + "#" + infiniteCounter;
        StorageFloor floor = dungeon.get(floorKey);
        if (floor == null)
        {
            floor = new StorageFloor();
            dungeon.put(floorKey, floor);
        }
        return floor.getRoom(new NetworkLocation(act, (int) pos.x, (int) pos.y, action, infiniteCounter));
    }

    /**
     * Rescales the health of every stored monster from the player count it was stored for to
     * the current one.
     */
    public static void RefreshMonsterHPs()
    {
        if (dungeon == null) return;
        int others = P2PManager.GetPlayerCountWithoutSelf();
        for (StorageFloor floor : dungeon.values())
        {
            for (StorageFloor.StorageRoom room : floor.rooms.values())
            {
                if (room.otherPlayers == others) continue;
                for (NetworkMonster m : room.monsters)
                {
                    int base = SpireHelp.Gameplay.GetScaledMonsterHP(100, room.otherPlayers);
                    int now = SpireHelp.Gameplay.GetScaledMonsterHP(100, others);
                    if (base <= 0) continue;
                    m.maxHP = Math.max(1, (int) ((long) m.maxHP * now / base));
                    m.HP = Math.max(1, (int) ((long) m.HP * now / base));
                }
                room.otherPlayers = others;
            }
        }
    }

    public static class StorageFloor implements Serializable
    {
        static final long serialVersionUID = 1L;

        public HashMap<String, StorageRoom> rooms = new HashMap<>();

        public StorageRoom getRoom(NetworkLocation location)
        {
            String key = location.x + "," + location.y + "," + location.action;
            StorageRoom room = rooms.get(key);
            if (room == null)
            {
                room = new StorageRoom(location);
                rooms.put(key, room);
            }
            return room;
        }

        public static class StorageRoom implements Serializable
        {
            static final long serialVersionUID = 1L;

            public NetworkLocation location;
            public ArrayList<NetworkMonster> monsters = new ArrayList<>();
            public int otherPlayers;

            public StorageRoom(NetworkLocation location)
            {
                this.location = location;
                this.otherPlayers = P2PManager.GetPlayerCountWithoutSelf();
            }

            /**
             * The players whose last known location is this room.
             */
            public ArrayList<PlayerDot> getPlayerDots()
            {
                ArrayList<PlayerDot> dots = new ArrayList<>();
                for (P2PPlayer p : new ArrayList<>(P2PManager.players))
                {
                    if (p.location != null && location.IsSameRoom(p.location)) dots.add(new PlayerDot(p.id));
                }
                return dots;
            }

            public static class PlayerDot implements Serializable
            {
                static final long serialVersionUID = 1L;

                public Integer playerIndex;

                public PlayerDot(Integer playerIndex)
                {
                    this.playerIndex = playerIndex;
                }
            }
        }
    }
}
