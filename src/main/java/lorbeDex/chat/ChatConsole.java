/*
 * Keeps a short history of chat lines plus the line being typed, turns each into words, and draws
 * them at the lower left of the screen. update runs after the main menu and dungeon updates,
 * through patches. It opens or closes the box, ages the lines, rebuilds the layout when
 * layoutDirty is set, and updates the placed words. render runs just before the cursor is drawn.
 * Layout and render both walk the lines newest-first, one LINE_HEIGHT per line, so the words
 * Layout places line up with the sender names render prints. Open swaps in its own input
 * processor, and Close puts back the one it replaced.
 */
package lorbeDex.chat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.GameCursor;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.FontHelper;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.screens.mainMenu.MainMenuScreen;
import com.megacrit.cardcrawl.ui.DialogWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.misc.BlightViewScreen;
import lorbeDex.screens.misc.CardListViewScreen;
import lorbeDex.screens.misc.RelicViewScreen;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireLogger;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

/**
 * The chat box. While connected, Enter opens it; typed text goes into currentText, Enter sends the
 * line to the other players (and shows it here), Escape closes it. Tags appended by ChatTargeting
 * ({C..C}, {R..R}, {B..B}, {A..A}) are shown as the coloured words they stand for.
 */
public class ChatConsole
{
    /**
     * Set by the constructor; the patches reach the console only through this field and do nothing
     * while it is null.
     */
    public static ChatConsole instance;
    public static boolean visible = false;
    public static String currentText = "";
    public static Color flagReticleColor = new Color(1.0F, 0.55F, 0.0F, 1.0F);

    /**
     * AddLine drops the oldest lines once there are more than this many.
     */
    public static final int MAX_LINES = 8;
    /**
     * Seconds a line stays on screen while the box is closed; an open box shows every line
     * whatever its age.
     */
    public static final float LINE_SHOW_TIME = 10.0F;

    // Layout in 1920x1080 units, scaled by SpireVariables.scale.
    private static final float LEFT = 40.0F;
    /**
     * Row of the input line; history rows start one LINE_HEIGHT above it, newest lowest.
     */
    private static final float INPUT_Y = 240.0F;
    private static final float LINE_HEIGHT = 30.0F;

    /**
     * {<type><target>:<colour><word><type>}; the colour is #x or #RRGGBB.
     */
    private static final Pattern TAG = Pattern.compile("\\{([CRBA])([^:{}]*):(#[0-9A-Fa-f]{6}|#[a-z])?([^{}]*?)\\1\\}");

    /**
     * Oldest first; AddLine appends and trims from the front.
     */
    public static ArrayList<ChatLine> lines = new ArrayList<>();

    /**
     * The input processor that was active before Open, restored by Close.
     */
    private InputProcessor previousProcessor;
    /**
     * Frame id at the last Close; update ignores Enter for this frame and the next so the Enter
     * that closed the box does not reopen it.
     */
    private long closedOnFrame = -1;
    /**
     * Set whenever lines, the input text or visibility change; the next update rebuilds every
     * DialogWord through Layout.
     */
    private boolean layoutDirty = true;
    /**
     * currentText split into words; setText rebuilds it on every edit.
     */
    private ArrayList<ChatWord> inputWords = new ArrayList<>();

    public ChatConsole()
    {
        instance = this;
    }

    public static class ChatWord
    {
        public String text;
        public Color color;
        /**
         * ' ' for a plain word, otherwise the tag letter C, R, B or A.
         */
        public char type;
        public String target;
        /**
         * Built by Layout and rebuilt on each relayout; null until the first Layout after the word
         * is created.
         */
        public transient DialogWord word;

        public ChatWord(String text, Color color, char type, String target)
        {
            this.text = text;
            this.color = color;
            this.type = type;
            this.target = target;
        }
    }

    public static class ChatLine
    {
        public String sender;
        public String text;
        public ArrayList<ChatWord> words;
        /**
         * Seconds since the line was added, advanced by update whether or not the box is open.
         */
        public float age = 0.0F;

        public ChatLine(String sender, String text)
        {
            this.sender = sender;
            this.text = text;
            // Words are parsed once, when the line is made; Layout later gives them positions.
            this.words = ParseWords(text);
        }

        /**
         * The line as read: the sender's name, then the words (tags as their names).
         */
        public String GetReadableText()
        {
            return sender + ": " + ToReadableText(words);
        }
    }

    public static String ToReadableText(ArrayList<ChatWord> words)
    {
        // Joins the words with single spaces, so runs of whitespace in the original text collapse
        // and tags read as their shown word.
        StringBuilder sb = new StringBuilder();
        for (ChatWord w : words)
        {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(w.text);
        }
        return sb.toString();
    }

    public static Color ColorFromCode(String code)
    {
        // A tag without a colour gives null here and shows white; a copy is returned so callers
        // may change it.
        if (code == null)
            return Color.WHITE.cpy();
        switch (code)
        {
            // The single-letter codes give fixed colours; any other letter, such as "#q", falls
            // through to white.
            case "#g":
                return new Color(0.5F, 0.9F, 0.4F, 1.0F);
            case "#y":
                return new Color(0.95F, 0.75F, 0.25F, 1.0F);
            case "#r":
                return new Color(1.0F, 0.4F, 0.35F, 1.0F);
            case "#p":
                return new Color(0.8F, 0.5F, 1.0F, 1.0F);
            case "#b":
                return new Color(0.4F, 0.7F, 1.0F, 1.0F);
            default:
                // A full "#RRGGBB" code is 7 characters; the '#' is cut off before Color.valueOf
                // reads the hex.
                if (code.length() == 7)
                    return Color.valueOf(code.substring(1));
                return Color.WHITE.cpy();
        }
    }

    /**
     * Splits a chat text into words; each tag becomes the word it stands for, with its colour,
     * kind (C, R, B, A) and target (creature id, or the serialized relic, blight or card).
     */
    public static ArrayList<ChatWord> ParseWords(String text)
    {
        // Example: "hi {Cm1:#rfooC} !" gives "hi", then "foo" in the "#r" colour with type C and
        // target "m1", then "!". A tag becomes one word even if its text holds spaces.
        ArrayList<ChatWord> words = new ArrayList<>();
        Matcher m = TAG.matcher(text);
        int last = 0;
        while (m.find())
        {
            // The plain text before each tag, and after the last one, is split into white words.
            AddPlainWords(words, text.substring(last, m.start()));
            words.add(new ChatWord(m.group(4), ColorFromCode(m.group(3)), m.group(1).charAt(0), m.group(2)));
            last = m.end();
        }
        AddPlainWords(words, text.substring(last));
        return words;
    }

    private static void AddPlainWords(ArrayList<ChatWord> words, String text)
    {
        // Trimming first keeps leading whitespace from giving an empty first piece; an empty or
        // all-space text splits to a single empty string, which the next check skips.
        for (String s : text.trim().split("\\s+"))
        {
            if (!s.isEmpty())
                words.add(new ChatWord(s, Color.WHITE.cpy(), ' ', ""));
        }
    }

    public void setText(String text)
    {
        // Every keystroke reparses the whole text and marks the layout for rebuilding.
        currentText = text;
        inputWords = ParseWords(currentText);
        layoutDirty = true;
    }

    /**
     * The chat is there while the player is in a lobby or run with others.
     */
    public static boolean CanOpen()
    {
        return LorbeDexMod.isConnected;
    }

    public void Open()
    {
        visible = true;
        // Saves the current processor so Close can restore it; the adapter below returns true for
        // every key, so typing never reaches the game while the box is open.
        previousProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(new InputAdapter()
        {
            @Override
            public boolean keyTyped(char character)
            {
                // Skips control characters, which are below the space, and DEL (127); Backspace,
                // Enter and Escape are handled in keyDown.
                if (character >= ' ' && character != 127)
                    setText(currentText + character);
                return true;
            }

            @Override
            public boolean keyDown(int keycode)
            {
                if (keycode == Input.Keys.BACKSPACE)
                {
                    // Removes the last character; does nothing on empty input.
                    if (currentText.length() > 0)
                        setText(currentText.substring(0, currentText.length() - 1));
                }
                else if (keycode == Input.Keys.ENTER)
                {
                    // Send runs first, because it reads currentText and Close gives input back to
                    // the previous processor.
                    Send();
                    Close();
                }
                else if (keycode == Input.Keys.ESCAPE)
                {
                    Close();
                }
                return true;
            }
        });
        layoutDirty = true;
    }

    public void Close()
    {
        visible = false;
        Gdx.input.setInputProcessor(previousProcessor);
        previousProcessor = null;
        // Recorded so update can skip Enter for this frame and the next.
        closedOnFrame = Gdx.graphics.getFrameId();
        layoutDirty = true;
    }

    /**
     * Sends the typed line to the other players and shows it here.
     */
    public void Send()
    {
        // The input box is cleared before the empty check, so a line of only spaces is cleared and
        // not sent.
        String text = currentText.trim();
        setText("");
        if (text.isEmpty())
            return;
        P2PMessageSender.Send_ChatMessage(text);
        P2PPlayer self = P2PManager.GetSelf();
        // The local copy uses the sender's own username, or an empty name when GetSelf returns
        // null.
        AddLine(self != null ? self.username : "", text);
    }

    /**
     * A line sent by another player.
     */
    public static void ReceiveMessage(P2PPlayer sender, String text)
    {
        // A null sender shows as "?".
        AddLine(sender != null ? sender.username : "?", text);
    }

    public static void AddLine(String sender, String text)
    {
        ChatLine line = new ChatLine(sender, text);
        lines.add(line);
        // Removes from the front, so only the newest MAX_LINES lines are kept.
        while (lines.size() > MAX_LINES)
            lines.remove(0);
        SpireLogger.Log("[CHAT] " + line.GetReadableText());
        // Static, so it can run before a console exists; the layout is rebuilt on the next update.
        if (instance != null)
            instance.layoutDirty = true;
    }

    public void update()
    {
        if (!visible)
        {
            // The Enter that sent and closed a line still reads as just pressed in the frame
            // it was handled in, which may already be the next frame.
            if (CanOpen() && Gdx.input.isKeyJustPressed(Input.Keys.ENTER) && Gdx.graphics.getFrameId() > closedOnFrame + 1)
                Open();
        }
        else if (!CanOpen())
        {
            // Closes the box, restoring the input processor, once CanOpen turns false, for example
            // when the connection ends.
            Close();
        }

        // Lines age while the box is open too, so a line that has timed out is hidden again as
        // soon as the box closes.
        float dt = Gdx.graphics.getDeltaTime();
        for (ChatLine l : lines)
            l.age += dt;

        // Runs before the word updates so they act on the current DialogWords.
        if (layoutDirty)
            Layout();

        for (ChatLine l : lines)
        {
            // Lines that are hidden are not updated.
            if (IsShown(l))
                for (ChatWord w : l.words)
                    if (w.word != null)
                        w.word.update();
        }
        if (visible)
            for (ChatWord w : inputWords)
                if (w.word != null)
                    w.word.update();
    }

    private boolean IsShown(ChatLine l)
    {
        // Example: with the box closed, a line of age 9.5 s is shown and one of age 10.2 s is not.
        return visible || l.age < LINE_SHOW_TIME;
    }

    private BitmapFont GetFont()
    {
        return FontHelper.tipBodyFont;
    }

    /**
     * Places every shown word; tagged words get a hitbox (DialogWordPatcher.Fields) that opens
     * what they stand for.
     */
    private void Layout()
    {
        // Cleared first; any change made afterwards sets it again for the next update.
        layoutDirty = false;
        // Every line is placed, shown or not, starting one row above the input, so a line keeps
        // its row when it appears or hides.
        float y = INPUT_Y + LINE_HEIGHT;
        // Reverses a copy, so the order of lines stays oldest first.
        ArrayList<ChatLine> reversed = new ArrayList<>(lines);
        Collections.reverse(reversed);
        for (ChatLine l : reversed)
        {
            LayoutWords(l.sender + ":", l.words, y);
            y += LINE_HEIGHT;
        }
        LayoutWords(">", inputWords, INPUT_Y);
    }

    private void LayoutWords(String prefix, ArrayList<ChatWord> words, float y)
    {
        BitmapFont font = GetFont();
        // Font widths are in screen pixels, so they are divided by scale.x to work in 1920x1080
        // units and multiplied back when a DialogWord is placed.
        float space = FontHelper.getWidth(font, " ", 1.0F) / SpireVariables.scale.x;
        // Words start after the prefix ("name:" or ">") plus one space.
        float x = LEFT + FontHelper.getWidth(font, prefix, 1.0F) / SpireVariables.scale.x + space;
        for (ChatWord w : words)
        {
            float width = FontHelper.getWidth(font, w.text, 1.0F) / SpireVariables.scale.x;
            w.word = new DialogWord(font, w.text, w.color, x * SpireVariables.scale.x, y * SpireVariables.scale.y);
            if (w.type != ' ')
            {
                DialogWordPatcher.Fields.target.set(w.word, w.target);
                // The hitbox is in unscaled units and spans from 0.8 of a line below y to 0.2
                // above it: at y 270 that is y 246 with a height of 30.
                DialogWordPatcher.Fields.hitbox.set(w.word, MakeHitbox(w, (int) x, (int) (y - LINE_HEIGHT * 0.8F), (int) width, (int) LINE_HEIGHT));
            }
            x += width + space;
        }
    }

    private Clickable MakeHitbox(ChatWord w, int x, int y, int width, int height)
    {
        return new Clickable(UIElements.transparentBackground, x, y, width, height)
        {
            @Override
            public void onLeftClick()
            {
                super.onLeftClick();
                // A left click on a tagged word opens what it stands for.
                OpenTarget(w);
            }
        };
    }

    /**
     * Shows the relic, blight or card a tagged word stands for.
     */
    public static void OpenTarget(ChatWord w)
    {
        // Creature tags (C) are not deserialized, so clicking them opens nothing; any other target
        // string goes to StringToObject, and a result of another type also opens nothing.
        Object o = w.type == 'C' ? null : SpireHelp.Util.StringToObject(w.target);
        if (o instanceof NetworkRelic)
        {
            // Wraps the single object in a list, because the view screens take lists.
            ArrayList<AbstractRelic> relics = NetworkRelic.ListToStandard(new ArrayList<>(Collections.singletonList((NetworkRelic) o)));
            ScreenManager.Open(new RelicViewScreen(relics));
        }
        else if (o instanceof NetworkBlight)
        {
            ArrayList<AbstractBlight> blights = NetworkBlight.ListToStandard(new ArrayList<>(Collections.singletonList((NetworkBlight) o)));
            ScreenManager.Open(new BlightViewScreen(blights));
        }
        else if (o instanceof NetworkCard && SpireHelp.Gameplay.IsInRun())
        {
            ArrayList<AbstractCard> cards = NetworkCard.ListToStandard(new ArrayList<>(Collections.singletonList((NetworkCard) o)));
            // Replaces the dungeon's deck view screen with a list view that holds only this card.
            AbstractDungeon.deckViewScreen = new CardListViewScreen(cards);
            AbstractDungeon.deckViewScreen.open();
        }
    }

    public void render(SpriteBatch sb)
    {
        BitmapFont font = GetFont();
        float y = INPUT_Y + LINE_HEIGHT;
        // Goes from the newest line back with the same starting y and step as Layout, and y
        // advances even past hidden lines, so each name stays on its line's row.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            ChatLine l = lines.get(i);
            if (IsShown(l))
            {
                // Only the sender's name is drawn here, in gold; the words were placed by Layout
                // and draw themselves.
                FontHelper.renderFont(sb, font, l.sender + ":", LEFT * SpireVariables.scale.x, y * SpireVariables.scale.y, Color.GOLD);
                for (ChatWord w : l.words)
                    if (w.word != null)
                        w.word.render(sb);
            }
            y += LINE_HEIGHT;
        }
        if (visible)
        {
            // The input prompt and the typed words are drawn only while the box is open.
            FontHelper.renderFont(sb, font, ">", LEFT * SpireVariables.scale.x, INPUT_Y * SpireVariables.scale.y, Color.WHITE);
            for (ChatWord w : inputWords)
                if (w.word != null)
                    w.word.render(sb);
        }
    }

    // The chat is updated with the main menu (lobbies) and with a run.
    @SpirePatch2(clz = MainMenuScreen.class, method = "update")
    public static class MenuUpdate
    {
        public static void Postfix()
        {
            // Runs after the main menu update, so the chat works in lobbies.
            if (instance != null) instance.update();
        }
    }

    // Drawn just before the cursor, so over the menu, the mod's screens and the run alike.
    @SpirePatch2(clz = GameCursor.class, method = "render")
    public static class CursorRender
    {
        public static void Prefix(SpriteBatch sb)
        {
            // Drawn before the cursor, so the cursor stays on top of the chat.
            if (instance != null) instance.render(sb);
        }
    }

    @SpirePatch2(clz = AbstractDungeon.class, method = "update")
    public static class DungeonUpdate
    {
        public static void Postfix()
        {
            // Runs after the dungeon update, for the chat during a run.
            if (instance != null) instance.update();
        }
    }
}
