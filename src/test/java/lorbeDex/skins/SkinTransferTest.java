/*
 * Round-trips a Watcher Poolside skin through Java object serialization in memory. It checks that
 * the copy keeps its concrete class, id, player class, unlock method, UUID and both trail colours,
 * the data other players see when the skin arrives inside player data.
 */
package lorbeDex.skins;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

import lorbeDex.Unlockable;
import lorbeDex.skins.implementations.WatcherPoolsideSkin;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A player's skin is sent to the others inside its player data (Java serialization).
 */
class SkinTransferTest
{
    @Test
    void skinArrivesWhole() throws Exception
    {
        WatcherPoolsideSkin sent = new WatcherPoolsideSkin("lorbeDexResources/images/charSkins/Watcher/");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes and flushes the stream before toByteArray reads the bytes.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(sent);
        }
        PlayerSkin got = (PlayerSkin) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertTrue(got instanceof WatcherPoolsideSkin);
        assertEquals("POOLSIDE", got.ID);
        assertEquals(sent.playerClass, got.playerClass);
        assertEquals(Unlockable.UnlockMethod.ACHIEVEMENT, got.unlockMethod);
        // An equal UUID after reading means the skin is still identified as the same skin on the
        // receiving side.
        assertEquals(sent.GetUUID(), got.GetUUID());
        assertEquals(2, got.trailColours.size());
    }
}
