// Stand-in for the reskin mod's reskinContent.skinCharacter.AbstractSkinCharacter (plain, only the members lorbeDex
// uses): the skins of one character and which of them is chosen; index 0 is the character's original look.
package reskinContent.skinCharacter;

import java.util.ArrayList;

public abstract class AbstractSkinCharacter {
    public ArrayList<AbstractSkin> skins = new ArrayList<>();
    public int reskinCount = 0;

    public boolean isOriginal() {
        return reskinCount == 0;
    }
}
