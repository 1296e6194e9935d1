// Stand-in for the class basemod.BaseMod (plain, only the members lorbeDex and the other stand-ins use):
// keeps the subscribers and publishes the start events, loads custom string files into the game's
// language pack, and keeps the custom cards, relics and dynamic variables added to it.
package basemod;

import basemod.abstracts.DynamicVariable;
import basemod.interfaces.EditCardsSubscriber;
import basemod.interfaces.EditStringsSubscriber;
import basemod.interfaces.ISubscriber;
import basemod.interfaces.PostInitializeSubscriber;
import basemod.interfaces.StartActSubscriber;
import basemod.interfaces.StartGameSubscriber;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.localization.CardStrings;
import com.megacrit.cardcrawl.localization.UIStrings;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BaseMod {
    private static final Logger logger = LogManager.getLogger(BaseMod.class.getName());

    private static final ArrayList<ISubscriber> subscribers = new ArrayList<>();
    private static final ArrayList<AbstractCard> customCardsToAdd = new ArrayList<>();
    private static final HashMap<AbstractCard.CardColor, HashMap<String, AbstractRelic>> customRelics = new HashMap<>();
    public static final HashMap<String, DynamicVariable> cardDynamicVariableMap = new HashMap<>();

    public static void subscribe(ISubscriber subscriber) {
        synchronized (subscribers) {
            subscribers.add(subscriber);
        }
    }

    public static void unsubscribe(ISubscriber subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    // A copy, so subscribers added while an event is published get the next event, not this one.
    private static ArrayList<ISubscriber> snapshot() {
        synchronized (subscribers) {
            return new ArrayList<>(subscribers);
        }
    }

    public static void publishEditStrings() {
        logger.info("publishEditStrings");
        for (ISubscriber s : snapshot()) {
            if (s instanceof EditStringsSubscriber) {
                ((EditStringsSubscriber) s).receiveEditStrings();
            }
        }
    }

    public static void publishEditCards() {
        logger.info("publishEditCards");
        for (ISubscriber s : snapshot()) {
            if (s instanceof EditCardsSubscriber) {
                ((EditCardsSubscriber) s).receiveEditCards();
            }
        }
    }

    public static void publishPostInitialize() {
        logger.info("publishPostInitialize");
        for (ISubscriber s : snapshot()) {
            if (s instanceof PostInitializeSubscriber) {
                ((PostInitializeSubscriber) s).receivePostInitialize();
            }
        }
    }

    public static void publishStartGame() {
        for (ISubscriber s : snapshot()) {
            if (s instanceof StartGameSubscriber) {
                ((StartGameSubscriber) s).receiveStartGame();
            }
        }
    }

    public static void publishStartAct() {
        for (ISubscriber s : snapshot()) {
            if (s instanceof StartActSubscriber) {
                ((StartActSubscriber) s).receiveStartAct();
            }
        }
    }

    /**
     * Reads a JSON object of id -> strings (from the classpath, else from a file at that path) and
     * adds every entry to the game's language pack.
     */
    public static void loadCustomStringsFile(Class<?> stringType, String filepath) {
        Type mapType = TypeToken.getParameterized(Map.class, String.class, stringType).getType();
        Map<String, ?> strings;
        try (Reader reader = new InputStreamReader(open(filepath), StandardCharsets.UTF_8)) {
            strings = new Gson().fromJson(reader, mapType);
        } catch (IOException e) {
            throw new RuntimeException("Could not read strings file " + filepath, e);
        }
        if (strings == null) {
            return;
        }
        // This stub accepts only UIStrings and CardStrings and throws for any other type, unlike
        // BaseMod, which also loads relic, power, monster and other string types. The stub also
        // looks the path up on the classpath and then as a plain file, where BaseMod reads it as a
        // Gdx internal file.
        if (stringType == UIStrings.class) {
            for (Map.Entry<String, ?> e : strings.entrySet()) {
                CardCrawlGame.languagePack.addUIString(e.getKey(), (UIStrings) e.getValue());
            }
        } else if (stringType == CardStrings.class) {
            for (Map.Entry<String, ?> e : strings.entrySet()) {
                CardCrawlGame.languagePack.addCardStrings(e.getKey(), (CardStrings) e.getValue());
            }
        } else {
            throw new IllegalArgumentException("Unsupported strings type " + stringType.getName());
        }
        logger.info("Loaded " + strings.size() + " " + stringType.getSimpleName() + " from " + filepath);
    }

    private static InputStream open(String path) throws IOException {
        String resource = path.startsWith("/") ? path.substring(1) : path;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader != null ? loader.getResourceAsStream(resource) : null;
        if (in == null) {
            in = BaseMod.class.getClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            in = new FileInputStream(new File(path));
        }
        return in;
    }

    /** A mod's playable character: the game's character list gets it, so a run can start with it. */
    public static void addCharacter(com.megacrit.cardcrawl.characters.AbstractPlayer character) {
        // BaseMod's addCharacter also takes button and portrait images and the player class; this
        // stub takes only the character and registers no images.
        CardCrawlGame.characterManager.addCharacter(character);
    }

    public static void addCard(AbstractCard card) {
        customCardsToAdd.add(card);
    }

    public static ArrayList<AbstractCard> getCustomCardsToAdd() {
        return customCardsToAdd;
    }

    public static void addRelicToCustomPool(AbstractRelic relic, AbstractCard.CardColor color) {
        HashMap<String, AbstractRelic> pool = customRelics.get(color);
        if (pool == null) {
            pool = new HashMap<>();
            customRelics.put(color, pool);
        }
        pool.put(relic.relicId, relic);
    }

    public static HashMap<AbstractCard.CardColor, HashMap<String, AbstractRelic>> getAllCustomRelics() {
        return customRelics;
    }

    public static void addDynamicVariable(DynamicVariable dv) {
        cardDynamicVariableMap.put(dv.key(), dv);
    }
}
