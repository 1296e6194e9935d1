package lorbeDex.network.objets;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

import java.io.Serializable;

import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.network.objets.entities.NetworkMonsterIntent;
import lorbeDex.util.SpireHelp;

/**
 * A room of the older server: its grid position, whether a player has cleared it or is in it
 * (generated), and its monsters as the first visitor sent them.
 */
public class NetworkRoom implements Serializable
{
    static final long serialVersionUID = 1L;

    public NetworkVector3 roomPosition;
    public boolean roomCleared = false;
    public boolean generated = false;
    public RoomMonster[] monsters = new RoomMonster[0];

    public NetworkRoom(NetworkVector3 roomPosition)
    {
        this.roomPosition = roomPosition;
    }

    /**
     * The room this player stands in, with its monsters, to upload as the room's data.
     */
    public static NetworkRoom GenerateRoom(boolean generated)
    {
        NetworkRoom room = new NetworkRoom(NetworkVector3.Of(SpireHelp.Gameplay.GetMapLocation(false)));
        room.generated = generated;
        if (SpireHelp.Gameplay.AreMonstersPresent())
        {
            room.monsters = new RoomMonster[AbstractDungeon.getMonsters().monsters.size()];
            for (int i = 0; i < room.monsters.length; i++)
                room.monsters[i] = new RoomMonster(AbstractDungeon.getMonsters().monsters.get(i));
        }
        return room;
    }

    /**
     * A monster as the older server keeps it: its powers in fixed slots by class name (an empty slot
     * has a null ID), its intent and animation state, and whether it is still in the fight. The slots stand in
     * for NetworkMonster's power list in this storage.
     */
    public static class RoomMonster extends NetworkMonster
    {
        static final long serialVersionUID = 1L;
        public static final int POWER_SLOTS = 20;

        public boolean active;
        public NetworkAbstractPower[] powers = new NetworkAbstractPower[POWER_SLOTS];
        public NetworkMonsterIntent intent;
        public String state;

        public RoomMonster(AbstractMonster m)
        {
            super(m);
            active = !m.isDead && !m.escaped;
            intent = new NetworkMonsterIntent(m.intent);
            for (int i = 0; i < POWER_SLOTS; i++)
            {
                AbstractPower p = i < m.powers.size() ? m.powers.get(i) : null;
                powers[i] = new NetworkAbstractPower(p == null ? null : p.getClass().getName(), p == null ? null : p.amount);
            }
        }
    }
}
