/*
 * ModTheSpire patches hook player, relic, blight, potion, card group, energy panel and two
 * end-boss methods, and after each one push a refreshed slice of local state through
 * P2PManager.GetSelf() or send a message through P2PMessageSender. The card-group hooks go through
 * two helpers. UpdateCardDeck resends a whole pile chosen by CardGroupType. UpdateDeckForCard
 * edits the mirrored list for one card and sends just that change. Removal hooks that can only
 * find their card while it is still in the group run as a Prefix; the rest run as a Postfix.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.actions.common.DiscardAtEndOfTurnAction;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.monsters.ending.SpireShield;
import com.megacrit.cardcrawl.monsters.ending.SpireSpear;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.stances.NeutralStance;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;
import com.megacrit.cardcrawl.ui.panels.TopPanel;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.items.NetworkCard;

/**
 * Hooks that mirror the local player's state to peers. Each hook does nothing unless
 * LorbeDexMod.isConnected is set, so runs without a connection behave as unpatched.
 */
public class PlayerPatches
{
    //Potions
    @SpirePatch(clz = AbstractPlayer.class, method = "obtainPotion", paramtypez = { AbstractPotion.class })
    public static class ObtainPotion1Patcher
    {
        // Takes no parameters, so the whole potion list is resent whichever potion was passed and
        // whatever obtainPotion did with it.
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdatePotions(true);
            }
        }
    }
    /**
     * paramtypez picks one overload per annotation, so the slot-index overload of obtainPotion
     * needs its own patch class.
     */
    @SpirePatch(clz = AbstractPlayer.class, method = "obtainPotion", paramtypez = { int.class, AbstractPotion.class })
    public static class ObtainPotion2Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdatePotions(true);
            }
        }
    }
    /**
     * Removing a potion through the player and destroying one through TopPanel are separate
     * methods, so each has its own hook that resends the same potion state.
     */
    @SpirePatch(clz = AbstractPlayer.class, method = "removePotion")
    public static class LosePotion1Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdatePotions(true);
            }
        }
    }
    @SpirePatch(clz = TopPanel.class, method = "destroyPotion")
    public static class LosePotion2Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdatePotions(true);
            }
        }
    }

    //Relics
    @SpirePatch(clz = AbstractRelic.class, method = "reorganizeObtain")
    public static class ObtainRelic1Patcher
    {
        /**
         * Max energy is resent with the relic list because obtaining or losing a relic can change
         * the player's energy per turn.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch(clz = AbstractRelic.class, method = "instantObtain", paramtypez = { AbstractPlayer.class, int.class, boolean.class })
    public static class ObtainRelic2Patcher
    {
        // Only this overload receives the player, which it passes on to UpdateRelics; the other
        // relic hooks call the form without a player.
        public static void Postfix(AbstractRelic __instance, AbstractPlayer p, int slot, boolean callOnEquip)
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(p, true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    /**
     * An empty paramtypez selects the no-argument overload of instantObtain, kept apart from the
     * three-argument one above.
     */
    @SpirePatch(clz = AbstractRelic.class, method = "instantObtain", paramtypez = { })
    public static class ObtainRelic3Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch(clz = AbstractRelic.class, method = "obtain")
    public static class ObtainRelic4Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch2(clz = AbstractBlight.class, method = "obtain")
    public static class ObtainBlightPatcher
    {
        /**
         * Blights are resent with UpdateBlights rather than UpdateRelics, and max energy follows
         * for the same reason as with relics.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateBlights(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch2(clz = AbstractBlight.class, method = "instantObtain")
    public static class ObtainBlight2Patcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateBlights(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch2(clz = AbstractBlight.class, method = "bossObtainLogic")
    public static class ObtainBlight3Patcher
    {
        /**
         * bossObtainLogic is a third way a blight can be gained, so it gets the same two updates
         * as obtain and instantObtain.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateBlights(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch(clz = AbstractPlayer.class, method = "loseRelic")
    public static class LoseRelicPatcher
    {
        /**
         * A lost relic can also change energy per turn, so both removal hooks resend max energy
         * along with the relic list.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }
    @SpirePatch(clz = AbstractPlayer.class, method = "loseRandomRelics")
    public static class LoseRelicRandomPatcher
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateRelics(true);
                P2PManager.GetSelf().UpdateMaxEnergy(true);
            }
        }
    }

    //Deck
    public static void UpdateCardDeck(CardGroup.CardGroupType type, AbstractPlayer p)
    {
        // Resends the whole pile whose type matches; the parameter p is never read. Any other
        // group type, such as CARD_POOL or UNSPECIFIED, sends nothing.
        if (type == CardGroup.CardGroupType.DRAW_PILE)
        {
            P2PManager.GetSelf().UpdateDrawPile(true);
        }
        else if (type == CardGroup.CardGroupType.HAND)
        {
            P2PManager.GetSelf().UpdateHandPile(true);
        }
        else if (type == CardGroup.CardGroupType.DISCARD_PILE)
        {
            P2PManager.GetSelf().UpdateDiscardPile(true);
        }
        else if (type == CardGroup.CardGroupType.EXHAUST_PILE)
        {
            P2PManager.GetSelf().UpdateExhaustPile(true);
        }
        else if (type == CardGroup.CardGroupType.MASTER_DECK)
        {
            P2PManager.GetSelf().UpdateMasterDeck(true);
        }
    }
    /**
     * Converts the card with NetworkCard.Generate, adds it to or removes it from the mirrored list
     * of the same type on the local P2P player, and sends that single change. Removal passes a
     * freshly generated object, so whether an entry is found depends on how NetworkCard defines
     * equality.
     */
    public static void UpdateDeckForCard(CardGroup.CardGroupType type, AbstractCard card, boolean added)
    {
        NetworkCard c = NetworkCard.Generate(card);
        if (type == CardGroup.CardGroupType.DRAW_PILE)
        {
            if(added) P2PManager.GetSelf().drawPile.add(c);
            else P2PManager.GetSelf().drawPile.remove(c);
        }
        else if (type == CardGroup.CardGroupType.HAND)
        {
            if(added) P2PManager.GetSelf().handPile.add(c);
            else P2PManager.GetSelf().handPile.remove(c);
        }
        else if (type == CardGroup.CardGroupType.DISCARD_PILE)
        {
            if(added) P2PManager.GetSelf().discardPile.add(c);
            else P2PManager.GetSelf().discardPile.remove(c);
        }
        else if (type == CardGroup.CardGroupType.EXHAUST_PILE)
        {
            if(added) P2PManager.GetSelf().exhaustPile.add(c);
            else P2PManager.GetSelf().exhaustPile.remove(c);
        }
        else if (type == CardGroup.CardGroupType.MASTER_DECK)
        {
            if(added) P2PManager.GetSelf().deck.add(c);
            else P2PManager.GetSelf().deck.remove(c);
        }

        // Runs for every group type, including ones that match no branch above, so peers get the
        // change even when no local list was edited.
        P2PMessageSender.Send_ChangedPlayerCard(c, type, added);
    }

    /**
     * Counts a card being reset before a move as leaving __instance's group; the hook that adds it
     * to its new group then reports the arrival.
     */
    @SpirePatch2(clz = CardGroup.class, method = "resetCardBeforeMoving")
    public static class ResetCardPatch
    {
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, false);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "clear")
    public static class ClearPatch
    {
        /**
         * After clear the group is empty and there is nothing left to report one card at a time,
         * so the whole pile is resent.
         */
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateCardDeck(__instance.type, AbstractDungeon.player);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "removeCard", paramtypez = { AbstractCard.class })
    public static class RemoveCardPatch1
    {
        // A Postfix is enough here because the removed card arrives as a parameter and does not
        // need to be found in the group.
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, false);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "removeCard", paramtypez = { String.class })
    public static class RemoveCardPatch2
    {
        // Runs as a Prefix because the card must be looked up by ID while the group still holds
        // it. Only the first card whose cardID equals targetID is reported, and the return ends
        // the loop. If nothing matches, nothing is sent.
        public static void Prefix(CardGroup __instance, String targetID)
        {
            if(LorbeDexMod.isConnected)
            {
                for(AbstractCard e : __instance.group)
                {
                    if(e.cardID.equals(targetID))
                    {
                        UpdateDeckForCard(__instance.type, e, false);
                        return;
                    }
                }
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "addToHand")
    public static class AddToHandPatch
    {
        /**
         * addToHand, addToTop, addToBottom and addToRandomSpot each report the added card the same
         * way, so where it lands in the group is not sent.
         */
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, true);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "addToTop")
    public static class AddToTopPatch
    {
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, true);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "addToBottom")
    public static class addToBottomPatch
    {
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, true);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "addToRandomSpot")
    public static class addToRandomSpot
    {
        public static void Postfix(CardGroup __instance, AbstractCard c)
        {
            if(LorbeDexMod.isConnected)
            {
                UpdateDeckForCard(__instance.type, c, true);
            }
        }
    }
    @SpirePatch2(clz = CardGroup.class, method = "removeTopCard")
    public static class RemoveTopCardPatch
    {
        /**
         * Runs before removal so the card can still be read. The top card is the last element:
         * with 5 cards it is group.get(4). The group has to hold at least one card, because with
         * zero the index would be -1.
         */
        public static void Prefix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected)
            {
                AbstractCard c = __instance.group.get(__instance.group.size() - 1);
                UpdateDeckForCard(__instance.type, c, false);
            }
        }
    }
    @SpirePatch2(clz = DiscardAtEndOfTurnAction.class, method = "update")
    public static class RetainPatch
    {
        /**
         * update runs once per frame while the action is active. Checking isDone sends the hand
         * only once, after retained cards have been settled.
         */
        public static void Postfix(DiscardAtEndOfTurnAction __instance)
        {
            if(LorbeDexMod.isConnected && __instance.isDone)
            {
                P2PManager.GetSelf().UpdateHandPile(true);
            }
        }
    }
    @SpirePatch2(clz = AbstractPlayer.class, method = "useCard")
    public static class UseCardPatch
    {
        /**
         * SpirePatch2 binds these parameters by name to useCard's own, so the card played, its
         * target and the energy spent are sent as they are.
         */
        public static void Postfix(AbstractCard c, AbstractMonster monster, int energyOnUse)
        {
            if(LorbeDexMod.isConnected)
            {
                P2PMessageSender.Send_UsedCard(c, monster, energyOnUse);
            }
        }
    }

    //Energy
    @SpirePatch(clz = EnergyPanel.class, method = "setEnergy")
    public static class SetEnergyPatch
    {
        /**
         * setEnergy, addEnergy and useEnergy each resend the current energy after they change it.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateCurrentEnergy(true);
            }
        }
    }
    @SpirePatch(clz = EnergyPanel.class, method = "addEnergy")
    public static class AddEnergyPatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateCurrentEnergy(true);
            }
        }
    }
    @SpirePatch(clz = EnergyPanel.class, method = "useEnergy")
    public static class UseEnergyPatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateCurrentEnergy(true);
            }
        }
    }

    //Flip
    @SpirePatch2(clz = AbstractPlayer.class, method = "playCard")
    public static class FlipPatch
    {
        /**
         * The same flip update is sent after every playCard call and after SpireShield or
         * SpireSpear dies.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateFlip(true);
            }
        }
    }

    @SpirePatch2(clz = SpireShield.class, method = "die")
    public static class FlipShieldPatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateFlip(true);
            }
        }
    }
    @SpirePatch2(clz = SpireSpear.class, method = "die")
    public static class FlipSpearPatch
    {
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PManager.GetSelf().UpdateFlip(true);
            }
        }
    }

    //Reset
    @SpirePatch2(clz = AbstractDungeon.class, method = "resetPlayer")
    public static class ResetPlayerPatch
    {
        /**
         * Runs before resetPlayer so the current stance can still be read. A change to a new
         * NeutralStance is sent only when the player is in some other stance.
         */
        public static void Prefix()
        {
            if(LorbeDexMod.isConnected && !(AbstractDungeon.player.stance instanceof NeutralStance))
            {
                P2PMessageSender.Send_PlayerChangedStance(new NeutralStance());
            }
        }
    }

    @SpirePatch2(clz = AbstractPlayer.class, method = "updateCardsOnDiscard")
    public static class ManualDiscardPatcher
    {
        /**
         * Reports a discard after updateCardsOnDiscard runs; the cards themselves are not sent
         * with it.
         */
        public static void Postfix()
        {
            if(LorbeDexMod.isConnected)
            {
                P2PMessageSender.Send_PlayerDiscardedManually();
            }
        }
    }
}
