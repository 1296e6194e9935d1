/*
 * Checks AtlasSkin.Owned for each unlock method against fresh Unlocks. Free skins are owned
 * outright and Patreon skins need level B. Achievement skins need an unlock for their id and
 * class, or a bundle they belong to. The master key covers promotions only. Skin builds Ironclad
 * atlas skins from one resource folder, so only the id and the method vary between cases.
 */
package lorbeDex.skins;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lorbeDex.LorbeDexMod;
import lorbeDex.Unlockable;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.BundleManager;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

class SkinOwnershipTest
{
    @TempDir
    Path dir;

    @BeforeEach
    void setUp()
    {
        TempGameFolder.Use(dir);
        LorbeDexMod.unlocks = new Unlocks();
    }

    private static AtlasSkin Skin(String id, Unlockable.UnlockMethod method)
    {
        return new AtlasSkin(id, "lorbeDexResources/images/charSkins/Ironclad/", method, AbstractPlayer.PlayerClass.IRONCLAD);
    }

    @Test
    void patreonSkinNeedsLevelB()
    {
        AtlasSkin s = Skin("GOLD", Unlockable.UnlockMethod.PATREON);
        // Level A is not enough; the same skin becomes owned once the level is B.
        LorbeDexMod.unlocks.patreonLevel = Unlocks.PatreonLevel.A;
        assertFalse(s.Owned());
        LorbeDexMod.unlocks.patreonLevel = Unlocks.PatreonLevel.B;
        assertTrue(s.Owned());
        assertTrue(Skin("BASE", Unlockable.UnlockMethod.FREE).Owned());
    }

    @Test
    void achievementSkinIsOwnedOnceUnlockedOrThroughItsBundle()
    {
        AtlasSkin heart = Skin("HEARTSLAYER", Unlockable.UnlockMethod.ACHIEVEMENT);
        AtlasSkin ghost = (AtlasSkin) Skin("GHOST", Unlockable.UnlockMethod.ACHIEVEMENT).SetBundles(BundleManager.GHOST);
        assertFalse(heart.Owned());
        assertFalse(ghost.Owned());

        // Unlock returns true the first time; a second call on a skin that is already owned
        // returns false.
        assertTrue(heart.Unlock());
        assertTrue(heart.Owned());
        assertFalse(heart.Unlock());
        // The same ID of another class stays locked.
        assertFalse(new AtlasSkin("HEARTSLAYER", "", Unlockable.UnlockMethod.ACHIEVEMENT, AbstractPlayer.PlayerClass.DEFECT).Owned());

        // Unlocking the bundle alone, with no unlock of the GHOST id, is enough for the skin to be
        // owned.
        LorbeDexMod.unlocks.UnlockBundle(BundleManager.GHOST);
        assertTrue(ghost.Owned());
    }

    @Test
    void masterKeyOwnsPromotionsButNotAchievements()
    {
        LorbeDexMod.unlocks.hasMasterKey = true;
        assertTrue(Skin("TWITCH", Unlockable.UnlockMethod.PROMOTION).Owned());
        assertFalse(Skin("HEARTSLAYER", Unlockable.UnlockMethod.ACHIEVEMENT).Owned());
        // NON_UNLOCKABLE stays unowned even with the master key.
        assertFalse(Skin("SNOWMAN", Unlockable.UnlockMethod.NON_UNLOCKABLE).Owned());
    }
}
