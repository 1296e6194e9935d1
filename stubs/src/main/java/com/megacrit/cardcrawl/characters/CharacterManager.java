// Stand-in for the game's class com.megacrit.cardcrawl.characters.CharacterManager (plain: one instance of each playable
// character, and fresh ones for a new run).
package com.megacrit.cardcrawl.characters;

import java.util.ArrayList;

public class CharacterManager {
    private final ArrayList<AbstractPlayer> masterCharacterList = new ArrayList<>();

    public CharacterManager() {
        masterCharacterList.add(new Ironclad("The Ironclad"));
        masterCharacterList.add(new TheSilent("The Silent"));
        masterCharacterList.add(new Defect("The Defect"));
        masterCharacterList.add(new Watcher("The Watcher"));
    }

    public void addCharacter(AbstractPlayer p) {
        masterCharacterList.add(p);
    }

    public ArrayList<AbstractPlayer> getAllCharacters() {
        return masterCharacterList;
    }

    public AbstractPlayer getCharacter(AbstractPlayer.PlayerClass c) {
        for (AbstractPlayer p : masterCharacterList) {
            if (p.chosenClass == c) return p;
        }
        return null;
    }

    /** A new character of this class for a new run (the list keeps its display instance). */
    public AbstractPlayer recreateCharacter(AbstractPlayer.PlayerClass c) {
        AbstractPlayer p = getCharacter(c);
        if (p == null) return null;
        try {
            return p.getClass().getConstructor(String.class).newInstance(p.name);
        } catch (NoSuchMethodException e) {
            return recreateWithClass(p, c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create a new " + c, e);
        }
    }

    // Mods' characters are often built from a name and their class.
    private AbstractPlayer recreateWithClass(AbstractPlayer p, AbstractPlayer.PlayerClass c) {
        try {
            return p.getClass().getConstructor(String.class, AbstractPlayer.PlayerClass.class).newInstance(p.name, c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create a new " + c, e);
        }
    }
}
