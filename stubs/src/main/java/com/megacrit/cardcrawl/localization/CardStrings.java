// Stand-in for the game's class com.megacrit.cardcrawl.localization.CardStrings (plain: the JSON shape of one card's strings).
package com.megacrit.cardcrawl.localization;

public class CardStrings {
    public String NAME;
    public String DESCRIPTION;
    public String UPGRADE_DESCRIPTION;
    public String[] EXTENDED_DESCRIPTION;
}
