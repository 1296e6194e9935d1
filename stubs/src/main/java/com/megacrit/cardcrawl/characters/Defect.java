// Stand-in for the game's class com.megacrit.cardcrawl.characters.Defect (plain: a playable character of class DEFECT, with three orb slots).
package com.megacrit.cardcrawl.characters;

public class Defect extends AbstractPlayer {
    public static final String FOLDER = "images/characters/defect/";

    public Defect(String playerName) {
        super(playerName, PlayerClass.DEFECT);
        initializeClass(null, FOLDER + "shoulder2.png", FOLDER + "shoulder.png", FOLDER + "corpse.png",
                75, 99, 3, -4.0F, -16.0F, 220.0F, 290.0F);
        loadAnimationIfPresent(FOLDER + "idle/skeleton.atlas", FOLDER + "idle/skeleton.json", 1.0F, "Idle");
        masterMaxOrbs = 3;
    }

    /** Four Strikes, four Defends, Zap and Dualcast. */
    @Override
    public java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> getStartingDeck() {
        java.util.ArrayList<com.megacrit.cardcrawl.cards.AbstractCard> deck = new java.util.ArrayList<>();
        for (int i = 0; i < 4; i++) deck.add(new com.megacrit.cardcrawl.cards.blue.Strike_Blue());
        for (int i = 0; i < 4; i++) deck.add(new com.megacrit.cardcrawl.cards.blue.Defend_Blue());
        deck.add(new com.megacrit.cardcrawl.cards.blue.Zap());
        deck.add(new com.megacrit.cardcrawl.cards.blue.Dualcast());
        return deck;
    }
}
