package lorbeDex.screens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.unique.AddCardToDeckAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.helpers.SaveHelper;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;
import com.megacrit.cardcrawl.vfx.cardManip.PurgeCardEffect;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.cards.AbstractMultiplayerCard;
import lorbeDex.network.client.Quick;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.other.TradingSide;
import lorbeDex.patches.network.NetworkPotion;
import lorbeDex.screens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.TextButton;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireBuilder;
import lorbeDex.util.SpireVariables;
import lorbeDex.util.UIElements;

public class TradingScreen extends Screen {
    public static TradingSide player;
    public static TradingSide otherPlayer;
    public Boolean selectingCards = false;
    public static Boolean relicRed, potionsRed;
    public static Integer otherPlayerIndexTemp;

    public ArrayList<AbstractCard> selectedCards;

    static boolean relicTrading, cardTrading, potionTrading, goldTrading;

    public static void SetTradingBools(boolean cardTrading, boolean relicTrading, boolean potionTrading, boolean goldTrading)
    {
        TradingScreen.cardTrading = cardTrading;
        TradingScreen.relicTrading = relicTrading;
        TradingScreen.potionTrading = potionTrading;
        TradingScreen.goldTrading = goldTrading;
    }

    public static void SetTradingBools(boolean trading)
    {
        SetTradingBools(trading,trading,trading,trading);
    }

    @Override
    public void init() {
        selectingCards = false;
        relicRed = false;
        potionsRed = false;
        selectedCards = new ArrayList<>();

        //General UI
        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/TradingScreenMidLine.png")));
        if(cardTrading || relicTrading || potionTrading) elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/TradingScreenOutlines.png")));

        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/TradingScreenRelicRed.png")){
            @Override
            public void render(SpriteBatch sb) {
                render = relicRed;
                super.render(sb);
            }
        });
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/TradingScreenPotionRed.png")){
            @Override
            public void render(SpriteBatch sb) {
                render = potionsRed;
                super.render(sb);
            }
        });

        //Set up player data
        player = new TradingSide(LorbeDexMod.client.data.clientID, otherPlayerIndexTemp);
        otherPlayer = new TradingSide(otherPlayerIndexTemp, LorbeDexMod.client.data.clientID);

        if(cardTrading) elementManager.Register(new Renderable(UIElements.addCardIcon, 93, 930, 69, 96){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasCards();
                super.render(sb);
            }
        });
        if(relicTrading) elementManager.Register(new Renderable(UIElements.addRelicIcon, 93, 787, 69, 70){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasRelics();
                super.render(sb);
            }
        });
        if(potionTrading) elementManager.Register(new Renderable(UIElements.addPotionIcon, 93, 633, 69, 66){
            @Override
            public void render(SpriteBatch sb) {
                render = !player.HasPotions();
                super.render(sb);
            }
        });

        //Gold trading UI
        if(goldTrading){
            elementManager.Register(new Clickable(UIElements.doubleLeftArrow,30,431,123,90){
                @Override
                public void onClick() {
                    player.gold -= 10;
                    if(player.gold < 0) player.gold = 0;
                    player.locked = false;
                    otherPlayer.locked = false;

                    Quick.SendUpdatedTradingSide(player);
                }
            });
            elementManager.Register(new Clickable(UIElements.leftArrow,179,431,90,90){
                @Override
                public void onClick() {
                    player.gold--;
                    if(player.gold < 0) player.gold = 0;
                    player.locked = false;
                    otherPlayer.locked = false;

                    Quick.SendUpdatedTradingSide(player);
                }
            });
            elementManager.Register(new Renderable(UIElements.largeButton, 292, 423, 375, 102));
            elementManager.Register(new Label("", 448,456,45){
                @Override
                public void render(SpriteBatch sb) {
                    text = player.gold.toString();
                    super.render(sb);
                }
            });
            elementManager.Register(new Clickable(UIElements.rightArrow,687,431,90,90){
                @Override
                public void onClick() {
                    if(player.gold < LorbeDexMod.client.data.settings.goldTradingMax){
                        player.gold++;
                        if(player.gold > AbstractDungeon.player.gold) player.gold = AbstractDungeon.player.gold;
                        player.locked = false;
                        otherPlayer.locked = false;

                        Quick.SendUpdatedTradingSide(player);
                    }
                }
            });
            elementManager.Register(new Clickable(UIElements.doubleRightArrow,807,431,123,90){
                @Override
                public void onClick() {
                    if(player.gold +9 < LorbeDexMod.client.data.settings.goldTradingMax){
                        player.gold += 10;
                        if(player.gold > AbstractDungeon.player.gold) player.gold = AbstractDungeon.player.gold;
                        player.locked = false;
                        otherPlayer.locked = false;

                        Quick.SendUpdatedTradingSide(player);
                    }
                }
            });
            elementManager.Register(new Renderable(UIElements.goldIcon,329,329,85,68));
            elementManager.Register(new Label(""+AbstractDungeon.player.gold,442,350,45));

            elementManager.Register(new Renderable(UIElements.goldIcon,1315,247,85,68));
            elementManager.Register(new Label("", 1418, 264,45){
                @Override
                public void render(SpriteBatch sb) {
                    text = otherPlayer.gold.toString();
                    super.render(sb);
                }
            });

            //All gold
            elementManager.Register(new TextButton(new Clickable(UIElements.largeButton, 685, 340, 247, 67){
                @Override
                public void onClick() {
                    super.onClick();

                    if(AbstractDungeon.player.gold > LorbeDexMod.client.data.settings.goldTradingMax){
                        player.gold = LorbeDexMod.client.data.settings.goldTradingMax;
                    }
                    else{
                        player.gold = AbstractDungeon.player.gold;
                    }
                }
            }, new Label("ALL", 750, 356, 37)));
        }

        //Back button
        elementManager.Register(new Clickable(UIElements.cancelButton,75,30,150,150){
            @Override
            public void onClick() {
                ScreenManager.tradingScreenOpen = false;

                Quick.SendMessage("tradeCancelled", otherPlayerIndexTemp);
                ScreenManager.ShowGameUI();

                if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom) {
                    ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
                }
            }
        });
        //Ready button
        elementManager.Register(new TextButton(new Clickable(UIElements.largeButton, 318, 30, 550, 150) {
            @Override
            public void onClick() {
                if(!relicRed && !potionsRed){
                    player.locked = true;
                    Quick.SendMessage("lockTrade", player);
                }
            }

            @Override
            public void render(SpriteBatch sb) {
                render = !player.locked;
                super.render(sb);
            }
        }, new Label("READY", 492, 82, 45){
            @Override
            public void render(SpriteBatch sb) {
                if(player.locked) text = "";
                else text = "READY";

                super.render(sb);
            }
        }));
        //Trade accepted button
        elementManager.Register(new Clickable(UIElements.largeButtonOutlineConfirm, 318, 30, 550, 150){
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                Quick.SendUpdatedTradingSide(player);
            }

            @Override
            public void render(SpriteBatch sb) {
                render = player.locked;
                super.render(sb);
            }
        });
        //Other player confirmed trade
        elementManager.Register(new Renderable(UIElements.largeButtonOutlineEmpty, 1179, 30, 550, 150){
            @Override
            public void render(SpriteBatch sb) {
                if(otherPlayer.locked) img = UIElements.largeButtonOutlineConfirm;
                else img = UIElements.largeButtonOutlineEmpty;

                super.render(sb);
            }
        });

        //Card selection open
        if(cardTrading) elementManager.Register(new Clickable(UIElements.transparentBackground, 68, 910, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                Quick.SendUpdatedTradingSide(player);

                AbstractDungeon.gridSelectScreen.open(AbstractDungeon.player.masterDeck, LorbeDexMod.client.data.settings.cardTradingMax, true, "Select up to " + LorbeDexMod.client.data.settings.cardTradingMax + " cards to trade with.");
                selectingCards = true;
            }
        });
        //Relic selection open
        if(relicTrading) elementManager.Register(new Clickable(UIElements.transparentBackground, 68, 758, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                Quick.SendUpdatedTradingSide(player);

                ScreenManager.tradingScreenOpen = false;
                ScreenManager.relicSelectScreen.init();
                ScreenManager.relicChoosingScreenOpen = true;
            }
        });
        //Potion selection open
        if(potionTrading) elementManager.Register(new Clickable(UIElements.transparentBackground, 68, 600, 828, 132) {
            @Override
            public void onClick() {
                player.locked = false;
                otherPlayer.locked = false;

                Quick.SendUpdatedTradingSide(player);

                ScreenManager.tradingScreenOpen = false;
                ScreenManager.potionSelectScreen.init();
                ScreenManager.potionSelectScreenOpen = true;
            }
        });

        //Player card data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.cardIcon, GetX(false, i), 932, 68, 95){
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
            elementManager.Register(new Renderable(UIElements.cardIcon,GetX(true, i),932,68,95){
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
            elementManager.Register(new Renderable(UIElements.relicIcon, GetX(false, i), 785, 69, 72){
                @Override
                public void render(SpriteBatch sb) {
                    render = player.relics[finalI] != null;
                    super.render(sb);
                }
            });
        }
        //Other player relic data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.relicIcon,GetX(true, i),785,69,72){
                @Override
                public void render(SpriteBatch sb) {
                    render = otherPlayer.relics[finalI] != null;
                    super.render(sb);
                }
            });
        }

        //Player potion data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.potionIcon, GetX(false, i), 633, 69, 72){
                @Override
                public void render(SpriteBatch sb) {
                    render = player.potions[finalI] != null;
                    super.render(sb);
                }
            });
        }
        //Other player potion data
        for(int i = 0; i < 10; i++){
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.potionIcon,GetX(true, i),633,69,72){
                @Override
                public void render(SpriteBatch sb) {
                    render = otherPlayer.potions[finalI] != null;
                    super.render(sb);
                }
            });
        }
    }

    @Override
    public void update() {
        if(!AbstractDungeon.isScreenUp && !AbstractDungeon.gridSelectScreen.selectedCards.isEmpty()){
            selectedCards = new ArrayList<>();

            for(AbstractCard c : AbstractDungeon.gridSelectScreen.selectedCards) c.stopGlowing();
            int i = 0;
            for(AbstractCard temp : AbstractDungeon.gridSelectScreen.selectedCards){
                temp.stopGlowing();
                player.cards[i] = new NetworkCard(temp);
                selectedCards.add(temp);
                i++;
            }
            for(; i < 10; i++) player.cards[i] = null;

            AbstractDungeon.gridSelectScreen.selectedCards.clear();
            selectingCards = false;
            player.locked = false;
            otherPlayer.locked = false;

            Quick.SendUpdatedTradingSide(player);
        }
        else if(!AbstractDungeon.isScreenUp && selectingCards){
            selectingCards = false;
            selectedCards = new ArrayList<>();
            for(int i = 0; i < 10; i ++) player.cards[i] = null;
        }

        if(!selectingCards) super.update();

        if(player.locked && otherPlayer.locked){
            DoTrade();
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        if(!selectingCards) super.render(sb);
    }

    public Integer GetX(boolean otherPlayer, int index){
        int x = index % 10;
        x = 98 + x * 80;
        if(otherPlayer) x += 962;

        return x;
    }

    public void DoTrade(){
        if(player.IsEmpty() && otherPlayer.IsEmpty()){
            ScreenManager.tradingScreenOpen = false;
            ScreenManager.ShowGameUI();
            if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom) {
                ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
            }

            return;
        }

        AbstractDungeon.player.gold -= player.gold;
        AbstractDungeon.player.gold += Math.max(0, Math.min(otherPlayer.gold, LorbeDexMod.client.data.settings.goldTradingMax));

        for(AbstractCard cardToRemove : selectedCards){
            AbstractDungeon.topLevelEffects.add(new PurgeCardEffect(cardToRemove, Settings.WIDTH / 2, Settings.HEIGHT / 2));

            AbstractDungeon.player.masterDeck.removeCard(cardToRemove);
        }
        int cardsReceived = 0;
        for(NetworkCard c : otherPlayer.cards){
            if(c != null) {
                if(cardsReceived >= LorbeDexMod.client.data.settings.cardTradingMax) break;
                cardsReceived++;
                AbstractCard card = SpireBuilder.StringToAbstractCard(c.cardClass);
                if(card == null) continue;
                for(int i = 0; i < c.timesUpgraded; i++){
                    card.upgrade();
                }
                card.timesUpgraded = c.timesUpgraded;

                if(card instanceof AbstractMultiplayerCard) ((AbstractMultiplayerCard)card).onTraded();

                new AddCardToDeckAction(card).update();
            }
        }

        ArrayList<String> relicsToLose = new ArrayList<>();
        for(NetworkRelic r : player.relics){
            if(r != null){
                for(AbstractRelic relic : AbstractDungeon.player.relics){
                    if(r.id.equals(relic.getClass().getName())) relicsToLose.add(relic.relicId);
                }
            }
        }
        for(String s : relicsToLose) {
            AbstractDungeon.player.loseRelic(s);
        }
        for(NetworkRelic r : otherPlayer.relics){
            if(r != null){
                r.Obtain();
            }
        }

        ArrayList<Integer> potionsToLose = new ArrayList<>();
        for(NetworkPotion r : player.potions){
            if(r != null){
                for(int i=0; i<AbstractDungeon.player.potions.size(); i++){
                    if(r.id.equals(AbstractDungeon.player.potions.get(i).getClass().getName())) potionsToLose.add(i);
                }
            }
        }
        for(Integer i : potionsToLose) {
            AbstractDungeon.player.potions.set(i, new PotionSlot(i));
        }
        for(NetworkPotion r : otherPlayer.potions){
            if(r != null){
                for(int i = 0; i < AbstractDungeon.player.potions.size(); i++){
                    if(AbstractDungeon.player.potions.get(i) instanceof PotionSlot){
                        AbstractDungeon.player.obtainPotion(r.ToStandard());
                        break;
                    }
                }
            }
        }

        SpireVariables.alreadyTraded = true;
        ScreenManager.tradingScreenOpen = false;
        ScreenManager.ShowGameUI();
        if(AbstractDungeon.getCurrRoom() != null && AbstractDungeon.getCurrRoom() instanceof RestRoom) {
            ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
        }

        SaveHelper.saveIfAppropriate(SaveFile.SaveType.ENTER_ROOM);
    }
}
