/*
 * Checks input on the direct-IP connect screen. The host port field drops anything but digits and
 * writes through to LorbeDexMod.HostPort. HOST with an empty port shows a status message and opens
 * nothing. Join reports a missing IP before it reports a bad port. setUp empties the three static
 * connection fields so each test starts blank.
 */
package lorbeDex.screens;

import com.badlogic.gdx.Input;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.LorbeDexMod;
import lorbeDex.screens.lobby.PFConnectingScreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PFConnectingScreenTest
{
    @BeforeEach
    void setUp()
    {
        ScreenTestSupport.Setup();
        LorbeDexMod.IP = "";
        LorbeDexMod.HostPort = "";
        LorbeDexMod.ConnectPort = "";
    }

    @Test
    void portFieldTakesOnlyDigitsAndHostRefusesAnEmptyPort()
    {
        PFConnectingScreen screen = new PFConnectingScreen();
        screen.open();

        // From "8a0-8!" only 8, 0 and 8 are kept, giving "808"; three backspaces then empty it.
        for (char c : "8a0-8!".toCharArray())
            screen.hostPortField.keyTyped(c);
        assertEquals("808", LorbeDexMod.HostPort);
        screen.hostPortField.keyDown(Input.Keys.BACKSPACE);
        screen.hostPortField.keyDown(Input.Keys.BACKSPACE);
        screen.hostPortField.keyDown(Input.Keys.BACKSPACE);
        assertEquals("", LorbeDexMod.HostPort);

        // HOST button (160, 480, 700x110): an empty port is refused and nothing opens.
        ScreenTestSupport.Click(screen, 500, 530);
        assertEquals("Enter a port (0-65535) to host on.", screen.statusText.text);
        assertNull(ScreenManager.screen);
    }

    @Test
    void joinNeedsAnIpAndAValidPort()
    {
        PFConnectingScreen screen = new PFConnectingScreen();
        screen.open();

        screen.Join();
        assertEquals("Enter the IP of the host.", screen.statusText.text);

        LorbeDexMod.IP = "127.0.0.1";
        // 99999 is all digits but above 65535, so the range check refuses it; IsPortValid below
        // covers a non-digit port and a good one.
        LorbeDexMod.ConnectPort = "99999";
        screen.Join();
        assertEquals("Enter the port (0-65535) of the host.", screen.statusText.text);
        // A refused join leaves the connected flag off.
        assertFalse(LorbeDexMod.isConnected);

        assertFalse(PFConnectingScreen.IsPortValid("12a"));
        assertTrue(PFConnectingScreen.IsPortValid("8765"));
    }
}
