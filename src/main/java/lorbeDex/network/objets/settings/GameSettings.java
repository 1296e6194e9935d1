/*
 * Holds the rules a multiplayer run is played under, and is Serializable so one object carries
 * every choice as a unit. The constructor and SetValues apply a preset: first forceNeowBlessing is
 * cleared, then RECOMMENDED or HELL rebuilds the built-in fields from ResetValues and overlays its
 * own values, and the chosen preset is recorded. A static list of registered AbstractGameSetting
 * hooks is called from those same paths with the instance being filled. Values with no field of
 * their own live in extraData under string IDs, written by setSetting and read by getSetting.
 */
package lorbeDex.network.objets.settings;

import com.megacrit.cardcrawl.blights.TimeMaze;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.util.SerializablePair;
import lorbeDex.util.SpireLogger;

public class GameSettings implements Serializable
{
    static final long serialVersionUID = 1L;
    /**
     * These three and the fields from enemyHealPercentPerTurn through playerDamagePercent get
     * values only from their initialisers, and no preset path resets them. A later SetValues keeps
     * whatever was last assigned to them.
     */
    public Integer roomMaxX = 30;
    public Integer roomMaxY = 30;
    public Integer playerMax = 4;
    public StartType startType;
    public String setSeed;
    public Boolean allowRevival;
    public Boolean allowTrading;
    public Boolean allowCheats;
    public Integer goldTradingMax;
    public Integer ascensionLevel;
    public boolean disableTradingBlacklist;
    public Integer cardTradingMax;
    public Integer relicTradingMax;
    public Integer potionTradingMax;
    public Integer hpOnResurrect;
    public boolean hpOnResurrectIsPercent;
    public boolean resurrectOnBossKill;
    public boolean allowRewardCollectingWhenDead;
    public Integer enemyHealthPercentBase;
    public Integer enemyHealthPercentScaled;
    public Integer enemyDamagePercentBase;
    public Integer enemyDamagePercentScaled;
    /**
     * Kept for the older host pages (MPHPSS_Monster, MPHPSS_Player), which step them within their
     * limits; nothing in a run reads them.
     */
    public Integer enemyHealFlatPerTurn = 0;
    public Integer enemyHealPercentPerTurn = 100;
    public boolean smartAttacks = false;
    public Integer startingMaximumEnergy = 3;
    public Integer playerDamagePercent = 100;
    public ArrayList<NetworkCustomMod> customMods;
    public ArrayList<NetworkCard> startingCards;
    public ArrayList<NetworkRelic> startingRelics;
    public ArrayList<NetworkBlight> startingBlights;
    public ArrayList<NetworkPotion> startingPotions;
    public FriendlyFireType friendlyFireType;
    public String selectedMinigame;
    /**
     * Keyed by setting ID. Each entry pairs the stored object with the saveable flag. Because
     * setSetting uses put, a repeated ID replaces the earlier pair.
     */
    public HashMap<String, SerializablePair<Object, Boolean>> extraData = new HashMap<>();
    public boolean forceNeowBlessing;
    public Presets preset;

    /**
     * Static, so it is shared by every instance, and hooks run in registration order. An object
     * built before a hook is registered misses that hook until InitModded or SetValues runs.
     */
    public static ArrayList<AbstractGameSetting> moddedSettings = new ArrayList<>();

    public GameSettings()
    {
        // Runs the modded reset hooks too, so hooks registered before this point are part of the
        // default values.
        SetValues(Presets.RECOMMENDED);
    }
    public void InitModded()
    {
        for(AbstractGameSetting s : moddedSettings)
            s.ResetValues(this);
    }

    public void SetValues(Presets preset)
    {
        // This runs before the switch so that HELL can set forceNeowBlessing afterwards, and
        // CUSTOM or MINIGAME still clear it.
        ResetUnchangeables();

        switch(preset)
        {
            case RECOMMENDED:
                ResetValues();
                SetRecommendedValues();
                break;
            case HELL:
                ResetValues();
                SetHellValues();
                break;
            // CUSTOM and MINIGAME change nothing else. For example, SetValues(CUSTOM) on a HELL
            // object keeps ascensionLevel 20 and the Time Maze blight, and only forceNeowBlessing
            // drops to false.
            default:
        }

        // Set last, so preset names the most recently applied values.
        this.preset = preset;
    }

    private void ResetValues()
    {
        startType = StartType.FREE_FOR_ALL;
        setSeed = "";
        allowRevival = true;
        allowTrading = true;
        allowCheats = false;
        cardTradingMax = 3;
        relicTradingMax = 1;
        potionTradingMax = 5;
        goldTradingMax = 99999;
        ascensionLevel = 0;
        hpOnResurrect = 20;
        hpOnResurrectIsPercent = true;
        resurrectOnBossKill = true;
        disableTradingBlacklist = false;
        allowRewardCollectingWhenDead = false;
        enemyHealthPercentBase = 100;
        enemyHealthPercentScaled = 100;
        enemyDamagePercentBase = 100;
        enemyDamagePercentScaled = 0;
        customMods = new ArrayList<>();
        startingBlights = new ArrayList<>();
        startingCards = new ArrayList<>();
        startingPotions = new ArrayList<>();
        startingRelics = new ArrayList<>();
        friendlyFireType = FriendlyFireType.TARGETING;
        selectedMinigame = "";

        // Hooks run after the built-in defaults, so a hook may overwrite them. Under HELL each
        // hook receives this call and then SetHellValues as well.
        for(AbstractGameSetting e : moddedSettings)
            e.ResetValues(this);
    }

    private void ResetUnchangeables()
    {
        forceNeowBlessing = false;
    }

    private void SetRecommendedValues()
    {
        ascensionLevel = 1;
    }

    private void SetHellValues()
    {
        // Applied on top of ResetValues, so fields not named here, such as allowTrading or
        // potionTradingMax, keep their reset values.
        enemyDamagePercentBase = 100;
        enemyDamagePercentScaled = 0;
        enemyHealthPercentBase = 150;
        enemyHealthPercentScaled = 100;
        ascensionLevel = 20;
        customMods.clear();
        customMods.add(new NetworkCustomMod("Heirloom", "g", true));
        customMods.add(new NetworkCustomMod("Binary", "r", true));
        customMods.add(new NetworkCustomMod("Elite Swarm", "r", true));
        startingBlights.clear();
        startingBlights.add(new NetworkBlight(new TimeMaze()));
        hpOnResurrect = 1;
        hpOnResurrectIsPercent = false;
        resurrectOnBossKill = false;
        // This is the only place it becomes true, and ResetUnchangeables is the only place it is
        // cleared.
        forceNeowBlessing = true;

        for(AbstractGameSetting e : moddedSettings)
            e.SetHellValues(this);
    }

    public enum Presets
    {
        RECOMMENDED,
        HELL,
        CUSTOM,
        MINIGAME,
    }

    public enum StartType
    {
        FREE_FOR_ALL,
        OWNER_UNLOCK,
        ALL_READY,
    }

    public enum FriendlyFireType
    {
        FULL,
        TARGETING,
        NONE,
    }

    public static void RegisterGameSettings(AbstractGameSetting s)
    {
        moddedSettings.add(s);
    }

    /**
     * The cast is unchecked, so a wrong T surfaces as ClassCastException in the caller. An unknown
     * ID makes get return null, and getKey then throws NullPointerException. Every stored key is
     * logged on each call.
     */
    public <T> T getSetting(String settingID)
    {
        for(String s : extraData.keySet())
            SpireLogger.Log(s);

        return (T)extraData.get(settingID).getKey();
    }

    public void setSetting(String settingID, Object value, boolean saveable)
    {
        extraData.put(settingID, new SerializablePair<>(value, saveable));
    }
}
