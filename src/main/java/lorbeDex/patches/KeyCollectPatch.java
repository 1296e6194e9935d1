package lorbeDex.patches;

import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.vfx.ObtainKeyEffect;

import lorbeDex.LorbeDexMod;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireVariables;

public class KeyCollectPatch {
    @SpirePatch(clz = ObtainKeyEffect.class, method = SpirePatch.CONSTRUCTOR)
    public static class OnKeyCollected {
        /**
         * Runs after every ObtainKeyEffect is built. The key colour's enum name is sent only while
         * connected and syncOnKeyReceive is set.
         */
        public static void Postfix(ObtainKeyEffect __instance, ObtainKeyEffect.KeyColor ___keyColor) {
            if (LorbeDexMod.isConnected && SpireVariables.syncOnKeyReceive){
                LorbeDexMod.client.AddToQueue(new NetworkObject("keyCollected", ___keyColor.name()));
            }
        }
    }
}
