/*
 * Builds the multiplayer settings page: four trade-limit arrows, a blacklist toggle, a friendly
 * fire choice, a cheats toggle and a start type choice. Each control's OnValueChange copies the
 * new value into the shared MPHostPresetsScreen.settings object, and the two text methods read
 * that same object back, so the spoken text always reflects what is stored. Rows run down from 960
 * in steps of 90, with one extra gap of 50 before the friendly fire row.
 */
package lorbeDex.screens.lobby.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.screens.lobby.MPHostPresetsScreen;
import lorbeDex.ui.elements.settings.EnumUISetting;
import lorbeDex.ui.elements.settings.IntegerArrowUISetting;
import lorbeDex.ui.elements.settings.ToggleUISetting;

public class MPSettingsScreen extends AbstractSettingsScreen
{
    public void init()
    {
        super.init();

        name = "MULTIPLAYER";

        // This is the first row, so the offset goes from 30 to 120 and the row sits at 960.
        AddIterable(new IntegerArrowUISetting("CARD PER TRADE MAX", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.cardTradingMax, 1, 0, 9999)
        {

            @Override
            public void OnValueChange(Integer newValue)
            {
                MPHostPresetsScreen.settings.cardTradingMax = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change card trading maximum arrows. Current value: " + MPHostPresetsScreen.settings.cardTradingMax;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set card trading maximum to " + MPHostPresetsScreen.settings.cardTradingMax;
            }
        });

        // The offset reaches 210, so this row sits at 870.
        AddIterable(new IntegerArrowUISetting("RELIC PER TRADE MAX", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.relicTradingMax, 1, 0, 9999)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                MPHostPresetsScreen.settings.relicTradingMax = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change relic trading maximum arrows. Current value: " + MPHostPresetsScreen.settings.relicTradingMax;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set relic trading maximum to " + MPHostPresetsScreen.settings.relicTradingMax;
            }
        });

        // The offset reaches 300, so this row sits at 780.
        AddIterable(new IntegerArrowUISetting("POTION PER TRADE MAX", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.potionTradingMax, 1, 0, 9999)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                MPHostPresetsScreen.settings.potionTradingMax = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change potion trading maximum arrows. Current value: " + MPHostPresetsScreen.settings.potionTradingMax;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set potion trading maximum to " + MPHostPresetsScreen.settings.potionTradingMax;
            }
        });

        // The offset reaches 390, so this row sits at 690.
        AddIterable(new IntegerArrowUISetting("GOLD PER TRADE MAX", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.goldTradingMax, 1, 0, 9999)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                MPHostPresetsScreen.settings.goldTradingMax = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change gold trading maximum arrows. Current value: " + MPHostPresetsScreen.settings.goldTradingMax;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set gold trading maximum to " + MPHostPresetsScreen.settings.goldTradingMax;
            }
        });

        // The offset reaches 480, so this row sits at 600.
        AddIterable(new ToggleUISetting("DISABLE TRADING ITEM BLACKLIST", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.disableTradingBlacklist)
        {
            @Override
            public void OnValueChange(Boolean newValue)
            {
                MPHostPresetsScreen.settings.disableTradingBlacklist = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                // The stored flag disables the blacklist, so its negation is read out: a stored
                // false is spoken as the blacklist being true, meaning active.
                return "Toggle trading item blacklist. Current value: " + !MPHostPresetsScreen.settings.disableTradingBlacklist;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Changed trading item blacklist to " + !MPHostPresetsScreen.settings.disableTradingBlacklist;
            }
        });

        // The gap puts the enum rows apart from the rows above: the offset goes from 480 to 620,
        // so this row sits at 460. The current value is passed by constant name.
        AddIterable(new EnumUISetting("FRIENDLY FIRE TYPE", 75, 1080 - makeSpaceAndGetNextLineY(), MPHostPresetsScreen.settings.friendlyFireType.name(), GameSettings.FriendlyFireType.class)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // The integer is a position in the enum's declared order, so reordering the
                // FriendlyFireType constants changes which type each position selects.
                MPHostPresetsScreen.settings.friendlyFireType = GameSettings.FriendlyFireType.values()[newValue];
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change friendly fire type. Current value: " + MPHostPresetsScreen.settings.friendlyFireType.name();
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set friendly fire type to " + MPHostPresetsScreen.settings.friendlyFireType.name();
            }
        });

        // The offset reaches 710, so this row sits at 370.
        AddIterable(new ToggleUISetting("ALLOW CHEATS", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.allowCheats)
        {
            @Override
            public void OnValueChange(Boolean newValue)
            {
                MPHostPresetsScreen.settings.allowCheats = newValue;
            }

            @Override
            public String SGetSelectLine()
            {
                return "Toggle allow cheats. Current value: " + MPHostPresetsScreen.settings.allowCheats;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Changed allow cheats to " + MPHostPresetsScreen.settings.allowCheats;
            }
        });

        // The offset reaches 800, so this row sits at 280, the lowest row on this page.
        AddIterable(new EnumUISetting("GAME START TYPE", 75, 1080 - getNextLineY(), MPHostPresetsScreen.settings.startType.name(), GameSettings.StartType.class)
        {
            @Override
            public void OnValueChange(Integer newValue)
            {
                // As with friendly fire, the integer picks a constant by its declared position in
                // StartType.
                MPHostPresetsScreen.settings.startType = GameSettings.StartType.values()[newValue];
            }

            @Override
            public String SGetSelectLine()
            {
                return "Change game start type. Current value: " + MPHostPresetsScreen.settings.startType;
            }

            @Override
            public String SGetValueChangedLine()
            {
                return "Set game start type to " + MPHostPresetsScreen.settings.startType;
            }
        });
    }

    /**
     * This page adds no per-frame update, rendering or input handling of its own.
     */
    @Override
    public void UpdateIterables()
    {

    }

    @Override
    public void RenderIterables(SpriteBatch sb)
    {

    }

    @Override
    public void UpdateInputs()
    {

    }
}
