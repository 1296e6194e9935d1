package lorbeDex.variables;

import basemod.abstracts.DynamicVariable;

import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

import lorbeDex.LorbeDexMod;

/**
 * Card description variable equal to damage times the player's current energy.
 */
public class DefaultCustomVariable extends DynamicVariable {

    // The name of the variable as used in card descriptions.
    @Override
    public String key() {
        return LorbeDexMod.makeID("ENERGY_DAMAGE");
    }

    // Follows the card's damage modification state.
    @Override
    public boolean isModified(AbstractCard card) {
        return card.isDamageModified;
    }

    // Modified damage multiplied by the player's current energy.
    @Override
    public int value(AbstractCard card) {
        // Damage 6 with 3 energy shows 18; with 0 energy it shows 0.
        return card.damage * EnergyPanel.getCurrentEnergy();
    }

    // Base damage multiplied by the player's current energy.
    @Override
    public int baseValue(AbstractCard card) {
        return card.baseDamage * EnergyPanel.getCurrentEnergy();
    }

    // Follows whether the card's damage was upgraded.
    @Override
    public boolean upgraded(AbstractCard card) {
        return card.upgradedDamage;
    }
}
