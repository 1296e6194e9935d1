package lorbeDex.other;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.io.Serializable;
import java.util.ArrayList;

import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.screens.trading.TradingScreen;

/**
 * One player's offer in a trade. The card array has ten slots and a null entry is an empty slot;
 * relics and potions are lists, as the trading pickers hand them over.
 */
public class TradingSide implements Serializable
{
    static final long serialVersionUID = 17L;

    /**
     * The count loop uses a literal 10, so resizing this array requires changing that loop too.
     */
    public NetworkCard[] cards = new NetworkCard[10];
    public ArrayList<NetworkRelic> relics = new ArrayList<>();
    public ArrayList<NetworkPotion> potions = new ArrayList<>();
    public Integer gold = 0;
    public Boolean locked = false;

    public Integer ownerIndx;
    public Integer tradingPartnerIndx;

    public TradingSide(int playerIndx, int tradingPartnerIndx)
    {
        this.ownerIndx = playerIndx;
        this.tradingPartnerIndx = tradingPartnerIndx;
    }

    public Boolean HasCards()
    {
        return this.CardCount() > 0;
    }
    public Integer CardCount()
    {
        int cardCount = 0;
        for(int i = 0; i < 10; i++)
        {
            if(this.cards[i] != null)
                cardCount++;
        }

        return cardCount;
    }
    public Boolean HasRelics()
    {
        return this.RelicCount() > 0;
    }
    public Integer RelicCount()
    {
        return this.relics.size();
    }

    public Boolean HasPotions()
    {
        return this.PotionCount() > 0;
    }
    public Integer PotionCount()
    {
        return this.potions.size();
    }

    /**
     * Empty means every card slot is null, no relic or potion is offered and gold is zero. The locked flag is not considered.
     */
    public Boolean IsEmpty()
    {
        for(NetworkCard c : cards)
        {
            if(c != null)
                return false;
        }

        for(NetworkRelic r : relics)
        {
            if(r != null)
                return false;
        }

        for(NetworkPotion p : potions)
        {
            if(p != null)
                return false;
        }

        if(gold != 0)
            return false;

        return true;
    }

    /**
     * Fails when any offered relic's id equals the class name of a relic the local player already
     * holds.
     */
    public boolean RelicsValid()
    {
        for(NetworkRelic r : relics)
        {
            for(AbstractRelic gr : AbstractDungeon.player.relics)
            {
                if(r != null && r.id.equals(gr.getClass().getName()))
                    return false;
            }
        }

        return true;
    }

    /**
     * The offered potions fit if there are enough free belt slots plus the potions offered on
     * TradingScreen.player's side. For example, with 3 slots, 2 filled and 1 offered there, up to
     * 2 potions are accepted.
     */
    public boolean PotionsValid()
    {
        Integer potCount = PotionCount();
        Integer playerPotCount = 0;
        for(int i = 0; i < AbstractDungeon.player.potions.size(); i++)
        {
            // PotionSlot entries are empty slots, so only other entries count as held potions.
            if(!(AbstractDungeon.player.potions.get(i) instanceof PotionSlot))
                playerPotCount++;
        }

        Integer availableSlots = AbstractDungeon.player.potionSlots - playerPotCount;
        return potCount <= availableSlots + TradingScreen.player.PotionCount();
    }

    /**
     * Sets the TradingScreen flags that mark relics or potions as invalid.
     */
    public void CheckSide()
    {
        TradingScreen.relicRed = !RelicsValid();
        TradingScreen.potionsRed = !PotionsValid();
    }
}
