/*
 * An Ironclad skin unlocked by achievement and built on the Spriter skin base. It has a two-colour
 * trail and red cards, and sets the unlock text shown to players.
 */
package lorbeDex.skins.implementations;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.io.Serializable;

import lorbeDex.Unlockable;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.skins.SpriterSkin;

public class IroncladReaperSkin extends SpriterSkin implements Serializable
{
    /**
     * Fixes the serialized form's version so that saved or sent instances stay compatible.
     */
    static final long serialVersionUID = 1L;

    public final static String skinID = "REAPER";
    public final static Unlockable.UnlockMethod unlockMethod = Unlockable.UnlockMethod.ACHIEVEMENT;
    public final static AbstractPlayer.PlayerClass playerClass = AbstractPlayer.PlayerClass.IRONCLAD;

    public IroncladReaperSkin(String resourceLoc)
    {
        super(skinID, resourceLoc, unlockMethod, playerClass);

        AddTrailColour(NetworkColor.valueOf("#572501FF"));
        // Colours are added in order, so black is the trail's second colour.
        AddTrailColour(NetworkColor.BLACK);

        // Sets the card colour to the Ironclad's red.
        cardColor = AbstractCard.CardColor.RED;

        SetUnlockDescription("This skin is a reward for participating in the August, September, or October 2023 raid");
    }
}
