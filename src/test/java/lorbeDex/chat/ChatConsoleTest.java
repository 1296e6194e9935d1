/*
 * Tests how ChatConsole reads chat text. Tags carry a type letter, a target before the colon and a
 * coloured word; they parse into ChatWords whose readable text keeps only the words. A chat
 * message from another player, run through P2PMessageAnalyzer, adds a line prefixed with the
 * sender's username. setUp empties the shared line list and builds a console before each test.
 */
package lorbeDex.chat;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageAnalyzer;
import lorbeDex.network.P2P.P2PRequests;
import lorbeDex.network.PF.PFPlayer;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;

import static org.junit.jupiter.api.Assertions.*;

class ChatConsoleTest
{
    @BeforeEach
    void setUp()
    {
        ChatConsole.lines.clear();
        new ChatConsole();
    }

    @Test
    void tagsReadBackAsTheNamesTheyStandFor()
    {
        // As ChatTargeting writes them: one token a word, the target before the colon.
        String relic = SpireHelp.Util.ObjectToString("Burning Blood relic");
        // The relic's target is a serialized object, so the same Base64 text goes into both of its
        // words.
        String text = "look {CM42:#pSlimeC} {CM42:#pBossC} and {R" + relic + ":#FF8C00BurningR} {R" + relic + ":#FF8C00BloodR} now";
        ArrayList<ChatConsole.ChatWord> words = ChatConsole.ParseWords(text);
        // Each tag reads as its word alone, so two tags sharing one target form a two-word name.
        assertEquals("look Slime Boss and Burning Blood now", ChatConsole.ToReadableText(words));

        // Index 2 is the second monster tag, after "look" and "Slime".
        ChatConsole.ChatWord boss = words.get(2);
        assertEquals('C', boss.type);
        // The target keeps its creature prefix: M for a monster, as CreatureToUID writes it.
        assertEquals("M42", boss.target);
        ChatConsole.ChatWord burning = words.get(4);
        assertEquals('R', burning.type);
        assertEquals("Burning Blood relic", SpireHelp.Util.StringToObject(burning.target));
    }

    @Test
    void aLineFromAnotherPlayerShowsWithTheSendersName()
    {
        // Id 1 matches the message's senderID, which is how the username is found.
        PFPlayer alice = new PFPlayer(1);
        alice.username = "Alice";
        P2PManager.players.clear();
        P2PManager.players.add(alice);
        try
        {
            // The tag targets P2; only its word "Bob" shows in the readable line.
            NetworkMessage m = new NetworkMessage(P2PRequests.chatMessage, "hello {CP2:#gBobC}");
            m.senderID = 1;
            P2PMessageAnalyzer.AnalyzeMessage(m);
            assertEquals("Alice: hello Bob", ChatConsole.lines.get(ChatConsole.lines.size() - 1).GetReadableText());
        }
        finally
        {
            // players is static, so it is emptied even when an assertion fails.
            P2PManager.players.clear();
        }
    }
}
