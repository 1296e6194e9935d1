// Stand-in for the game's class com.megacrit.cardcrawl.trials.AbstractTrial (plain: a named special run).
package com.megacrit.cardcrawl.trials;

public abstract class AbstractTrial {
    public String name;
}
