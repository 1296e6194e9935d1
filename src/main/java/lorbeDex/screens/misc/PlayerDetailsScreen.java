/*
 * Shows one connected player's name, HP and gold, with buttons that open that player's card piles,
 * relics, blights and potions. Card piles are shown by putting a CardListViewScreen into
 * AbstractDungeon.deckViewScreen and opening it. While the game reports MASTER_DECK_VIEW, this
 * screen neither updates nor renders. Closing this screen puts a fresh MasterDeckViewScreen back
 * in that slot. Relic, blight and potion lists open through ScreenManager, each with a new
 * PlayerDetailsScreen for the same id set to reopen when that list closes.
 */
package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.evacipated.cardcrawl.modthespire.lib.SpirePatch;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.screens.MasterDeckViewScreen;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.UIElement;
import lorbeDex.ui.elements.mixed.BoxedLabel;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.util.UIElements;

public class PlayerDetailsScreen extends Screen {

    public P2PPlayer player;
    /**
     * If P2PManager has no player for the id, the local player from GetSelf is shown instead, so
     * init can read player's fields.
     */
    public PlayerDetailsScreen(Integer id) {
        player  = P2PManager.GetPlayer(id);
        if (player == null)
            player = P2PManager.GetSelf();
    }

    @Override
    public void init() {
        // Registered first, so the background is in place before any button or label.
        RegisterGenericBG();

        //Register Close Button
        AddIterable(new Clickable(ui.button_small_decline, 1720 , 900){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Close();
            }
        });

        //Register Name Label
        AddIterable(new BoxedLabel(player.username, UIElement.GetXFromMiddleWidth(800), 880, 800, 160));

        //Register HP Icon
        AddIterable(new Renderable(UIElements.Nameplates.basic.hpIcon, 485, 750, 107, 98));
        //Register HP Label
        AddIterable(new BoxedLabel(player.HP +" / " + player.maxHP, 620, 750, 380, 96, false, true));

        //Register Gold Icon
        AddIterable(new Renderable(UIElements.Nameplates.basic.goldIcon, 1100 , 742, 120, 106));
        //Register Gold Label
        AddIterable(new BoxedLabel(player.gold.toString(), 1250, 750, 380, 96, false, true));

        /** Add Deck button **/
        AddIterable(new Clickable(ui.button_large, 160, 556,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // Each pile button turns the player's network cards into standard cards and swaps
                // them into the game's deck view slot. The deck view then shows this player's
                // cards, and the MASTER_DECK_VIEW checks in update and render hide this screen
                // meanwhile.
                AbstractDungeon.deckViewScreen = new CardListViewScreen(NetworkCard.ListToStandard(player.deck));
                AbstractDungeon.deckViewScreen.open();
            }

            @Override
            public boolean IsClickable() {
                // A button counts as clickable only while its list has entries, so an empty pile
                // cannot open an empty view. The six list buttons below use the same rule with
                // their own lists.
                return  super.IsClickable() && player.deck.size() > 0;
            }
        });
        //Register Deck String
        frontLayer.Add(new BoxedLabel("MASTER DECK", 160, 556,584, 81));

        /** Add Hand button **/
        AddIterable(new Clickable(ui.button_large, 160, 443,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                AbstractDungeon.deckViewScreen = new CardListViewScreen(NetworkCard.ListToStandard(player.handPile));
                AbstractDungeon.deckViewScreen.open();
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.handPile.size() > 0;
            }
        });
        //Register Hand String
        frontLayer.Add(new BoxedLabel("HAND PILE", 160, 443,584, 81));

        /** Add Draw button **/
        AddIterable(new Clickable(ui.button_large, 160, 330,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                AbstractDungeon.deckViewScreen = new CardListViewScreen(NetworkCard.ListToStandard(player.drawPile));
                AbstractDungeon.deckViewScreen.open();
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.drawPile.size() > 0;
            }
        });
        //Register Draw String
        frontLayer.Add(new BoxedLabel("DRAW PILE", 160, 330,584, 81));

        /** Add Discard button **/
        AddIterable(new Clickable(ui.button_large, 160, 217,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                AbstractDungeon.deckViewScreen = new CardListViewScreen(NetworkCard.ListToStandard(player.discardPile));
                AbstractDungeon.deckViewScreen.open();
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.discardPile.size() > 0;
            }
        });
        //Register Discard String
        frontLayer.Add(new BoxedLabel("DISCARD PILE", 160, 217,584, 81));

        /** Add Exahust button **/
        AddIterable(new Clickable(ui.button_large, 160, 104,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                AbstractDungeon.deckViewScreen = new CardListViewScreen(NetworkCard.ListToStandard(player.exhaustPile));
                AbstractDungeon.deckViewScreen.open();
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.exhaustPile.size() > 0;
            }
        });
        //Register Exhaust String
        frontLayer.Add(new BoxedLabel("EXHAUST PILE", 160, 104,584, 81));


        /** Add Relic button **/
        AddIterable(new Clickable(ui.button_large, 1176, 556,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                // The screen to reopen is built from player.id, not reused. Coming back therefore
                // runs a new constructor and init, which read the player again from P2PManager.
                ScreenManager.Open(new RelicViewScreen(NetworkRelic.ListToStandard(player.relics)).SetScreenToOpenOnClose(new PlayerDetailsScreen(player.id)));
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.relics.size() > 0;
            }
        });
        //Register Relic String
        frontLayer.Add(new BoxedLabel("RELICS", 1176, 556,584, 81));

        /** Add Blights button **/
        AddIterable(new Clickable(ui.button_large, 1176, 443,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Open(new BlightViewScreen(NetworkBlight.ListToStandard(player.blights)).SetScreenToOpenOnClose(new PlayerDetailsScreen(player.id)));
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.blights.size() > 0;
            }
        });
        //Register Blight String
        frontLayer.Add(new BoxedLabel("BLIGHTS", 1176, 443,584, 81));

        /** Add Potion button **/
        AddIterable(new Clickable(ui.button_large, 1176, 104,584, 81) {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ScreenManager.Open(new PotionViewScreen(NetworkPotion.ListToStandard(player.potions)).SetScreenToOpenOnClose(new PlayerDetailsScreen(player.id)));
            }

            @Override
            public boolean IsClickable() {
                return  super.IsClickable() && player.potions.size() > 0;
            }
        });
        //Register Potion String
        frontLayer.Add(new BoxedLabel("POTIONS", 1176, 104,584, 81));
    }

    @Override
    public void update() {
        // Returning early while the deck view is open stops this screen's buttons from reacting to
        // input meant for the card list.
        if (AbstractDungeon.screen == AbstractDungeon.CurrentScreen.MASTER_DECK_VIEW)
            return;
        super.update();
    }

    @Override
    public void render(SpriteBatch sb) {
        // Drawing is skipped for the same reason, so this screen does not paint over the card
        // list.
        if (AbstractDungeon.screen == AbstractDungeon.CurrentScreen.MASTER_DECK_VIEW)
            return;
        super.render(sb);
    }

    @Override
    public void onCloseActions() {
        super.onCloseActions();
        // Swapping the game's own deck view back in means later deck view openings no longer show
        // the other player's cards left by a pile button.
        AbstractDungeon.deckViewScreen = new MasterDeckViewScreen();
    }

    @Override
    public String GetOnScreenOpenLine() {
        // Text this screen reports when it opens.
        return "Player Details Screen";
    }

    /**
     * Runs after AbstractPlayer.onVictory returns.
     */
    @SpirePatch(clz = AbstractPlayer.class, method = "onVictory")
    public static class ScreenOnVictoryPatch{
        public static void Postfix(AbstractPlayer __instance){
            // Acts only when connected and this screen is the one ScreenManager holds open. It
            // sets ScreenManager.oldScreen to COMBAT_REWARD, replacing whatever screen was
            // recorded before.
            if (LorbeDexMod.isConnected && ScreenManager.screen instanceof PlayerDetailsScreen){
                ScreenManager.oldScreen = AbstractDungeon.CurrentScreen.COMBAT_REWARD;
            }
        }
    }
}
