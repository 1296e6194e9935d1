package lorbeDex.network.objets.entities;

import com.megacrit.cardcrawl.monsters.AbstractMonster;

import java.io.Serializable;

/**
 * A monster's intent as the older server stores it.
 */
public class NetworkMonsterIntent implements Serializable
{
    static final long serialVersionUID = 1L;

    public AbstractMonster.Intent intent;

    public NetworkMonsterIntent(AbstractMonster.Intent intent)
    {
        this.intent = intent;
    }
}
