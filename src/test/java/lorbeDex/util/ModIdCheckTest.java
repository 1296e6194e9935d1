package lorbeDex.util;

import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The ID check reads the bundled check strings: the mod's own id passes, the template's default
 * id is refused.
 */
class ModIdCheckTest
{
    @Test
    void ownIdPassesDefaultIdThrows()
    {
        LorbeDexMod.setModID("lorbeDex");
        assertEquals("lorbeDex:Foo", LorbeDexMod.makeID("Foo"));
        assertThrows(RuntimeException.class, () -> LorbeDexMod.setModID("theDefault"));
    }
}
