/*
 * Spriter-based skin for the Watcher, plus a ModTheSpire patch that can replace the Watcher's body
 * rendering. The patch runs before each call of Watcher.renderPlayerImage. When the mod is
 * connected and the local network player's skin is a Spriter skin of the class being drawn, it
 * draws that model instead and skips the game's method.
 */
package lorbeDex.skins.subdefinitions;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.evacipated.cardcrawl.modthespire.lib.SpireReturn;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Watcher;

import java.io.Serializable;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.skins.SpriterSkin;

public class WatcherSpriterSkin extends SpriterSkin implements Serializable
{
    static final long serialVersionUID = 1L;

    public WatcherSpriterSkin(String ID, String scmlLoc, Unlockable.UnlockMethod unlockMethod, AbstractPlayer.PlayerClass playerClass)
    {
        super(ID,scmlLoc,unlockMethod,playerClass);
    }

    @SpirePatch2(
            clz = Watcher.class,
            method = "renderPlayerImage"
    )
    public static class WatcherEffectPatcher
    {
        public static SpireReturn Prefix(AbstractPlayer __instance, SpriteBatch sb)
        {
            if(LorbeDexMod.isConnected)
            {
                P2PPlayer self = P2PManager.GetSelf();
                // Only the local player's own skin is checked, and its class must match the player
                // being drawn.
                if(self.skin instanceof SpriterSkin && self.skin.playerClass.equals(__instance.chosenClass))
                {
                    ((SpriterSkin)self.skin).renderModel(
                            sb,
                            (int)(__instance.drawX + __instance.animX),
                            (int)(__instance.drawY + __instance.animY),
                            __instance.flipHorizontal,
                            __instance.flipVertical,
                            1f);

                    // Returning here skips the game's own rendering so the Watcher is not drawn
                    // twice.
                    return SpireReturn.Return();
                }
            }
            return SpireReturn.Continue();
        }
    }
}
