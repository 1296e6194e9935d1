// Stand-in for the game's class com.megacrit.cardcrawl.characters.Ironclad (plain: a playable character of class IRONCLAD).
package com.megacrit.cardcrawl.characters;

public class Ironclad extends AbstractPlayer {
    public static final String FOLDER = "images/characters/ironclad/";

    public Ironclad(String playerName) {
        super(playerName, PlayerClass.IRONCLAD);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                80, 99, 3, -4.0F, -16.0F, 220.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "idle/skeleton.atlas", FOLDER + "idle/skeleton.json", 1.0F, "Idle");
    }

    /** Five Strikes and four Defends. */
    @Override
    public java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> getStartingDeck() {
        // The game's Ironclad also starts with Bash, but this stub's deck holds only the nine
        // Strikes and Defends.
        java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> deck = new java.util.ArrayList<>();
        for (int i = 0; i < 5; i++) deck.add(new com.megacrit.cardcrawl.cards.red.Strike_Red());
        for (int i = 0; i < 4; i++) deck.add(new com.megacrit.cardcrawl.cards.red.Defend_Red());
        return deck;
    }
}
