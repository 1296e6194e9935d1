/*
 * Holds shared UI art as static textures grouped into nested holder classes, plus the catalogue of
 * nameplate and screen-look presets with their unlock methods. Each texture field is loaded when
 * its own class is first initialized, so the outer class and every nested class load their images
 * separately, on first use. Init must run before any preset field is read: it builds the nameplate
 * list, then the two screen looks, and then installs the saved look choice, or the basic look,
 * into Screen.ui.
 */
package lorbeDex.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.megacrit.cardcrawl.helpers.ImageMaster;

import java.util.ArrayList;
import java.util.Arrays;

import lorbeDex.Unlockable;
import lorbeDex.saves.objects.JSON.UIPresetSave;
import lorbeDex.screens.Screen;
import lorbeDex.ui.elements.presets.Nameplate;
import lorbeDex.ui.elements.presets.ScreenUI;

/**
 * Only static members, so nothing here is meant to be instantiated; the textures are global and
 * live for the whole program once loaded.
 */
public class UIElements
{
    /**
     * The Java runtime runs these initializers in the order written, the first time UIElements is
     * actively used, so the first access pays for loading every top-level texture below at once.
     */
    public static Texture whiteBackground = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/ColorPresetWhite.png");
    public static Texture transparentBackground = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/TransparentImage.png");
    public static Texture whiteCircle = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/WhiteCircle.png");
    public static Texture patreonSupport = ImageMaster.loadImage("lorbeDexResources/images/ui/PatreonSupport.png");
    public static Texture endTurnIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/EndTurnPressed.png");
    public static Texture playerIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/PlayerIcon.png");
    public static Texture ascensionIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/AscencionIcon.png");
    public static Texture ascensionHellIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/AscencionHellIcon.png");
    public static Texture darkenGradient = ImageMaster.loadImage("lorbeDexResources/images/ui/DarkenGradient.png");
    public static Texture errIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/error.png");
    public static Texture lockIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/locked.png");
    public static Texture errMsg_MV = ImageMaster.loadImage("lorbeDexResources/images/ui/error_modversion_msg.png");
    public static Texture subsetIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/SubsetArrow.png");
    public static Texture randomCharacter = ImageMaster.loadImage("lorbeDexResources/images/ui/randomCharImage.png");
    public static Texture readyIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/ReadyIcon.png");
    public static Texture embarkedIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/EmbarkedIcon.png");
    public static Texture shopTradeGoldIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/ShopGoldTradeIcon.png");
    public static Texture tradeOption = ImageMaster.loadImage("lorbeDexResources/images/ui/restPanels/CardTrading.png");
    public static Texture resurrectOption = ImageMaster.loadImage("lorbeDexResources/images/ui/restPanels/Resurrect.png");
    public static Texture steamPanel = ImageMaster.loadImage("lorbeDexResources/images/ui/main menu/SteamPanel.png");
    public static Texture pfPanel = ImageMaster.loadImage("lorbeDexResources/images/ui/main menu/PFPanel.png");
    public static Texture popupBG = ImageMaster.loadImage("lorbeDexResources/images/ui/PopupBackground.png");
    /**
     * Each path is relative to the resource root handed to ImageMaster.loadImage; renaming or
     * moving an image file without changing its path here breaks loading of this class.
     */
    public static Texture popupButton = ImageMaster.loadImage("lorbeDexResources/images/ui/PopupConfirmButton.png");

    /**
     * The names the older screens (customScreens, SelectPlayerScreen) draw with; most share the
     * art of the basic screen look.
     */
    public static Texture mpLobbyBackground = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/background.png");
    /**
     * These screen-look textures are loaded from the basic look's folder only, so they do not
     * follow the look chosen in Screen.ui.
     */
    public static Texture largeButton = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/button_large.png");
    public static Texture smallButton = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/button_small.png");
    public static Texture confirmButton = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/button_small_confirm.png");
    public static Texture cancelButton = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/button_small_decline.png");
    public static Texture leftArrow = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/arrow_left.png");
    public static Texture rightArrow = ImageMaster.loadImage("lorbeDexResources/images/ui/screenUI/basic/arrow_right.png");
    public static Texture largeButtonOutlineEmpty = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/LargeButtonOutlineEmpty.png");
    public static Texture largeButtonOutlineConfirm = ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/LargeButtonOutlineConfirm.png");
    public static Texture ironcladIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/charicons/Ironclad/default.png");
    public static Texture goldIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/gold.png");
    public static Texture cardIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/card.png");
    public static Texture addCardIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/card.png");
    /**
     * Textures in the outer class and in the Trading class can point at the same image file while
     * still being separate fields; changing one path does not move the other.
     */
    public static Texture addRelicIcon = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/relic.png");

    /**
     * A nested static class is initialized on its own, so this texture loads only when Chat is
     * first touched, not when the outer class loads.
     */
    public static class Chat
    {
        public static Texture flagCursor = ImageMaster.loadImage("lorbeDexResources/images/ui/chat/flagCursor.png");
    }

    /**
     * Textures for the map; like every nested holder they load together the first time any field
     * of Map is used.
     */
    public static class Map
    {
        public static Texture circleTexture = ImageMaster.loadImage("lorbeDexResources/images/ui/map/mapDot.png");
        public static Texture roomMarkBG = ImageMaster.loadImage("lorbeDexResources/images/ui/map/nodeMark.png");
        public static Texture clearButton = ImageMaster.loadImage("lorbeDexResources/images/ui/map/clearButton.png");
        public static Texture roomStatus_fight = ImageMaster.loadImage("lorbeDexResources/images/ui/map/RoomStatus_Fight.png");
        public static Texture roomStatus_completed = ImageMaster.loadImage("lorbeDexResources/images/ui/map/RoomStatus_Complete.png");
        public static Texture allyMouseCursor = ImageMaster.loadImage("lorbeDexResources/images/ui/map/allyMouseCursor.png");
    }

    /**
     * Images that carry their text baked in, so changing the wording means replacing the image
     * files, not a string.
     */
    public static class TextImages
    {
        public static Texture modMismatchAsk = ImageMaster.loadImage("lorbeDexResources/images/ui/texts/ModMismatchAsk.png");
        public static Texture modMismatchDecline = ImageMaster.loadImage("lorbeDexResources/images/ui/texts/ModMismatchDecline.png");
        public static Texture modVersionUpdater = ImageMaster.loadImage("lorbeDexResources/images/ui/texts/ModVersionDiff.png");
    }

    /**
     * Two levels of nesting give the path VictoryBackgrounds.HellMode; only the inner class has
     * fields, and it loads them when one is first read.
     */
    public static class VictoryBackgrounds
    {
        public static class HellMode
        {
            public static Texture background = ImageMaster.loadImage("lorbeDexResources/images/ui/victoryScreens/bg.png");
            public static Texture preset = ImageMaster.loadImage("lorbeDexResources/images/ui/victoryScreens/preset.png");
        }
    }

    /**
     * Unlike the texture holders, these fields start as null and are filled only by Init; reading
     * them before Init yields null.
     */
    public static class Nameplates
    {
        /**
         * The ordered list of every nameplate built by Init; the order of the add calls below is
         * its iteration order.
         */
        public static ArrayList<Nameplate> nameplates;

        /**
         * Nameplates that are not rewards, with free, paid-support or promotion unlock methods.
         */
        public static Nameplate basic;
        public static Nameplate the_ironclad;
        public static Nameplate the_silent;
        public static Nameplate the_defect;
        public static Nameplate the_watcher;
        public static Nameplate starry;
        public static Nameplate notebook;
        public static Nameplate painting;
        public static Nameplate discord;

        /**
         * Reward nameplates; all of them use the ACHIEVEMENT unlock method and the same hex colour
         * for both colour arguments.
         */
        public static Nameplate reward_ironclad;
        public static Nameplate reward_silent;
        public static Nameplate reward_defect;
        public static Nameplate reward_watcher;
        public static Nameplate reward_automaton;
        public static Nameplate reward_champ;
        public static Nameplate reward_gremlins;
        public static Nameplate reward_guardian;
        public static Nameplate reward_hermit;
        public static Nameplate reward_hexaghost;
        public static Nameplate reward_slimeboss;
        public static Nameplate reward_snecko;
        public static Nameplate reward_theunchained;
        public static Nameplate reward_marisa;
        public static Nameplate reward_theabyssal;

        /**
         * Two more promotion nameplates, built with the one-colour constructor.
         */
        public static Nameplate bubbles;
        public static Nameplate the_spire;

        /**
         * Builds a new list and new Nameplate objects on every call, so a second call replaces
         * both the list and each field, and any reference held from an earlier call keeps pointing
         * at the old objects.
         */
        public static void Init()
        {
            // Made first so the add calls below never hit a null list.
            nameplates = new ArrayList<>();

            // The one-colour constructor; the others mostly pass two colours, and basic uses a
            // libGDX constant instead of a hex string.
            basic = new Nameplate("basic", Color.BLACK, Unlockable.UnlockMethod.FREE);
            // Color.valueOf parses a six-digit hex string into red, green and blue, with alpha
            // left fully opaque; here both colour arguments receive the same value.
            the_ironclad = new Nameplate("the_ironclad", Color.valueOf("C04500"), Color.valueOf("C04500"), Unlockable.UnlockMethod.FREE);
            the_silent = new Nameplate("the_silent", Color.valueOf("009469"), Color.valueOf("009469"), Unlockable.UnlockMethod.FREE);
            the_defect = new Nameplate("the_defect", Color.valueOf("00ABDB"), Color.valueOf("00ABDB"), Unlockable.UnlockMethod.FREE);
            the_watcher = new Nameplate("the_watcher", Color.valueOf("B100D0"), Color.valueOf("B100D0"), Unlockable.UnlockMethod.FREE);
            starry = new Nameplate("starry", Color.valueOf("6D00EA"), Color.valueOf("6D00EA"), Unlockable.UnlockMethod.PATREON);
            notebook = new Nameplate("notebook", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.PATREON);
            // Another one-colour nameplate, this time from a hex string.
            painting = new Nameplate("painting", Color.valueOf("00FFFF"), Unlockable.UnlockMethod.PATREON);
            discord = new Nameplate("discord", Color.WHITE, Color.WHITE, Unlockable.UnlockMethod.PROMOTION);

            // Every reward entry passes the same hex string twice, so the reward nameplates share
            // colours and differ only by name.
            reward_ironclad = new Nameplate("reward_ironclad", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_silent = new Nameplate("reward_silent", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_defect = new Nameplate("reward_defect", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_watcher = new Nameplate("reward_watcher", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_automaton = new Nameplate("reward_automaton", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_champ = new Nameplate("reward_champ", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_gremlins = new Nameplate("reward_gremlins", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_guardian = new Nameplate("reward_guardian", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_hermit = new Nameplate("reward_hermit", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_hexaghost = new Nameplate("reward_hexaghost", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_slimeboss = new Nameplate("reward_slimeboss", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_snecko = new Nameplate("reward_snecko", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_theunchained = new Nameplate("reward_theunchained", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_marisa = new Nameplate("reward_marisa", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);
            reward_theabyssal = new Nameplate("reward_theabyssal", Color.valueOf("2B2B2B"), Color.valueOf("2B2B2B"), Unlockable.UnlockMethod.ACHIEVEMENT);


            // Built after the reward entries and added at the end of the list below.
            bubbles = new Nameplate("bubbles", Color.WHITE, Unlockable.UnlockMethod.PROMOTION);
            the_spire = new Nameplate("the_spire", Color.BLACK, Unlockable.UnlockMethod.PROMOTION);

            // All 26 fields are added, basics first, then rewards, then the two late promotion
            // entries; a nameplate built above but left out here would not appear in the list.
            nameplates.add(basic);
            nameplates.add(the_ironclad);
            nameplates.add(the_silent);
            nameplates.add(the_defect);
            nameplates.add(the_watcher);
            nameplates.add(starry);
            nameplates.add(notebook);
            nameplates.add(painting);
            nameplates.add(discord);

            // The reward nameplates go in the same order as they were built, so the list order
            // matches the field order.
            nameplates.add(reward_ironclad);
            nameplates.add(reward_silent);
            nameplates.add(reward_defect);
            nameplates.add(reward_watcher);
            nameplates.add(reward_automaton);
            nameplates.add(reward_champ);
            nameplates.add(reward_gremlins);
            nameplates.add(reward_guardian);
            nameplates.add(reward_hermit);
            nameplates.add(reward_hexaghost);
            nameplates.add(reward_slimeboss);
            nameplates.add(reward_snecko);
            nameplates.add(reward_theunchained);
            nameplates.add(reward_marisa);
            nameplates.add(reward_theabyssal);

            // The last two entries, so they sit at the end of the list.
            nameplates.add(bubbles);
            nameplates.add(the_spire);
        }
    }

    /**
     * Holds the two screen looks and picks the active one; the choice is written to the static
     * field Screen.ui.
     */
    public static class ScreenUIs
    {
        /**
         * Both stay null until Init runs; GetAll reads them directly.
         */
        public static ScreenUI basic;
        public static ScreenUI modern;

        /**
         * Builds both looks before resolving the saved choice, because the fallback path assigns
         * basic and would leave Screen.ui null if basic were not yet set.
         */
        public static void Init()
        {
            // The basic look passes four colours, while modern passes two; the two constructors
            // are distinct and the colours are not interchangeable.
            basic = new ScreenUI("basic", Color.BLACK, Color.LIGHT_GRAY, Color.WHITE, Color.GRAY, Unlockable.UnlockMethod.FREE);
            // Same hex parsing as the nameplates: six digits give an opaque colour.
            modern = new ScreenUI("modern", Color.valueOf("F65B63"), Color.valueOf("F49299"), Unlockable.UnlockMethod.PATREON);

            // Reads the stored look preference; a null result skips straight to the basic fallback
            // below.
            UIPresetSave pref = new UIPresetSave().Load();

            // Both checks must pass for the saved look to be used: the name must resolve, and
            // Owned on the result must return true.
            if(pref != null)
            {
                // The saved name is passed as is; if it names no look, FromName can return null,
                // which the next check handles.
                ScreenUI load = ScreenUI.FromName(pref.ui);
                // A known look that is not owned is rejected, so a stored choice for a locked look
                // falls back to basic.
                if(load != null && load.Owned())
                {
                    // The return stops the fallback below from overwriting the choice just made.
                    Screen.ui = load;
                    return;
                }
            }

            // Reached when no preference loaded, when the name did not resolve, or when the look
            // is not owned.
            Screen.ui = basic;
        }

        /**
         * Builds a new list on each call, so callers may add or remove without touching the
         * fields; the order is always basic then modern.
         */
        public static ArrayList<ScreenUI> GetAll()
        {
            // Arrays.asList accepts nulls, so before Init this returns a list holding two nulls
            // rather than failing.
            return new ArrayList<>(Arrays.asList(basic, modern));
        }

        /**
         * Filters the full list by unlock method; with the current data FREE yields only basic,
         * the method given to modern yields only modern, and any other method yields an empty
         * list.
         */
        public static ArrayList<ScreenUI> GetAll(Unlockable.UnlockMethod filter)
        {
            ArrayList<ScreenUI> toReturn = new ArrayList<>();

            for (ScreenUI p : GetAll())
            {
                // Enum constants compare by identity, so == is exact here; before Init p is null
                // and reading unlockMethod throws NullPointerException.
                if(p.unlockMethod == filter)
                    toReturn.add(p);
            }

            // Always a new list, empty when nothing matches, never null.
            return toReturn;
        }
    }

    /**
     * Trading textures, loaded together when this class is first initialized.
     */
    public static class Trading
    {
        public static Texture background = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/background.png");
        public static Texture divider = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/divider.png");
        public static Texture divider_player_red = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/divider_player_red.png");
        public static Texture divider_player_green = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/divider_player_green.png");
        public static Texture divider_teammate_red = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/divider_teammate_red.png");
        public static Texture divider_teammate_green = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/divider_teammate_green.png");
        public static Texture requested = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/requested.png");
        public static Texture gold = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/gold.png");
        public static Texture pedestal = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/pedestal.png");
        public static Texture pedestal_red = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/pedestal_red.png");
        public static Texture card = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/card.png");
        public static Texture relic = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/relic.png");
        public static Texture potion = ImageMaster.loadImage("lorbeDexResources/images/ui/trading/potion.png");
    }

    /**
     * Achievement icons come in pairs: a plain image and an image from a file with an _L suffix,
     * one pair per achievement.
     */
    public static class Achievements
    {
        /**
         * Both images of each pair sit side by side, so adding an achievement means adding two
         * fields and two image files.
         */
        public static Texture hellIronclad = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellIronclad.png");
        public static Texture hellIroncladL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellIronclad_L.png");
        public static Texture hellSilent = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellSilent.png");
        public static Texture hellSilentL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellSilent_L.png");
        public static Texture hellDefect = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellDefect.png");
        public static Texture hellDefectL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellDefect_L.png");
        public static Texture hellWatcher = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellWatcher.png");
        public static Texture hellWatcherL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/HellWatcher_L.png");
        public static Texture betrayal = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/betrayal.png");
        public static Texture betrayalL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/betrayal_L.png");
        public static Texture newcomer = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/newcomer.png");
        public static Texture newcomerL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/newcomer_L.png");
        public static Texture teamwork = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/teamwork.png");
        public static Texture teamworkL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/teamwork_L.png");
        public static Texture carry = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/carry.png");
        public static Texture carryL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/carry_L.png");
        public static Texture raider = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/raider.png");
        public static Texture raiderL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/raider_L.png");
        public static Texture over9000 = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/over9000.png");
        public static Texture over9000L = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/over9000_L.png");
        public static Texture seaOfGhosts = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/seaOfGhosts.png");
        public static Texture seaOfGhostsL = ImageMaster.loadImage("lorbeDexResources/images/ui/achievements/seaOfGhosts_L.png");
    }

    /**
     * Called once during setup; the order matters, since ScreenUIs.Init ends by setting Screen.ui
     * and Nameplates.Init fills the nameplate list.
     */
    public static void Init()
    {
        // Nameplates first, then screen looks; each can be called again on its own, but a repeat
        // call rebuilds its objects and, for the screen looks, resolves the saved choice again.
        Nameplates.Init();
        ScreenUIs.Init();
    }
}
