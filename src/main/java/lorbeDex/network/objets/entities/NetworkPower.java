package lorbeDex.network.objets.entities;

import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.util.SpireLogger;

/**
 * A power as sent to the other players: its id, class, amount and the unique id of its owner.
 */
public class NetworkPower implements Serializable
{
    static final long serialVersionUID = 1L;

    public String ID;
    public String powerClass;
    public int amount;
    public String ownerUID;

    public static NetworkPower Generate(AbstractPower p)
    {
        NetworkPower n = new NetworkPower();
        n.ID = p.ID;
        n.powerClass = p.getClass().getName();
        n.amount = p.amount;
        if (p.owner instanceof AbstractMonster) n.ownerUID = UniqueIDPatches.GetMonsterID((AbstractMonster) p.owner);
        return n;
    }

    /**
     * A power the monster no longer has: without a class, the others remove theirs.
     */
    public static NetworkPower Removed(AbstractMonster owner, String id)
    {
        NetworkPower n = new NetworkPower();
        n.ID = id;
        n.ownerUID = UniqueIDPatches.GetMonsterID(owner);
        return n;
    }

    /**
     * Hook for powers that can't be built by their constructor (mods patch it); null otherwise.
     */
    public AbstractPower CustomStandardPowerPatches(AbstractCreature source, AbstractCreature target)
    {
        return null;
    }

    /**
     * The power on target: from the hook, else from a constructor (owner, amount), (owner, source,
     * amount), (owner, amount, flag) with the flag false, or (owner); null when none fits.
     */
    public AbstractPower ToStandard(AbstractCreature source, AbstractCreature target)
    {
        AbstractPower p = CustomStandardPowerPatches(source, target);
        if (p != null) return p;
        try
        {
            Class<?> c = Class.forName(powerClass);
            for (Constructor<?> ctor : c.getDeclaredConstructors())
            {
                Class<?>[] t = ctor.getParameterTypes();
                ctor.setAccessible(true);
                if (t.length == 2 && t[0].isInstance(target) && t[1] == int.class)
                    p = (AbstractPower) ctor.newInstance(target, amount);
                else if (t.length == 3 && t[0].isInstance(target) && t[1].isInstance(source) && t[2] == int.class)
                    p = (AbstractPower) ctor.newInstance(target, source, amount);
                else if (t.length == 3 && t[0].isInstance(target) && t[1] == int.class && t[2] == boolean.class)
                    p = (AbstractPower) ctor.newInstance(target, amount, false);
                else if (t.length == 1 && t[0].isInstance(target))
                    p = (AbstractPower) ctor.newInstance(target);
                if (p != null) break;
            }
        }
        catch (Exception e)
        {
            SpireLogger.Log("Could not build power " + ID + " due to " + e);
            return null;
        }
        if (p != null) p.amount = amount;
        return p;
    }
}
