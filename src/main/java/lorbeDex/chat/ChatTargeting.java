/*
 * While the chat console is visible, these patches turn the cursor into a flag, draw a flag
 * reticle on hovered creatures, relics, blights and cards, and append a tag for the object to the
 * chat input when it is right-clicked. Update patches handle the click. Each space-separated word
 * of the object's name becomes its own "{X payload:colorWordX}" token. X is C for creatures
 * (payload is the creature's UID), R for relics, B for blights and A for cards (payload is the
 * serialized network object). Render patches only draw. All patches read the shared ChatConsole
 * state: visible, currentText, instance and flagReticleColor.
 */
package lorbeDex.chat;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpireEnum;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.GameCursor;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.UIElements;

public class ChatTargeting
{
    public static class Enums
    {
        /**
         * ModTheSpire adds this constant to GameCursor.CursorType at load time, so changeType can
         * select it like a built-in cursor.
         */
        @SpireEnum
        public static GameCursor.CursorType FLAG;
    }

    @SpirePatch2(clz = GameCursor.class, method = "render")
    public static class RenderPrefixPatcher
    {
        /**
         * Runs before the game's cursor render so the type is already FLAG when the game draws.
         * The guard uses the same conditions as the postfix below, so both patches act together.
         */
        public static void Prefix(GameCursor __instance, SpriteBatch sb, Color ___SHADOW_COLOR, float ___SHADOW_OFFSET_X, float ___OFFSET_X, float ___SHADOW_OFFSET_Y, float ___OFFSET_Y, float ___rotation)
        {
            // Skips the case where the game hides the cursor: when it is hidden, in controller
            // mode, or on a touch screen outside dev mode.
            if (!GameCursor.hidden && !Settings.isControllerMode && (!Settings.isTouchScreen || Settings.isDev) && ChatConsole.visible)
                __instance.changeType(Enums.FLAG);
        }
    }


    @SpirePatch2(clz = GameCursor.class, method = "render")
    public static class RenderPatcher
    {
        public static void Postfix(GameCursor __instance, SpriteBatch sb, Color ___SHADOW_COLOR, float ___SHADOW_OFFSET_X, float ___OFFSET_X, float ___SHADOW_OFFSET_Y, float ___OFFSET_Y, float ___rotation)
        {
            if (!GameCursor.hidden && !Settings.isControllerMode && (!Settings.isTouchScreen || Settings.isDev) && ChatConsole.visible)
            {
                // The type is set again after the game's render, so it is still FLAG for the next
                // frame.
                __instance.changeType(Enums.FLAG);
                sb.setColor(___SHADOW_COLOR);
                // The shadow pass is shifted by the shadow offsets. Subtracting 32 centres the
                // 64x64 texture on the mouse, and the origin (32, 32) makes rotation and
                // Settings.scale pivot on that centre. For example, with the mouse at (500, 300)
                // and zero offsets, the shadow's corner sits at (468, 268) minus the shadow
                // offsets.
                sb.draw(UIElements.Chat.flagCursor, InputHelper.mX - 32.0F - ___SHADOW_OFFSET_X + ___OFFSET_X, InputHelper.mY - 32.0F - ___SHADOW_OFFSET_Y + ___OFFSET_Y, 32.0F, 32.0F, 64.0F, 64.0F, Settings.scale, Settings.scale, ___rotation, 0, 0, 64, 64, false, false);
                // Resets the batch tint so the main flag, and anything drawn after it, is not
                // tinted with the shadow colour.
                sb.setColor(Color.WHITE);
                sb.draw(UIElements.Chat.flagCursor, InputHelper.mX - 32.0F + ___OFFSET_X, InputHelper.mY - 32.0F + ___OFFSET_Y, 32.0F, 32.0F, 64.0F, 64.0F, Settings.scale, Settings.scale, ___rotation, 0, 0, 64, 64, false, false);
            }

        }
    }

    @SpirePatch2(clz= AbstractPlayer.class, method = "update")
    public static class PlayerUpdate
    {
        public static void Postfix(AbstractPlayer __instance)
        {
            // Accepts justHovered as well as hovered so a right click on the first hovered frame
            // still counts. justClickedRight is true for a single frame only, so one click appends
            // once.
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered) && InputHelper.justClickedRight)
            {
                String currMsg = ChatConsole.currentText;
                // Makes sure the new tokens are separated from text that is already typed.
                if (!currMsg.endsWith(" "))
                    currMsg += " ";
                String color = "#g";
                // A name such as "Red Knight" yields two tokens that share the same UID:
                // "{C<uid>:#gRedC} {C<uid>:#gKnightC} ". Each token ends with a space.
                String[] splitName = __instance.name.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{C" + SpireHelp.Gameplay.CreatureToUID(__instance) + ":" + color + splitName[i] + "C} ";
                // setText replaces the whole input, which is why currMsg starts from the current
                // text.
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    @SpirePatch2(clz= AbstractMonster.class, method = "update")
    public static class MonsterUpdate
    {
        public static void Postfix(AbstractMonster __instance)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered) && InputHelper.justClickedRight)
            {
                String currMsg = ChatConsole.currentText;
                if (!currMsg.endsWith(" "))
                    currMsg += " ";
                String color = "#y";
                // The word colour follows the monster tier: normal monsters keep #y, elites use #r
                // and bosses use #p.
                if (__instance.type == AbstractMonster.EnemyType.ELITE)
                    color = "#r";
                else if (__instance.type == AbstractMonster.EnemyType.BOSS)
                    color = "#p";
                String[] splitName = __instance.name.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{C" + SpireHelp.Gameplay.CreatureToUID(__instance) + ":" + color + splitName[i] + "C} ";
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    @SpirePatch2(clz = AbstractPlayer.class, method = "render")
    public static class PlayerRenderPatches
    {
        public static void Postfix(AbstractPlayer __instance, SpriteBatch sb)
        {
            // Hover alone is enough here, with no click, so the flag reticle marks the target
            // before it is clicked.
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                // Temporarily swap the reticle color to draw the chat flag reticle, then restore it
                Color tmp = (Color) Reflection.getFieldValue("reticleColor", __instance);
                // Works on a copy so the shared flagReticleColor is never changed. Taking the
                // alpha from the current reticle colour lets the flag reticle fade in and out
                // along with the game's own reticle.
                Color cpy = ChatConsole.flagReticleColor.cpy();
                cpy.a = tmp.a;
                Reflection.setFieldValue("reticleColor", __instance, cpy);
                __instance.renderReticle(sb);
                // Puts the original colour back. Without this, the creature's normal reticle would
                // keep the flag colour after chat closes.
                Reflection.setFieldValue("reticleColor", __instance, tmp);
            }
        }
    }

    @SpirePatch2(clz= AbstractMonster.class, method = "render")
    public static class MonsterRenderPatches
    {
        public static void Postfix(AbstractMonster __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                // Uses the same temporary reticle colour swap as the player render patch.
                Color tmp = (Color) Reflection.getFieldValue("reticleColor", __instance);
                Color cpy = ChatConsole.flagReticleColor.cpy();
                cpy.a = tmp.a;
                Reflection.setFieldValue("reticleColor", __instance, cpy);
                __instance.renderReticle(sb);
                Reflection.setFieldValue("reticleColor", __instance, tmp);
            }
        }
    }

    @SpirePatch2(clz= CharacterEntity.class, method = "update")
    public static class AllyUpdate
    {
        public static void Postfix(CharacterEntity __instance)
        {
            // Unlike the player and monster patches, this one also requires an active run. The
            // name comes from playerName rather than name.
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered) && InputHelper.justClickedRight && SpireHelp.Gameplay.IsInRun())
            {
                String currMsg = ChatConsole.currentText;
                if (!currMsg.endsWith(" "))
                    currMsg += " ";
                String color = "#g";
                String[] splitName = __instance.playerName.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{C" + SpireHelp.Gameplay.CreatureToUID(__instance) + ":" + color + splitName[i] + "C} ";
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    @SpirePatch2(clz = CharacterEntity.class, method = "render")
    public static class AllyRenderPatches
    {
        public static void Postfix(CharacterEntity __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                // Same swap, draw and restore sequence as for players and monsters.
                Color tmp = (Color) Reflection.getFieldValue("reticleColor", __instance);
                Color cpy = ChatConsole.flagReticleColor.cpy();
                cpy.a = tmp.a;
                Reflection.setFieldValue("reticleColor", __instance, cpy);
                __instance.renderReticle(sb);
                Reflection.setFieldValue("reticleColor", __instance, tmp);
            }
        }
    }

    @SpirePatch2(clz = AbstractRelic.class, method = "update")
    public static class RelicUpdatePatcher
    {
        public static void Postfix(AbstractRelic __instance)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered) && InputHelper.justClickedRight)
            {
                String currMsg = ChatConsole.currentText;
                if (!currMsg.endsWith(" ")) currMsg += " ";
                String color = "#FF8C00";
                String[] splitName = __instance.name.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{R" + SpireHelp.Util.ObjectToString(NetworkRelic.Generate(__instance)) + ":" + color + splitName[i] + "R} ";
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    /**
     * Relics can be drawn through any of three render entry points, so each one gets a patch that
     * draws the same hitbox reticle.
     */
    @SpirePatch2(clz = AbstractRelic.class, method = "render", paramtypez = SpriteBatch.class)
    public static class RelicRendererPatcher
    {
        public static void Postfix(AbstractRelic __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractRelic.class, method = "render", paramtypez = {SpriteBatch.class, boolean.class, Color.class})
    public static class RelicRenderer2Patcher
    {
        // This patch targets the three-argument overload. The postfix takes only the batch, since
        // the other arguments are not needed.
        public static void Postfix(AbstractRelic __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractRelic.class, method = "renderInTopPanel")
    public static class RelicRenderer3Patcher
    {
        /**
         * Covers relics drawn in the top panel.
         */
        public static void Postfix(AbstractRelic __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractBlight.class, method = "update")
    public static class BlightUpdatePatcher
    {
        public static void Postfix(AbstractBlight __instance)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered) && InputHelper.justClickedRight)
            {
                String currMsg = ChatConsole.currentText;
                if (!currMsg.endsWith(" ")) currMsg += " ";
                String color = "#6A00C6";
                String[] splitName = __instance.name.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{B" + SpireHelp.Util.ObjectToString(new NetworkBlight(__instance)) + ":" + color + splitName[i] + "B} ";
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    @SpirePatch2(clz = AbstractBlight.class, method = "render", paramtypez = SpriteBatch.class)
    public static class BlightRendererPatcher
    {
        public static void Postfix(AbstractBlight __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                // Blights are patched at the same three render entry points as relics, with the
                // same reticle.
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractBlight.class, method = "render", paramtypez = {SpriteBatch.class, boolean.class, Color.class})
    public static class BlightRenderer2Patcher
    {
        public static void Postfix(AbstractBlight __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractBlight.class, method = "renderInTopPanel")
    public static class BlightRenderer3Patcher
    {
        public static void Postfix(AbstractBlight __instance, SpriteBatch sb)
        {
            if (ChatConsole.visible && (__instance.hb.justHovered || __instance.hb.hovered))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }

    @SpirePatch2(clz = AbstractCard.class, method = "update")
    public static class CardUpdatePatcher
    {
        /**
         * Cards use a Prefix and read the private hovered field by reflection, so the click is
         * checked against the hover state from before this frame's update changes it.
         */
        public static void Prefix(AbstractCard __instance)
        {
            // The reflected value is unboxed from Boolean, so this expects the field to always
            // hold a value.
            if (ChatConsole.visible && (Boolean) Reflection.getFieldValue("hovered", __instance) && InputHelper.justClickedRight)
            {
                String currMsg = ChatConsole.currentText;
                if (!currMsg.endsWith(" ")) currMsg += " ";
                String color = "#D3D3D3";
                String[] splitName = __instance.name.split(" ");
                for (int i = 0; i < splitName.length; i++)
                    currMsg += "{A" + SpireHelp.Util.ObjectToString(NetworkCard.Generate(__instance)) + ":" + color + splitName[i] + "A} ";
                ChatConsole.instance.setText(currMsg);
            }
        }
    }

    @SpirePatch2(clz = AbstractCard.class, method = "render", paramtypez = SpriteBatch.class)
    public static class CardRendererPatcher
    {
        public static void Postfix(AbstractCard __instance, SpriteBatch sb)
        {
            // Draws the reticle around the card's hitbox, using the same private hovered flag as
            // the click check.
            if (ChatConsole.visible && (Boolean) Reflection.getFieldValue("hovered", __instance))
            {
                SpireHelp.Renderer.renderReticleOnObject(sb, Color.BLACK, ChatConsole.flagReticleColor, __instance.hb);
            }
        }
    }
}
