package lorbeDex.patches.ui;

import com.badlogic.gdx.graphics.Color;
import com.evacipated.cardcrawl.modthespire.lib.SpireField;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.map.MapRoomNode;

public class SelectMapNodePatch
{
    /**
     * Map nodes an ally has marked, with the colour of that ally.
     */
    @SpirePatch(clz = MapRoomNode.class, method = SpirePatch.CLASS)
    public static class HighlightedField
    {
        public static SpireField<Boolean> isHighlighted = new SpireField<>(() -> false);
        public static SpireField<Color> nodeColor = new SpireField<>(() -> Color.WHITE.cpy());
    }
}
