/*
 * Builds the ally Guardian with a real Spine skeleton loaded from the mod's resources, so mode
 * changes can play named animations, then sends the three mode requests in turn. Each request is
 * checked on the wrapped GuardianCharacter's flags, the energy orb's size, or the animation on
 * track 0.
 */
package lorbeDex.modcompat;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonJson;

import guardian.characters.GuardianCharacter;

import org.junit.jupiter.api.Test;

import lorbeDex.modcompat.downfall.characters.NetworkTheGuardian;
import lorbeDex.modcompat.generic.energyorbs.CustomizableEnergyOrbGuardian;
import lorbeDex.util.Reflection;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Another player's Guardian follows the mode changes that player sends (as network animations).
 */
class GuardianModesTest
{
    @Test
    void modeMessagesSwitchTheAllysGuardian()
    {
        NetworkTheGuardian ally = new NetworkTheGuardian();
        // One AnimationState is shared by the ally and its source character, so animations set
        // through either land on the same track.
        AnimationState state = new AnimationState(new AnimationStateData(new SkeletonJson(null).readSkeletonData(
                new FileHandle(GuardianModesTest.class.getResource("/lorbeDexResources/images/ui/modcompat/charskins/downfall_theguardian/nature/skeleton.json").getFile()))));
        ally.source.state = state;
        ally.state = state;
        GuardianCharacter g = (GuardianCharacter) ally.source;
        CustomizableEnergyOrbGuardian orb = (CustomizableEnergyOrbGuardian) ally.energyOrb;

        ally.playNetworkAnimation(NetworkTheGuardian.request_defensiveMode);
        assertTrue(g.inDefensive);
        // Defensive mode makes the orb small; offensive mode below makes it big again.
        assertFalse(orb.bigOrb);
        assertEquals("defensive", state.getCurrent(0).getAnimation().getName());

        ally.playNetworkAnimation(NetworkTheGuardian.request_offensiveMode);
        assertFalse(g.inDefensive);
        assertTrue(orb.bigOrb);

        ally.playNetworkAnimation(NetworkTheGuardian.request_shatteredMode);
        // inShattered is read by reflection; shattered mode plays the animation named transition.
        assertTrue((Boolean) Reflection.getFieldValue("inShattered", g));
        assertEquals("transition", state.getCurrent(0).getAnimation().getName());
    }
}
