package lorbeDex.relics;

import com.megacrit.cardcrawl.relics.AbstractRelic;

import lorbeDex.network.P2P.P2PPlayer;

/**
 * Base for relics that react to the other players. onAllyChangedData runs when an ally's data
 * arrives.
 */
public abstract class CustomMultiplayerRelic extends AbstractRelic
{
    public CustomMultiplayerRelic(String id, String imgName, RelicTier tier, LandingSound sfx)
    {
        super(id, imgName, tier, sfx);
    }

    public void onAllyChangedData(P2PPlayer p)
    {
    }
}
