package lorbeDex.variables;

import basemod.abstracts.DynamicVariable;

import com.megacrit.cardcrawl.cards.AbstractCard;

import lorbeDex.LorbeDexMod;
import lorbeDex.cards.AbstractDefaultCard;

// Exposes the second magic number of AbstractDefaultCard to card descriptions.
public class DefaultSecondMagicNumber extends DynamicVariable {

	// The name of the variable as used in card descriptions.
	@Override
	public String key() {
		return LorbeDexMod.makeID("SecondMagic");
	}

	/**
	 * Each cast throws ClassCastException for any card that does not extend AbstractDefaultCard.
	 */
	@Override
	public boolean isModified(AbstractCard card) {
		return ((AbstractDefaultCard) card).isDefaultSecondMagicNumberModified;
	}

	// The current (possibly modified) second magic number.
	@Override
	public int value(AbstractCard card) {
		return ((AbstractDefaultCard) card).defaultSecondMagicNumber;
	}

	// The unmodified second magic number.
	@Override
	public int baseValue(AbstractCard card) {
		return ((AbstractDefaultCard) card).defaultBaseSecondMagicNumber;
	}

	/**
	 * Reports whether the second magic number was upgraded.
	 */
	@Override
	public boolean upgraded(AbstractCard card) {
		return ((AbstractDefaultCard) card).upgradedDefaultSecondMagicNumber;
	}
}
