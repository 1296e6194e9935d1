// Stand-in for the game's class com.megacrit.cardcrawl.screens.custom.CustomMod (plain: a custom-run modifier's id, colour and flags).
package com.megacrit.cardcrawl.screens.custom;

public class CustomMod {
    public String ID;
    public String name;
    public String color;
    public boolean isDailyMod;
    public boolean selected = false;

    public CustomMod(String setId, String color, boolean isDailyMod) {
        this.ID = setId;
        this.name = setId;
        this.color = color;
        this.isDailyMod = isDailyMod;
    }
}
