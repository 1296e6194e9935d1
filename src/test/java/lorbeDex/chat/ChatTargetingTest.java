/*
 * Drives the chat targeting hooks directly: with the console open and a right click flagged, each
 * hook called on a hovered object appends a tagged word to the console text, which the test then
 * parses back. The monster, relic, blight and card steps share one console text, so each later
 * step reads the last parsed word, and the final check needs all four words in call order.
 */
package lorbeDex.chat;

import com.megacrit.cardcrawl.blights.TimeMaze;
import com.megacrit.cardcrawl.cards.green.Catalyst;
import com.megacrit.cardcrawl.helpers.input.InputHelper;
import com.megacrit.cardcrawl.monsters.exordium.TheGuardian;
import com.megacrit.cardcrawl.relics.GremlinHorn;

import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.util.Reflection;
import lorbeDex.util.SpireHelp;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Right-clicking a hovered creature, relic, blight or card while the chat is open appends its
 * tag; the tag reads back as the thing's name.
 */
class ChatTargetingTest
{
    @BeforeEach
    void setUp()
    {
        // Constructing a console and clearing its text resets the static currentText that every
        // step reads, so words from an earlier test cannot carry in.
        new ChatConsole().setText("");
        // The hooks are driven with both statics set, console visible and a right click pending;
        // tearDown clears them again.
        ChatConsole.visible = true;
        InputHelper.justClickedRight = true;
    }

    @AfterEach
    void tearDown()
    {
        ChatConsole.visible = false;
        InputHelper.justClickedRight = false;
    }

    private ChatConsole.ChatWord LastWord()
    {
        // Parses the whole accumulated text each time; the last word is the one the most recent
        // hook appended.
        ArrayList<ChatConsole.ChatWord> words = ChatConsole.ParseWords(ChatConsole.currentText);
        return words.get(words.size() - 1);
    }

    @Test
    void eachKindAppendsItsTokenThatReadsBackAsItsName()
    {
        TheGuardian monster = new TheGuardian();
        monster.hb.hovered = true;
        ChatTargeting.MonsterUpdate.Postfix(monster);
        // A creature tag begins with {C, then the creature's UID and a colon; the readable text is
        // just the monster's name because it is the only word so far.
        assertTrue(ChatConsole.currentText.contains("{C" + SpireHelp.Gameplay.CreatureToUID(monster) + ":"));
        assertEquals(monster.name, ChatConsole.ToReadableText(ChatConsole.ParseWords(ChatConsole.currentText)));

        GremlinHorn relic = new GremlinHorn();
        relic.hb.hovered = true;
        ChatTargeting.RelicUpdatePatcher.Postfix(relic);
        ChatConsole.ChatWord r = LastWord();
        assertEquals('R', r.type);
        // The relic word's target is a serialized NetworkRelic; deserializing it and converting it
        // back must give the same relic id.
        assertEquals(relic.relicId, ((NetworkRelic) SpireHelp.Util.StringToObject(r.target)).ToStandard().relicId);

        TimeMaze blight = new TimeMaze();
        blight.hb.hovered = true;
        ChatTargeting.BlightUpdatePatcher.Postfix(blight);
        assertEquals('B', LastWord().type);
        assertTrue(SpireHelp.Util.StringToObject(LastWord().target) instanceof NetworkBlight);

        Catalyst card = new Catalyst();
        // The card's hovered flag is set by reflection, and the card hook is a Prefix where the
        // others are Postfixes.
        Reflection.setFieldValue("hovered", card, true);
        ChatTargeting.CardUpdatePatcher.Prefix(card);
        assertEquals('A', LastWord().type);
        assertTrue(SpireHelp.Util.StringToObject(LastWord().target) instanceof NetworkCard);

        // Words read back joined by single spaces in append order: monster, relic, blight, card.
        assertEquals(monster.name + " " + relic.name + " " + blight.name + " " + card.name,
                ChatConsole.ToReadableText(ChatConsole.ParseWords(ChatConsole.currentText)));
    }
}
