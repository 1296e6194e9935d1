/*
 * Lets the local player pick which of their relics to offer in a trade, limited to relics
 * Blacklist.RelicAllowed accepts and capped at the session's relic trading limit. init places a
 * toggle plus a static relic image for each allowed relic, and each toggle adds or removes its
 * relic in selectedRelics. The confirm button wraps the selection as NetworkRelic objects, stores
 * it on TradingScreen.tradingScreen, sends it to the trading partner and switches back to that
 * screen.
 */
package lorbeDex.screens.trading;

import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.relics.AbstractRelic;

import java.util.ArrayList;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Toggle;
import lorbeDex.util.Blacklist;

public class TradingRelicSelectScreen extends Screen
{
    public static Integer buttonsPerRow = 11;

    public ArrayList<AbstractRelic> selectedRelics;

    @Override
    public void init()
    {
        // Recreated on every init, so reopening the screen starts with nothing selected.
        selectedRelics = new ArrayList<>();

        RegisterGenericBG();

        int i = 0;

        for(AbstractRelic r : AbstractDungeon.player.relics)
        {
            if(Blacklist.RelicAllowed(r))
            {
                AddIterable(new Toggle(ui.button_small, ui.button_small_green, GetPosX(i), GetPosY(i), 150, 150)
                {
                    @Override
                    public void onClick()
                    {
                        // toggled still holds the state before this click, so at the cap only a
                        // selecting click is refused and deselecting always goes through.
                        if(selectedRelics.size() >= P2PManager.data.settings.relicTradingMax && !toggled)
                            return;

                        super.onClick();

                        if(toggled)
                            selectedRelics.add(r);
                        else
                            selectedRelics.remove(r);
                    }

                    @Override
                    public String GetSelectedLine()
                    {
                        return toggled ? "UNSELECT " + r.relicId : "SELECT " + r.relicId;
                    }

                    @Override
                    public String GetInteractLine()
                    {
                        return toggled ? "SELECTED " + r.relicId : "DESELECTED " + r.relicId;
                    }
                });

                // The relic image is added once to the front layer, so this screen needs no render
                // override.
                frontLayer.Add(new Renderable(r.img, GetPosX(i), GetPosY(i), 150, 150));
            }

            // Advances for every relic, allowed or not, so a disallowed relic leaves its grid cell
            // empty.
            i++;
        }

        AddIterable(new Clickable(ui.button_large, 729, 108, 500, 100)
        {
            @Override
            public void onClick()
            {
                super.onClick();

                ArrayList<NetworkRelic> relics = new ArrayList<>();
                for(AbstractRelic r : selectedRelics)
                    relics.add(new NetworkRelic(r));

                TradingScreen.tradingScreen.player.relics = relics;
                // The same list object the toggles edit is handed over, not a copy.
                TradingScreen.tradingScreen.playerRelics = selectedRelics;

                P2PMessageSender.Send_TradingChangedRelics(relics, TradingScreen.tradingPlayer.id);

                ScreenManager.screen = TradingScreen.tradingScreen;
            }

            @Override
            public String GetSelectedLine()
            {
                return "SELECT AND SAVE ";
            }

            @Override
            public String GetInteractLine()
            {
                return null;
            }
        });

        frontLayer.Add(new BoxedLabel("SELECT", 729, 108, 500, 100));
    }

    /**
     * The loop is i modulo buttonsPerRow: index 12 gives column 1, so 100*1 + 60*2 = 220.
     */
    public Integer GetPosX(Integer i)
    {
        while(i >= buttonsPerRow)
            i -= buttonsPerRow;

        return 100*i + 60 * (i + 1);
    }

    /**
     * Row is i / buttonsPerRow, counted down from 1080 in steps of 170: row 0 gives 910, row 1
     * gives 740.
     */
    public Integer GetPosY(Integer i)
    {
        i = i / buttonsPerRow;

        return 1080-(150*(i+1) + 20*(i + 1));
    }
}
