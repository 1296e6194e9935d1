/*
 * Keeps the server's copy of the master deck current. After each CardGroup method that adds or
 * removes a card returns, a postfix checks that the mod is connected and that the group is the
 * master deck, then calls PlayerGroup.UpdateMasterDeckAndSendToServer. The type check filters out
 * other groups that use the same methods. Changes made through CardGroup methods not patched here
 * are not sent.
 */
package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.objets.PlayerGroup;

public class CardPatches
{
    //Patched area of CardGroups which corresponds to the master deck
    @SpirePatch(clz = CardGroup.class, method = "addToTop")
    public static class AddToTopPatcher
    {
        /**
         * Only the group instance is taken, because the whole deck is resent and the card that
         * moved is not needed.
         */
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }

    @SpirePatch(clz = CardGroup.class, method = "addToBottom")
    public static class AddToBottomPatcher
    {
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }

    @SpirePatch(clz = CardGroup.class, method = "addToRandomSpot")
    public static class AddToRandomSpotPatcher
    {
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }

    /**
     * removeCard is overloaded, so paramtypez selects the AbstractCard version here and the String
     * version in the next class; each overload needs its own patch class.
     */
    @SpirePatch(clz = CardGroup.class, method = "removeCard", paramtypez = AbstractCard.class)
    public static class RemoveCardACPatcher
    {
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }

    @SpirePatch(clz = CardGroup.class, method = "removeCard", paramtypez = String.class)
    public static class RemoveCardSPatcher
    {
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }

    @SpirePatch(clz = CardGroup.class, method = "removeTopCard")
    public static class RemoveTopCardPatcher
    {
        public static void Postfix(CardGroup __instance)
        {
            if(LorbeDexMod.isConnected && __instance.type == CardGroup.CardGroupType.MASTER_DECK)
                PlayerGroup.UpdateMasterDeckAndSendToServer();
        }
    }
}
