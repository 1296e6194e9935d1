/*
 * Runs LorbeDexMod.RegisterModdedChars against a temporary game folder, fresh unlocks and an empty
 * entity map. It checks that each of the nine modded player classes gets an entity of its own
 * class, with a BASE default skin and a ghost skin of the same class, and that nothing else is
 * registered. The mod is unsubscribed from BaseMod right after construction, so only the explicit
 * call registers anything. tearDown removes the modded settings appended during registration.
 */
package lorbeDex.modcompat;

import basemod.BaseMod;

import com.megacrit.cardcrawl.characters.AbstractPlayer;

import java.nio.file.Path;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gremlin.patches.GremlinEnum;
import guardian.patches.GuardianEnum;
import hermit.characters.hermit_2;
import slimebound.patches.SlimeboundEnum;
import sneckomod.TheSnecko;
import theHexaghost.TheHexaghost;
import thePirate.characters.ThePirate;
import theUnchainedMod.characters.TheUnchained;

import lorbeDex.LorbeDexMod;
import lorbeDex.modcompat.downfall.characters.NetworkTheGuardian;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbGuardian;
import lorbeDex.modcompat.marisa.characters.NetworkMarisa;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.TempGameFolder;

import static org.junit.jupiter.api.Assertions.*;

/**
 * With the other mods' stand-ins on the classpath (so the loader counts them as loaded), the
 * compat patches on RegisterModdedChars add their characters, each with its skins.
 */
class ModdedCharactersTest
{
    @TempDir
    Path dir;

    /**
     * Captured when the test instance is created, before registration; JUnit creates a new
     * instance for each test.
     */
    private final int registeredSettings = GameSettings.moddedSettings.size();

    @AfterEach
    void tearDown()
    {
        // Downfall's map setting was registered along with its characters.
        while (GameSettings.moddedSettings.size() > registeredSettings)
            GameSettings.moddedSettings.remove(GameSettings.moddedSettings.size() - 1);
    }

    @Test
    void loadedModsRegisterTheirCharacters()
    {
        // Game files are redirected to the per-test temporary directory.
        TempGameFolder.Use(dir);
        // Both statics are replaced, so the entity count reflects only this registration.
        LorbeDexMod.unlocks = new Unlocks();
        LorbeDexMod.allCharacterEntities = new HashMap<>();
        LorbeDexMod mod = new LorbeDexMod();
        // Unsubscribing keeps the new mod instance from receiving BaseMod events during the test.
        BaseMod.unsubscribe(mod);
        mod.RegisterModdedChars();

        AbstractPlayer.PlayerClass[] modded = {GremlinEnum.GREMLIN, hermit_2.Enums.HERMIT, TheHexaghost.Enums.THE_SPIRIT, SlimeboundEnum.SLIMEBOUND,
                GuardianEnum.GUARDIAN, TheSnecko.Enums.THE_SNECKO, NetworkMarisa.MARISA, ThePirate.Enums.THE_PIRATE, TheUnchained.Enums.THE_UNCHAINED};
        for (AbstractPlayer.PlayerClass c : modded)
        {
            CharacterEntity e = CharacterEntity.Get(c, false);
            assertNotNull(e, "no entity for " + c);
            assertEquals(c, e.playerClass);
            assertEquals("BASE", e.GetDefaultSkin().ID);
            assertEquals(c, e.GetGhostSkin().playerClass);
        }
        // Exactly nine entities; any extra registration fails this count.
        assertEquals(modded.length, LorbeDexMod.allCharacterEntities.size());

        // The Guardian's orb follows its mode.
        NetworkTheGuardian guardian = (NetworkTheGuardian) CharacterEntity.Get(GuardianEnum.GUARDIAN, true);
        // Passing false for the orb scale must leave the orb small.
        guardian.SetOrbScale(false);
        assertFalse(((CustomizableEnergyOrbGuardian) guardian.energyOrb).bigOrb);
    }
}
