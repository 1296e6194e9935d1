/*
 * Lets the local player pick which of their potions to offer in a trade, capped at the session's
 * potion trading limit, then hands the choice back to the trading screen. init builds one toggle
 * per real potion (empty PotionSlot entries are skipped), and each toggle adds or removes its
 * potion in selectedPotions. render draws each potion over its toggle, using the same index into
 * playerPotions so the two line up. The confirm button wraps the selection as NetworkPotion
 * objects, stores it on TradingScreen.tradingScreen, sends it to the trading partner and returns
 * to that screen.
 */
package lorbeDex.screens.trading;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.potions.PotionSlot;

import java.util.ArrayList;

import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Toggle;
import lorbeDex.util.FieldManager;
import lorbeDex.util.SpireVariables;

public class TradingPotionSelectScreen extends Screen
{
    /**
     * Grid width shared by GetPosX and GetPosY; changing it reflows both coordinates together.
     */
    public static Integer buttonsPerRow = 11;

    /**
     * Potions that got a toggle, in toggle order; render relies on index i here matching the
     * toggle placed at GetPosX(i), GetPosY(i).
     */
    public ArrayList<AbstractPotion> playerPotions;
    public ArrayList<AbstractPotion> selectedPotions;

    @Override
    public void init()
    {
        // Recreated on every init, so reopening the screen starts with nothing selected.
        selectedPotions = new ArrayList<>();
        playerPotions = new ArrayList<>();

        RegisterGenericBG();

        // Counts only real potions, so skipped PotionSlot entries leave no gaps in the grid.
        int i = 0;
        for(AbstractPotion p : AbstractDungeon.player.potions)
        {
            if(!(p instanceof PotionSlot))
            {
                AddIterable(new Toggle(ui.button_small, ui.button_small_green, GetPosX(i), GetPosY(i), 150, 150)
                {
                    @Override
                    public void onClick()
                    {
                        // toggled still holds the state before this click, so at the cap only a
                        // selecting click is refused and deselecting always goes through.
                        if(selectedPotions.size() >= P2PManager.data.settings.potionTradingMax && !toggled)
                            return;

                        super.onClick();

                        // After super.onClick, toggled decides whether this potion joins or leaves
                        // the selection.
                        if(toggled)
                            selectedPotions.add(p);
                        else
                            selectedPotions.remove(p);
                    }

                    @Override
                    public String GetSelectedLine()
                    {
                        return toggled ? "UNSELECT " + p.name : "SELECT " + p.name;
                    }

                    @Override
                    public String GetInteractLine()
                    {
                        return toggled ? "SELECTED " + p.name : "DESELECTED " + p.name;
                    }
                });

                playerPotions.add(p);
                i++;
            }
        }

        AddIterable(new Clickable(ui.button_large, 729, 108, 500, 100)
        {
            @Override
            public void onClick()
            {
                ArrayList<NetworkPotion> potions = new ArrayList<>();
                for(AbstractPotion p : selectedPotions)
                    potions.add(new NetworkPotion(p));

                TradingScreen.tradingScreen.player.potions = potions;
                // The same list object the toggles edit is handed over, not a copy.
                TradingScreen.tradingScreen.playerPotions = selectedPotions;

                P2PMessageSender.Send_TradingChangedPotions(potions, TradingScreen.tradingPlayer.id);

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


        // Drawn on the front layer over the confirm button's exact rectangle, so it acts as that
        // button's caption.
        frontLayer.Add(new BoxedLabel("SELECT", 729, 108, 500, 100));
    }

    @Override
    public void render(SpriteBatch sb)
    {
        super.render(sb);

        for(int i = 0; i < playerPotions.size(); i ++)
        {
            RenderPotion(sb, playerPotions.get(i), GetPosX(i), GetPosY(i), 150, 150);
        }
    }

    /**
     * Draws the liquid, then the optional hybrid and spots layers in their tint colours, then the
     * container last in white so it sits on top untinted. The textures are read by field name
     * through FieldManager.
     */
    public void RenderPotion(SpriteBatch sb, AbstractPotion p, Integer xPos, Integer yPos, Integer width, Integer height)
    {
        sb.setColor(p.liquidColor);
        sb.draw((Texture) FieldManager.getField("liquidImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);

        if (p.hybridColor != null) {
            sb.setColor(p.hybridColor);
            sb.draw((Texture)FieldManager.getField("hybridImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        }

        if (p.spotsColor != null) {
            sb.setColor(p.spotsColor);
            sb.draw((Texture)FieldManager.getField("spotsImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
        }

        sb.setColor(Color.WHITE);
        sb.draw((Texture)FieldManager.getField("containerImg", p), xPos * SpireVariables.scale.x, yPos * SpireVariables.scale.y, width * SpireVariables.scale.x, height * SpireVariables.scale.y);
    }

    /**
     * The loop is i modulo buttonsPerRow: 150-wide cells spaced 160 apart starting at 60; index 12
     * gives column 1, so 100*1 + 60*2 = 220.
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
