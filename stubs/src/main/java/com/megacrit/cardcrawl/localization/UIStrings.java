// Stand-in for the game's class com.megacrit.cardcrawl.localization.UIStrings (plain: the JSON shape of one UI-string entry).
package com.megacrit.cardcrawl.localization;

import java.util.Map;

public class UIStrings {
    public String[] TEXT;
    public Map<String, String> TEXT_DICT;
    public String[] EXTRA_TEXT;
}
