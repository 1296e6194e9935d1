// Stand-in for the game's class com.megacrit.cardcrawl.localization.LocalizedStrings (plain: maps id -> strings, filled by
// BaseMod.loadCustomStringsFile and the like).
package com.megacrit.cardcrawl.localization;

import java.util.HashMap;

public class LocalizedStrings {
    private final HashMap<String, UIStrings> ui = new HashMap<>();
    private final HashMap<String, CardStrings> cards = new HashMap<>();

    public void addUIString(String id, UIStrings strings) {
        ui.put(id, strings);
    }

    public UIStrings getUIString(String uiName) {
        return ui.get(uiName);
    }

    public void addCardStrings(String id, CardStrings strings) {
        cards.put(id, strings);
    }

    /** Unknown ids give a placeholder entry named after the id, as a missing card text would show. */
    public CardStrings getCardStrings(String cardName) {
        CardStrings s = cards.get(cardName);
        if (s == null) {
            s = new CardStrings();
            s.NAME = "[MISSING_NAME] " + cardName;
            s.DESCRIPTION = "[MISSING_DESCRIPTION]";
            s.UPGRADE_DESCRIPTION = "[MISSING_DESCRIPTION]";
            s.EXTENDED_DESCRIPTION = new String[0];
        }
        return s;
    }
}
