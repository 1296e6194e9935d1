/*
 * Runs one two-player trade of cards, relics, potions and gold between this player and
 * tradingPlayer. The screen is drawn as two halves, with this side on the left and the partner's
 * on the right. init builds the layers, and their overridden render methods read the static
 * TradingSide pair on every frame, while the static On handlers replace the partner's side as
 * network messages arrive. Each change made here unlocks both sides and sends this side to the
 * partner. update runs DoTrade once both sides are locked, which applies the exchange to the run
 * and returns to the campfire through CloseTrade.
 */
package lorbeDex.screens.trading;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.unique.AddCardToDeckAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.SaveHelper;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;
import com.megacrit.cardcrawl.vfx.cardManip.PurgeCardEffect;

import java.util.ArrayList;

import lorbeDex.campfireOptions.TradeOption;
import lorbeDex.cards.CustomMultiplayerCard;
import lorbeDex.network.P2P.P2PManager;
import lorbeDex.network.P2P.P2PMessageSender;
import lorbeDex.network.P2P.P2PPlayer;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.TradingSide;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireBuilder;
import lorbeDex.util.UIElements;

public class TradingScreen extends Screen {
    /**
     * The sides are static so the handlers below, which run without an instance, can read and
     * replace them; player is this client's offer and otherPlayer is the partner's.
     */
    public static TradingSide player;
    public static TradingSide otherPlayer;
    /**
     * True while the card grid is open; update and render then skip this screen so the grid takes
     * the input.
     */
    public Boolean selectingCards = false;
    /**
     * Reset to false in init, and nothing here sets them true. While either is true, the Ready
     * button does nothing and this side's divider shows red.
     */
    public static Boolean relicRed, potionsRed;
    /**
     * The open trading screen and the player on the other side of the trade.
     */
    public static TradingScreen tradingScreen;
    public static P2PPlayer tradingPlayer;

    public ArrayList<AbstractCard> selectedCards;
    // The relics and potions picked for this side (set by the trading pickers).
    public ArrayList<AbstractRelic> playerRelics = new ArrayList<>();
    public ArrayList<AbstractPotion> playerPotions = new ArrayList<>();

    /**
     * init reads these flags to choose which sections to build.
     */
    static boolean relicTrading, cardTrading, potionTrading, goldTrading;

    public static void SetTradingBools(boolean cardTrading, boolean relicTrading, boolean potionTrading, boolean goldTrading)
    {
        TradingScreen.cardTrading = cardTrading;
        TradingScreen.relicTrading = relicTrading;
        TradingScreen.potionTrading = potionTrading;
        TradingScreen.goldTrading = goldTrading;
    }

    /**
     * Turns every kind on or off together, gold included.
     */
    public static void SetTradingBools(boolean trading)
    {
        SetTradingBools(trading,trading,trading,trading);
    }

    /**
     * Each kind of item can be traded when its cap in the session settings is above 0; gold only
     * trades keep just the gold.
     */
    public static void SetTradingBools(PreTradingScreen.TradeType tradeType)
    {
        // For example, a card cap of 0 and a relic cap of 2 give a screen with no card row but
        // with a relic row.
        if(tradeType == PreTradingScreen.TradeType.GOLD)
            SetTradingBools(false, false, false, true);
        else
            SetTradingBools(P2PManager.data.settings.cardTradingMax > 0, P2PManager.data.settings.relicTradingMax > 0, P2PManager.data.settings.potionTradingMax > 0, true);
    }

    @Override
    public void init() {
        // Registers this instance for the static handlers and for IsTradingWith, which treats a
        // null tradingScreen as no trade open.
        tradingScreen = this;
        // This must come before the layout below, since each section is built only when its flag
        // is on.
        SetTradingBools(PreTradingScreen.tradeType);
        selectingCards = false;
        relicRed = false;
        potionsRed = false;
        selectedCards = new ArrayList<>();

        //General UI
        backLayer.Add(new Renderable(UIElements.Trading.background));
        backLayer.Add(new Renderable(UIElements.Trading.divider));
        if(cardTrading || relicTrading || potionTrading) {
            // This side's half turns green once locked, red while the offered relics or potions
            // don't fit; the partner's half turns green once they lock.
            backLayer.Add(new Renderable(UIElements.Trading.divider_player_green){
                @Override
                public void render(SpriteBatch sb) {
                    render = player.locked || relicRed || potionsRed;
                    image = (relicRed || potionsRed) ? UIElements.Trading.divider_player_red : UIElements.Trading.divider_player_green;
                    super.render(sb);
                }
            });
            backLayer.Add(new Renderable(UIElements.Trading.divider_teammate_green){
                @Override
                public void render(SpriteBatch sb) {
                    render = otherPlayer.locked;
                    super.render(sb);
                }
            });
        }

        //Set up player data
        player = new TradingSide(P2PManager.GetSelf().id, tradingPlayer.id);
        otherPlayer = new TradingSide(tradingPlayer.id, P2PManager.GetSelf().id);
        playerRelics = new ArrayList<>();
        playerPotions = new ArrayList<>();

        // These placeholder icons show in an empty row and hide once this side offers anything of
        // that kind.
        if(cardTrading) backLayer.Add(new Renderable(UIElements.Trading.card, 93, 930, 69, 96){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasCards();
                super.render(sb);
            }
        });
        if(relicTrading) backLayer.Add(new Renderable(UIElements.Trading.relic, 93, 787, 69, 70){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasRelics();
                super.render(sb);
            }
        });
        if(potionTrading) backLayer.Add(new Renderable(UIElements.Trading.potion, 93, 633, 69, 66){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasPotions();
                super.render(sb);
            }
        });

        //Gold trading UI
        if(goldTrading){
            // Takes off 10 and floors at zero: 7 gold gives 7 - 10 = -3, which is set to 0.
            AddIterable(new Clickable(ui.arrow_left,30,431,123,90){
                @Override
                public void onClick() {
                    player.gold -= 10;
                    if(player.gold < 0) player.gold = 0;
                    player.locked = false;
                    otherPlayer.locked = false;

                    P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
                }
            });
            AddIterable(new Clickable(ui.arrow_left,179,431,90,90){
                @Override
                public void onClick() {
                    player.gold--;
                    if(player.gold < 0) player.gold = 0;
                    player.locked = false;
                    otherPlayer.locked = false;

                    P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
                }
            });
            backLayer.Add(new Renderable(ui.button_large, 292, 423, 375, 102));
            // Redrawn every frame from player.gold, so it follows each click and each reset.
            frontLayer.Add(new Label("", 448,456,45){
                @Override
                public void render(SpriteBatch sb) {
                    text = player.gold.toString();
                    super.render(sb);
                }
            });
            // Adds one only while below goldTradingMax, then caps at the gold actually held:
            // holding 5 with a cap of 100, 5 becomes 6 and is set back to 5.
            AddIterable(new Clickable(ui.arrow_right,687,431,90,90){
                @Override
                public void onClick() {
                    if(player.gold < P2PManager.data.settings.goldTradingMax){
                        player.gold++;
                        if(player.gold > AbstractDungeon.player.gold) player.gold = AbstractDungeon.player.gold;
                        player.locked = false;
                        otherPlayer.locked = false;

                        P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
                    }
                }
            });
            AddIterable(new Clickable(ui.arrow_right,807,431,123,90){
                @Override
                public void onClick() {
                    // Adds ten only if the result stays within the cap: with a cap of 100, 90
                    // passes because 99 < 100 and gives 100, while 91 is refused. The result is
                    // then capped to held gold.
                    if(player.gold +9 < P2PManager.data.settings.goldTradingMax){
                        player.gold += 10;
                        if(player.gold > AbstractDungeon.player.gold) player.gold = AbstractDungeon.player.gold;
                        player.locked = false;
                        otherPlayer.locked = false;

                        P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
                    }
                }
            });
            backLayer.Add(new Renderable(UIElements.Trading.gold,329,329,85,68));
            // Shows the gold held when the screen opened. It is not redrawn, so it stays the same
            // while the offer changes.
            frontLayer.Add(new Label(""+AbstractDungeon.player.gold,442,350,45));

            backLayer.Add(new Renderable(UIElements.Trading.gold,1315,247,85,68));
            // The partner's offered gold, read from otherPlayer, which the handlers replace
            // whenever a message arrives.
            frontLayer.Add(new Label("", 1418, 264,45){
                @Override
                public void render(SpriteBatch sb) {
                    text = otherPlayer.gold.toString();
                    super.render(sb);
                }
            });

            //All gold
            AddIterable(new Clickable(ui.button_large, 685, 340, 247, 67){
                @Override
                public void onClick() {
                    super.onClick();

                    // Offers the smaller of held gold and goldTradingMax: holding 250 with a cap
                    // of 100 offers 100.
                    if(AbstractDungeon.player.gold > P2PManager.data.settings.goldTradingMax){
                        player.gold = P2PManager.data.settings.goldTradingMax;
                    }
                    else{
                        player.gold = AbstractDungeon.player.gold;
                    }
                    player.locked = false;
                    otherPlayer.locked = false;

                    P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
                }
            });
            frontLayer.Add(new Label("ALL", 750, 356, 37));
        }

        //Back button
        AddIterable(new Clickable(ui.button_small_decline,75,30,150,150){
            @Override
            public void onClick() {
                // Tells the partner first, then leaves. CloseTrade clears tradingScreen, so later
                // messages from this partner are dropped by IsTradingWith.
                P2PMessageSender.Send_TradeCancelled(tradingPlayer.id);
                CloseTrade();
            }
        });
        //Ready button
        AddIterable(new Clickable(ui.button_large, 318, 30, 550, 150) {
            @Override
            public void onClick() {
                // Locking is refused while relicRed or potionsRed is set, so an offer flagged red
                // can't be confirmed.
                if(!relicRed && !potionsRed){
                    player.locked = true;
                    P2PMessageSender.Send_LockTrade(player, tradingPlayer.id);
                }
            }

            @Override
            public void render(SpriteBatch sb) {
                render = !player.locked;
                super.render(sb);
            }
        });
        frontLayer.Add(new Label("READY", 492, 82, 45){
            @Override
            public void render(SpriteBatch sb) {
                if(player.locked) text = "";
                else text = "READY";

                super.render(sb);
            }
        });
        //Trade accepted button
        AddIterable(new Clickable(ui.button_small_confirm, 318, 30, 550, 150){
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
            }

            @Override
            public void render(SpriteBatch sb) {
                render = player.locked;
                super.render(sb);
            }
        });
        //Other player confirmed trade
        backLayer.Add(new Renderable(ui.button_small, 1179, 30, 550, 150){
            @Override
            public void render(SpriteBatch sb) {
                if(otherPlayer.locked) image = ui.button_small_confirm;
                else image = ui.button_small;

                super.render(sb);
            }
        });

        //Card selection open
        if(cardTrading) AddIterable(new Clickable(UIElements.transparentBackground, 68, 910, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);

                // At most as many cards as this side has slots.
                int cardMax = Math.min(P2PManager.data.settings.cardTradingMax, player.cards.length);
                AbstractDungeon.gridSelectScreen.open(AbstractDungeon.player.masterDeck, cardMax, true, "Select up to " + cardMax + " cards to trade with.");
                selectingCards = true;
            }
        });
        //Relic selection open
        if(relicTrading) AddIterable(new Clickable(UIElements.transparentBackground, 68, 758, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);

                ScreenManager.Open(TradingRelicSelectScreen.class);
            }
        });
        //Potion selection open
        if(potionTrading) AddIterable(new Clickable(UIElements.transparentBackground, 68, 600, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);

                ScreenManager.Open(TradingPotionSelectScreen.class);
            }
        });

        //Player card data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.card, GetX(false, i), 932, 68, 95){
                @Override
                public void render(SpriteBatch sb) {
                    render = player.cards[finalI] != null;
                    super.render(sb);
                }
            });
        }
        //Other player card data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.card,GetX(true, i),932,68,95){
                @Override
                public void render(SpriteBatch sb) {
                    render = otherPlayer.cards[finalI] != null;
                    super.render(sb);
                }
            });
        }

        //Player relic data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.relic, GetX(false, i), 785, 69, 72){
                @Override
                public void render(SpriteBatch sb) {
                    render = finalI < player.relics.size();
                    super.render(sb);
                }
            });
        }
        //Other player relic data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.relic,GetX(true, i),785,69,72){
                @Override
                public void render(SpriteBatch sb) {
                    render = finalI < otherPlayer.relics.size();
                    super.render(sb);
                }
            });
        }

        //Player potion data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.potion, GetX(false, i), 633, 69, 72){
                @Override
                public void render(SpriteBatch sb) {
                    render = finalI < player.potions.size();
                    super.render(sb);
                }
            });
        }
        //Other player potion data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            backLayer.Add(new Renderable(UIElements.Trading.potion,GetX(true, i),633,69,72){
                @Override
                public void render(SpriteBatch sb) {
                    render = finalI < otherPlayer.potions.size();
                    super.render(sb);
                }
            });
        }
    }

    @Override
    public void update() {
        // The grid has closed with picks. They are copied in order into this side's card slots
        // from 0, and the grid's selection is cleared so the same picks are not read again on the
        // next frame.
        if(!AbstractDungeon.isScreenUp && !AbstractDungeon.gridSelectScreen.selectedCards.isEmpty()){
            selectedCards = new ArrayList<>();

            for(AbstractCard c : AbstractDungeon.gridSelectScreen.selectedCards) c.stopGlowing();
            int i = 0;
            for(AbstractCard card : AbstractDungeon.gridSelectScreen.selectedCards){
                card.stopGlowing();
                player.cards[i] = new NetworkCard(card);
                selectedCards.add(card);
                i++;
            }
            // Empties the leftover slots so a smaller new pick drops cards from a larger earlier
            // one: picking 2 after 4 leaves slots 2 and 3 null.
            for(; i < 10; i++) player.cards[i] = null;

            AbstractDungeon.gridSelectScreen.selectedCards.clear();
            selectingCards = false;
            player.locked = false;
            otherPlayer.locked = false;

            P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
        }
        else if(!AbstractDungeon.isScreenUp && selectingCards){
            selectingCards = false;
            selectedCards = new ArrayList<>();
            for(int i = 0; i < 10; i ++) player.cards[i] = null;
            player.locked = false;
            otherPlayer.locked = false;

            P2PMessageSender.Send_TradingSideChanged(player, tradingPlayer.id);
        }

        if(!selectingCards) super.update();

        // Checked every frame. DoTrade runs on the first frame both locks are seen, and it ends by
        // closing the screen.
        if(player.locked && otherPlayer.locked){
            DoTrade();
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        if(!selectingCards) super.render(sb);
    }

    /**
     * Gives the column x for a slot: 98 plus 80 per index, shifted 962 right for the partner's
     * half. Index 3 gives 338 on this side and 1300 on the other, and index % 10 wraps index 10
     * back to column 0.
     */
    public Integer GetX(boolean otherPlayer, int index){
        int x = index % 10;
        x = 98 + x * 80;
        if(otherPlayer) x += 962;

        return x;
    }

    public void DoTrade(){
        // Nothing is offered on either side, so the screen just closes without marking the
        // campfire trade used and without saving.
        if(player.IsEmpty() && otherPlayer.IsEmpty()){
            CloseTrade();

            return;
        }

        // This side's offered gold leaves in full. The partner's gold is clamped to
        // 0..goldTradingMax before it is added, so 150 offered under a cap of 100 adds 100.
        AbstractDungeon.player.gold -= player.gold;
        AbstractDungeon.player.gold += Math.max(0, Math.min(otherPlayer.gold, P2PManager.data.settings.goldTradingMax));

        // This side's cards leave as the exact objects picked in the grid, each with a purge
        // effect drawn at the centre of the screen.
        for(AbstractCard cardToRemove : selectedCards){
            AbstractDungeon.topLevelEffects.add(new PurgeCardEffect(cardToRemove, Settings.WIDTH / 2, Settings.HEIGHT / 2));

            AbstractDungeon.player.masterDeck.removeCard(cardToRemove);
        }
        int cardsReceived = 0;
        for(NetworkCard c : otherPlayer.cards){
            if(c != null) {
                // The cap counts every non-null entry, including ones whose class can't be
                // rebuilt: with a cap of 2 and three cards sent, only the first two are tried.
                if(cardsReceived >= P2PManager.data.settings.cardTradingMax) break;
                cardsReceived++;
                // Each card is rebuilt from its class string, and a null result is skipped.
                AbstractCard card = SpireBuilder.StringToAbstractCard(c.cardClass);
                if(card == null) continue;
                // Upgrades are applied one at a time, and then timesUpgraded is set directly to
                // the sent value.
                for(int i = 0; i < c.timesUpgraded; i++){
                    card.upgrade();
                }
                card.timesUpgraded = c.timesUpgraded;

                if(card instanceof CustomMultiplayerCard) ((CustomMultiplayerCard)card).onTraded();

                // Calling update on the action directly adds the card now rather than queueing it.
                new AddCardToDeckAction(card).update();
            }
        }

        // The relics and potions given are the ones picked for this side.
        ArrayList<String> relicsToLose = new ArrayList<>();
        // This side's relics are lost by id, taken from the list picked for this side.
        for(AbstractRelic relic : playerRelics){
            relicsToLose.add(relic.relicId);
        }
        for(String s : relicsToLose) {
            AbstractDungeon.player.loseRelic(s);
        }
        for(NetworkRelic r : otherPlayer.relics){
            // Null entries and relics that can't be rebuilt are skipped; the others are obtained
            // at once.
            AbstractRelic relic = r == null ? null : r.ToStandard();
            if(relic != null){
                relic.instantObtain();
            }
        }

        ArrayList<Integer> potionsToLose = new ArrayList<>();
        for(AbstractPotion potion : playerPotions){
            // Each picked potion is found by identity in the belt, and one that is no longer there
            // is skipped. Each found slot is replaced by an empty PotionSlot at the same index, so
            // the belt keeps its size.
            int i = AbstractDungeon.player.potions.indexOf(potion);
            if(i >= 0) potionsToLose.add(i);
        }
        for(Integer i : potionsToLose) {
            AbstractDungeon.player.potions.set(i, new PotionSlot(i));
        }
        for(NetworkPotion potion : otherPlayer.potions){
            if(potion != null){
                // A received potion is obtained only if an empty slot exists at that moment. With
                // one free slot and two potions sent, the second one is dropped.
                for(int i = 0; i < AbstractDungeon.player.potions.size(); i++){
                    if(AbstractDungeon.player.potions.get(i) instanceof PotionSlot){
                        AbstractDungeon.player.obtainPotion(potion.ToStandard());
                        break;
                    }
                }
            }
        }

        // Marks the campfire trade as used. Saving comes after the close, so the save holds the
        // post-trade state.
        TradeOption.alreadyTraded = true;
        P2PManager.GetSelf().UpdateDungeonStats(true);
        CloseTrade();

        SaveHelper.saveIfAppropriate(SaveFile.SaveType.ENTER_ROOM);
    }

    /**
     * Leaves the trade (or the wait for it) and goes back to the campfire.
     */
    public static void CloseTrade(){
        // Cleared first so IsTradingWith rejects any messages that arrive after the screen closes.
        tradingScreen = null;
        ScreenManager.Close();

        // The campfire reopens only when the current room is a rest room; elsewhere the screen
        // just closes.
        if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom) {
            ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
        }
    }

    static boolean IsTradingWith(Integer playerID){
        // Filters network messages: true only while a trade screen is registered and the sender is
        // the chosen partner.
        return tradingScreen != null && tradingPlayer != null && tradingPlayer.id.equals(playerID);
    }

    /**
     * The partner changed their side: it is checked against this player's relics and potion room,
     * and this side is unlocked.
     */
    public static void OnSideChanged(TradingSide side, Integer senderID){
        if(!IsTradingWith(senderID)) return;
        // The whole side is replaced by the one received, including its locked flag.
        otherPlayer = side;
        otherPlayer.CheckSide();
        player.locked = false;
    }

    /**
     * Unlike OnSideChanged, this side's lock is left as it is. If this side is already locked, the
     * next update sees both locked and trades.
     */
    public static void OnSideLocked(TradingSide side, Integer senderID){
        if(!IsTradingWith(senderID)) return;
        otherPlayer = side;
        otherPlayer.CheckSide();
    }

    /**
     * Only the relic list is swapped in, and both sides unlock because the offer changed.
     */
    public static void OnRelicsChanged(ArrayList<NetworkRelic> relics, Integer senderID){
        if(!IsTradingWith(senderID)) return;
        otherPlayer.relics = relics;
        otherPlayer.locked = false;
        player.locked = false;
        otherPlayer.CheckSide();
    }

    public static void OnPotionsChanged(ArrayList<NetworkPotion> potions, Integer senderID){
        if(!IsTradingWith(senderID)) return;
        otherPlayer.potions = potions;
        otherPlayer.locked = false;
        player.locked = false;
        otherPlayer.CheckSide();
    }

    /**
     * The partner left the trade, refused it, or withdrew the request.
     */
    public static void OnTradeCancelled(Integer senderID){
        // The pending request is removed for any sender. The screen closes only if that sender is
        // the current partner and the trade or waiting screen is showing.
        PreTradingScreen.RemoveRequest(senderID);
        if(tradingPlayer != null && tradingPlayer.id.equals(senderID) && (ScreenManager.screen instanceof TradingScreen || ScreenManager.screen instanceof WaitingForTradeScreen)){
            CloseTrade();
        }
    }
}
