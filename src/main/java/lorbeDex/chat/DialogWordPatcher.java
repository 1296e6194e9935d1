/*
 * Adds two per-instance fields to the game's DialogWord: an optional Clickable hitbox and a target
 * string. The word's update and both render overloads are forwarded to that hitbox whenever one is
 * set. Words whose hitbox is still the default null behave exactly as before. The target defaults
 * to an empty string and is not read in these patches.
 */
package lorbeDex.chat;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireField;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.ui.DialogWord;

import lorbeDex.ui.elements.useable.Clickable;

public class DialogWordPatcher
{
    @SpirePatch(clz = DialogWord.class, method = "<class>")
    public static class Fields
    {
        /**
         * Starts as null on every word, and the patches below treat null as having no clickable
         * area.
         */
        public static SpireField<Clickable> hitbox = new SpireField<>(() -> null);
        public static SpireField<String> target = new SpireField<>(() -> "");
    }

    @SpirePatch2(clz = DialogWord.class, method = "update")
    public static class Updater
    {
        public static void Postfix(DialogWord __instance)
        {
            // Updates the hitbox after the word's own update, so it sees the word's state for this
            // frame.
            if (Fields.hitbox.get(__instance) != null) Fields.hitbox.get(__instance).update();
        }

    }

    @SpirePatch2(clz = DialogWord.class, method = "render", paramtypez = SpriteBatch.class)
    public static class Renderer
    {
        public static void Postfix(DialogWord __instance, SpriteBatch sb)
        {
            if (Fields.hitbox.get(__instance) != null) Fields.hitbox.get(__instance).render(sb);
        }
    }

    @SpirePatch2(clz = DialogWord.class, method = "render", paramtypez = {SpriteBatch.class, float.class})
    public static class Renderer2
    {
        public static void Postfix(DialogWord __instance, SpriteBatch sb)
        {
            // Covers the overload that takes a float. The postfix leaves out that parameter
            // because only the batch is needed.
            if (Fields.hitbox.get(__instance) != null) Fields.hitbox.get(__instance).render(sb);
        }
    }
}
