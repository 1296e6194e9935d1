/*
 * Entry point of the multiplayer mod, which ModTheSpire finds through @SpireInitializer and starts
 * with initialize(). The constructor subscribes this instance to BaseMod and checks the mod ID
 * against a bundled JSON file. BaseMod then calls receiveEditStrings, receiveEditCards and
 * receivePostInitialize. The post-initialize step loads unlocks, fills the character entity map,
 * starts subsystems and subscribes start-game and start-act hooks that sync this player's run with
 * the session. A patch on CardCrawlGame.update runs one last set of actions on the first frame.
 * Connection flags, unlocks and the character map are public static state shared with the rest of
 * the mod.
 */
package lorbeDex;

import basemod.BaseMod;
import basemod.interfaces.EditCardsSubscriber;
import basemod.interfaces.EditStringsSubscriber;
import basemod.interfaces.PostInitializeSubscriber;
import basemod.interfaces.StartActSubscriber;
import basemod.interfaces.StartGameSubscriber;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.evacipated.cardcrawl.modthespire.lib.SpireInitializer;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch2;
import com.google.gson.Gson;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.localization.UIStrings;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lorbeDex.chat.ChatConsole;
import lorbeDex.commands.CommandManager;
import lorbeDex.modcompat.ModManager;
import lorbeDex.monsters.CharacterEntity;
import lorbeDex.monsters.playerChars.NetworkDefect;
import lorbeDex.monsters.playerChars.NetworkIronclad;
import lorbeDex.monsters.playerChars.NetworkRandomChar;
import lorbeDex.monsters.playerChars.NetworkSilent;
import lorbeDex.monsters.playerChars.NetworkWatcher;
import lorbeDex.network.Integration;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.network.steam.SteamManager;
import lorbeDex.patches.DeathPatches;
import lorbeDex.variables.DefaultCustomVariable;
import lorbeDex.variables.DefaultSecondMagicNumber;
import lorbeDex.patches.RandomCharacterPatches;
import lorbeDex.saves.objects.JSON.PFPresetSave;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.saves.objects.JSON.Version;
import lorbeDex.screens.ScreenManager;
import lorbeDex.screens.debug.FontTestingScreen;
import lorbeDex.screens.steam.CreateLobbyScreen;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.ui.fonts.FontManager;
import lorbeDex.util.DebugVariables;
import lorbeDex.util.FileLocations;
import lorbeDex.util.IDCheckDontTouchPls;
import lorbeDex.util.Shaders;
import lorbeDex.util.SpireHelp;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;
import lorbeDex.util.version.VersionManager;

@SpireInitializer
public class LorbeDexMod implements EditStringsSubscriber, EditCardsSubscriber, PostInitializeSubscriber {
    public static final Logger logger = LogManager.getLogger(LorbeDexMod.class.getName());

    public static String IP = "";
    public static String ConnectPort = "";
    public static String HostPort = "";
    public static boolean isConnected = false;
    // The older client/server generation: its client, and its server while this player hosts.
    public static lorbeDex.network.client.Client client;
    public static lorbeDex.network.server.Server server;
    public static boolean isHost = false;
    public static boolean lastGameWasMP = false;
    public static Unlocks unlocks;
    public static Integration.MPType mpType;

    /**
     * Printed in the log line at the end of initialize as version.toFullString().
     */
    public static Version version = new Version(5, 2, 0);

    /**
     * Keyed by player class and created in initialize. It stays empty until receivePostInitialize
     * fills it.
     */
    public static HashMap<AbstractPlayer.PlayerClass, CharacterEntity> allCharacterEntities;

    /**
     * Subscribing registers this instance for receiveEditStrings, receiveEditCards and receivePostInitialize.
     */
    public LorbeDexMod() {
        BaseMod.subscribe(this);

        setModID("lorbeDex");
    }

    /**
     * Null until the constructor calls setModID, so getModID and makeID depend on a constructed
     * instance.
     */
    private static String modID;

    /**
     * Reads the ID rules from a bundled JSON resource. An ID equal to its DEFAULTID throws with
     * that file's EXCEPTION text, and an ID equal to DEVID is stored as DEFAULTID. Any other ID is
     * stored unchanged.
     */
    public static void setModID(String ID) {
        Gson coolG = new Gson();
        InputStream in = LorbeDexMod.class.getResourceAsStream("/IDCheckStringsDONT-EDIT-AT-ALL.json");
        IDCheckDontTouchPls EXCEPTION_STRINGS = coolG.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), IDCheckDontTouchPls.class);
        if (ID.equals(EXCEPTION_STRINGS.DEFAULTID)) {
            throw new RuntimeException(EXCEPTION_STRINGS.EXCEPTION);
        } else if (ID.equals(EXCEPTION_STRINGS.DEVID)) {
            modID = EXCEPTION_STRINGS.DEFAULTID;
        } else {
            modID = ID;
        }
    }

    public static String getModID() {
        return modID;
    }

    /**
     * Applies only when modID is not DEVID. It then requires the package name to equal the mod ID
     * and an internal folder named mod ID plus "Resources" to exist, and throws otherwise. For
     * example, ID "lorbeDex" needs folder "lorbeDexResources".
     */
    private static void pathCheck() {
        Gson coolG = new Gson();
        InputStream in = LorbeDexMod.class.getResourceAsStream("/IDCheckStringsDONT-EDIT-AT-ALL.json");
        IDCheckDontTouchPls EXCEPTION_STRINGS = coolG.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), IDCheckDontTouchPls.class);
        String packageName = LorbeDexMod.class.getPackage().getName();
        FileHandle resourcePathExists = Gdx.files.internal(getModID() + "Resources");
        if (!modID.equals(EXCEPTION_STRINGS.DEVID)) {
            if (!packageName.equals(getModID())) {
                throw new RuntimeException(EXCEPTION_STRINGS.PACKAGE_EXCEPTION + getModID());
            }
            if (!resourcePathExists.exists()) {
                throw new RuntimeException(EXCEPTION_STRINGS.RESOURCE_FOLDER_EXCEPTION + getModID() + "Resources");
            }
        }
    }

    /**
     * The map is created here, before BaseMod calls receivePostInitialize, which writes into it.
     */
    public static void initialize() {
        logger.info("=========================> Initializing Together in Spire");
        new LorbeDexMod();
        allCharacterEntities = new HashMap<>();
        new ChatConsole();
        logger.info("=========================> Initialized Together in Spire " + version.toFullString());
    }

    @Override
    public void receivePostInitialize() {
        FileLocations.Init();
        // A null from Load is replaced by a fresh Unlocks that is saved at once. After this,
        // Achievement and Unlockable.Owned can read unlocks without a null check.
        unlocks = new Unlocks().Load();
        if (unlocks == null) {
            unlocks = new Unlocks();
            unlocks.Save();
        }

        // put replaces an existing key, so a later entry for the same class would overwrite these.
        // The random-character entry is added after RegisterModdedChars.
        allCharacterEntities.put(AbstractPlayer.PlayerClass.IRONCLAD, new NetworkIronclad());
        allCharacterEntities.put(AbstractPlayer.PlayerClass.THE_SILENT, new NetworkSilent());
        allCharacterEntities.put(AbstractPlayer.PlayerClass.DEFECT, new NetworkDefect());
        allCharacterEntities.put(AbstractPlayer.PlayerClass.WATCHER, new NetworkWatcher());

        RegisterModdedChars();

        allCharacterEntities.put(RandomCharacterPatches.Enums.MP_RANDOM, new NetworkRandomChar());

        UIElements.Init();

        VersionManager.Update();

        new PFPresetSave().Load().LoadData();

        // Runs only in a connected session. It dresses the player, grants the session's starting
        // items on a fresh run, then refreshes this player's stats and sends them to the other
        // players.
        BaseMod.subscribe(new StartGameSubscriber() {
            @Override
            public void receiveStartGame() {
                if (isConnected) {
                    P2PPlayer self = P2PManager.GetSelf();
                    // The cast assumes the skin is a PlayerSkin. The skin is applied only while
                    // alive and only if it belongs to the class actually chosen for this run. A
                    // dead player falls back to the entity's ghost skin when one exists.
                    if (self.skin != null && self.IsTechnicallyAlive() && ((PlayerSkin) self.skin).playerClass.equals(AbstractDungeon.player.chosenClass)) {
                        self.skin.LoadSkinOnPlayer();
                    } else if (self.IsTechnicallyDead() && self.GetEntity().GetGhostSkin() != null) {
                        self.GetEntity().GetGhostSkin().LoadSkinOnPlayer();
                    }
                    // A new run (not a loaded one) starts with the session's starting relics, blights and potions.
                    if (!CardCrawlGame.loadingSave) {
                        GameSettings settings = P2PManager.data.settings;
                        // Each item is obtained at the current end of its list, so the starting
                        // items keep the order they have in the settings.
                        for (AbstractRelic r : NetworkRelic.ListToStandard(settings.startingRelics))
                            r.instantObtain(AbstractDungeon.player, AbstractDungeon.player.relics.size(), true);
                        for (AbstractBlight b : NetworkBlight.ListToStandard(settings.startingBlights))
                            b.instantObtain(AbstractDungeon.player, AbstractDungeon.player.blights.size(), true);
                        for (AbstractPotion po : NetworkPotion.ListToStandard(settings.startingPotions))
                            AbstractDungeon.player.obtainPotion(po);
                    }
                    self.UpdateDungeonStats(false);

                    P2PMessageSender.Send_ChangedPlayerData(P2PManager.GetSelf());
                }
            }
        });

        //Revives a dead player at the start of a new act when resurrecting on boss kill is enabled.
        BaseMod.subscribe(new StartActSubscriber() {
            @Override
            public void receiveStartAct() {
                // All three must hold: connected, this player dead, and the session setting
                // enabled.
                if (isConnected && DeathPatches.IsPlayerDead() && P2PManager.data.settings.resurrectOnBossKill) {
                    DeathPatches.HandleResurrect(null, true);
                }
            }
        });

        Shaders.Init();
        FontManager.Init();

        // Steam setup is skipped when Steam is unavailable, so Steam-dependent parts must check
        // availability themselves.
        if (SteamManager.IsSteamAvailable())
            SteamManager.Init();

        CommandManager.Init();

        // These three calls fetch online data (latest version, a word list, the client mod list)
        // once during post-initialize.
        VersionManager.RefreshLatestOnlineVersion();
        CreateLobbyScreen.RefreshLatestBadWords();
        SpireHelp.Mods.getOnlineClientModList();

        // Merely having the developer file present turns on developer mode. PostGameInitActions
        // reads this flag later, on the first frame.
        File f = new File(FileLocations.devFile);
        if(f.exists())
            DebugVariables.isDeveloper = true;
    }

    public void RegisterModdedChars() {
    }

    /**
     * Guards PostGameInitPatch so its actions run a single time per game launch.
     */
    public static boolean initd = false;

    /**
     * Runs PostGameInitActions once, on the first game frame, when every mod has finished its
     * post-initialize.
     */
    @SpirePatch2(clz = CardCrawlGame.class, method = "update")
    public static class PostGameInitPatch {
        /**
         * Runs after every CardCrawlGame.update call. The flag is set before the actions run, so
         * it never repeats on later frames.
         */
        public static void Postfix() {
            if (!initd) {
                initd = true;
                PostGameInitActions();
            }
        }
    }

    public static void PostGameInitActions() {
        // ModManager.Init must run first because the next line reads
        // ModManager.AchievementEnabler_Running. Achievements stay enabled with no content mods or
        // when that enabler is running.
        ModManager.Init();
        SpireVariables.achievementsEnabled = SpireHelp.Mods.NoContentMods() || ModManager.AchievementEnabler_Running;
        // A developer start opens the font testing screen over the main menu.
        if (DebugVariables.isDeveloper)
            ScreenManager.Open(FontTestingScreen.class);
    }

    // Description variables for the mod's multiplayer cards.
    @Override
    public void receiveEditCards() {
        BaseMod.addDynamicVariable(new DefaultCustomVariable());
        BaseMod.addDynamicVariable(new DefaultSecondMagicNumber());
    }

    public void receiveEditStrings() {
        // Loads the English UI strings from the mod's resource folder into the game's UIStrings
        // table.
        BaseMod.loadCustomStringsFile(UIStrings.class, "lorbeDexResources/localization/eng/UIStrings.json");
    }

    /**
     * For example, with mod ID "lorbeDex", makeID("Foo") gives "lorbeDex:Foo".
     */
    public static String makeID(String idText) {
        return getModID() + ":" + idText;
    }
}
