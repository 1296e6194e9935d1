package lorbeDex.network.objets.entities;

import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.powers.AbstractPower;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import lorbeDex.patches.monsters.UniqueIDPatches;
import lorbeDex.util.SpireLogger;

/**
 * A monster as sent to the other players: its class, the (x, y) its constructor takes, where it
 * is drawn, its health, block, powers and unique id. ToStandard builds it again.
 */
public class NetworkMonster implements Serializable
{
    static final long serialVersionUID = 1L;

    public String constructorID;
    public Float constructorX, constructorY;
    public float drawX, drawY;
    public String name;
    public Integer HP, maxHP, block;
    public String uniqueID;
    public ArrayList<NetworkPower> powers = new ArrayList<>();

    public NetworkMonster(AbstractMonster m)
    {
        constructorID = m.getClass().getName();
        constructorX = (m.drawX - Settings.WIDTH * 0.75F) / Settings.scale;
        constructorY = 0F;
        drawX = m.drawX;
        drawY = m.drawY;
        name = m.name;
        HP = m.currentHealth;
        maxHP = m.maxHealth;
        block = m.currentBlock;
        uniqueID = UniqueIDPatches.GetMonsterID(m);
        for (AbstractPower p : m.powers) powers.add(NetworkPower.Generate(p));
    }

    public AbstractMonster ToStandard()
    {
        AbstractMonster m;
        try
        {
            Class<?> c = Class.forName(constructorID);
            Constructor<?> ctor;
            try
            {
                ctor = c.getDeclaredConstructor(float.class, float.class);
                ctor.setAccessible(true);
                m = (AbstractMonster) ctor.newInstance(constructorX, constructorY);
            }
            catch (NoSuchMethodException e)
            {
                ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                m = (AbstractMonster) ctor.newInstance();
            }
        }
        catch (Exception e)
        {
            SpireLogger.Log("Could not build monster " + constructorID + " due to " + e);
            return null;
        }

        // The constructor's offsets only place it roughly: the sender's position is taken over.
        m.drawX = drawX;
        m.drawY = drawY;
        m.refreshHitboxLocation();
        m.maxHealth = maxHP;
        m.currentHealth = HP;
        m.currentBlock = block;
        UniqueIDPatches.UniqueIDPatcher.uniqueID.set(m, uniqueID);
        for (NetworkPower p : powers)
        {
            AbstractPower power = p.ToStandard(m, m);
            if (power != null) m.powers.add(power);
        }
        return m;
    }

    /**
     * Runs after the rebuilt monster is in the room, for state that points at other monsters.
     */
    public void PostGenPatch(AbstractMonster standard)
    {
        standard.healthBarUpdatedEvent();
    }
}
