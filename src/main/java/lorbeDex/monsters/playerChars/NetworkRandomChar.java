package lorbeDex.monsters.playerChars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.characters.Ironclad;
import com.megacrit.cardcrawl.core.Settings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.Random;

import lorbeDex.LorbeDexMod;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.patches.RandomCharacterPatches;
import lorbeDex.screens.lobby.MPLobbyScreen;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.util.UIElements;

/**
 * The "random character" choice of the lobby (MP_RANDOM): shown as a question-mark image, with no
 * skins; at embark it is replaced by one of the real characters, picked at random.
 */
public class NetworkRandomChar extends NetworkCharPreset
{
    public NetworkRandomChar()
    {
        super(new Ironclad("Random"));
        playerClass = RandomCharacterPatches.Enums.MP_RANDOM;
        img = UIElements.randomCharacter;
        atlas = null;
        skeleton = null;
        state = null;
        stateData = null;
    }

    /**
     * A random class among the registered characters, the random choice itself left out.
     */
    public static AbstractPlayer.PlayerClass PickRandomClass(Random rng)
    {
        ArrayList<AbstractPlayer.PlayerClass> classes = new ArrayList<>();
        for (Map.Entry<AbstractPlayer.PlayerClass, CharacterEntity> e : LorbeDexMod.allCharacterEntities.entrySet())
        {
            if (e.getKey() != null && !(e.getValue() instanceof NetworkRandomChar))
                classes.add(e.getKey());
        }
        if (classes.isEmpty())
            return null;
        classes.sort(Comparator.comparingInt(Enum::ordinal));
        return classes.get(rng.nextInt(classes.size()));
    }

    @Override
    public void loadAnimation(String atlasUrl, String skeletonUrl, float scale)
    {
    }

    @Override
    public void render(SpriteBatch sb)
    {
        if (img == null)
            return;
        sb.setColor(Color.WHITE);
        float w = img.getWidth() * Settings.scale * GetScale();
        float h = img.getHeight() * Settings.scale * GetScale();
        sb.draw(img, drawX - w / 2f, drawY, w, h);
    }

    @Override
    public CharacterEntity CreateNew()
    {
        return new NetworkRandomChar();
    }

    @Override
    public String GetThreeLetterID()
    {
        return "RND";
    }

    @Override
    public Texture GetNameplateIcon(String nameplate)
    {
        return UIElements.randomCharacter;
    }

    @Override
    public Texture GetDefaultIcon()
    {
        return UIElements.randomCharacter;
    }

    @Override
    public Color GetCharColor()
    {
        return Color.LIGHT_GRAY.cpy();
    }

    @Override
    public Texture GetWhiteSpecialIcon()
    {
        return UIElements.randomCharacter;
    }

    @Override
    public PlayerSkin GetGhostSkin()
    {
        return null;
    }

    @Override
    public Nameplate GetNameplateUnlock()
    {
        return null;
    }

    @Override
    public PlayerSkin GetDefaultSkin()
    {
        return null;
    }

    /**
     * The random choice has no skins of its own.
     */
    @Override
    public void GetSkins()
    {
    }

    /**
     * Before embarking, a player on the random choice gets a real character (with its default
     * skin), so the others are told which one and the run starts with it.
     */
    @SpirePatch2(clz = MPLobbyScreen.class, method = "Embark")
    public static class PickAtEmbark
    {
        public static void Prefix(MPLobbyScreen __instance)
        {
            if (__instance.selectedPlayerGame == null || __instance.selectedPlayerGame != RandomCharacterPatches.Enums.MP_RANDOM)
                return;

            AbstractPlayer.PlayerClass picked = PickRandomClass(new Random());
            if (picked == null)
                return;

            __instance.selectedPlayerGame = picked;
            __instance.selectedPlayer = CharacterEntity.Get(picked, true);
            P2PPlayer self = P2PManager.GetSelf();
            self.playerClass = picked;
            self.skin = CharacterEntity.Get(picked, false).GetDefaultSkin();
        }
    }
}
