/*
 * Runs a single two-sided trade: the local side offers gold and up to ten deck cards, the
 * partner's offer is shown read-only, and the exchange happens once both sides are locked. Both
 * TradingSide objects are static and are rebuilt in init from clientID and otherPlayerIndexTemp,
 * so that index must be set before the screen opens. Every edit to the local offer (a gold arrow,
 * a card pick, unlocking) clears its lock and pushes the whole side through
 * Quick.SendUpdatedTradingSide, while locking goes out as a "lockTrade" message. update polls the
 * game's grid select screen for the chosen cards, and when it sees both locks DoTrade moves the
 * gold and cards and closes the screen.
 */
package lorbeDex.customScreens.misc;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.vfx.cardManip.PurgeCardEffect;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.customScreens.Screen;
import lorbeDex.screens.ScreenManager;
import lorbeDex.network.client.Quick;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.other.TradingSide;
import lorbeDex.ui.elements.Renderable;
import lorbeDex.ui.elements.mixed.TextButton;
import lorbeDex.ui.elements.useable.Clickable;
import lorbeDex.ui.elements.useable.Label;
import lorbeDex.util.SpireBuilder;
import lorbeDex.util.UIElements;

public class TradingScreen extends Screen {
    /**
     * Local offer. It is static, and every widget here reads it on each frame.
     */
    public static TradingSide player;
    /**
     * Partner's offer. This file only reads it: its gold, cards and locked flag drive the
     * right-hand widgets.
     */
    public static TradingSide otherPlayer;
    /**
     * True while the grid select screen is open for this trade. Meanwhile this screen's own update
     * and render are skipped.
     */
    public Boolean selectingCards = false;

    /**
     * Seat index of the trade partner, set by the caller before opening; read only in init.
     */
    public static Integer otherPlayerIndexTemp;
    /**
     * The actual AbstractCard instances picked from masterDeck, kept so DoTrade removes those
     * exact objects rather than copies.
     */
    public ArrayList<AbstractCard> selectedCards;

    public void init()
    {
        // Reset on every init so picks from an earlier trade do not carry over.
        selectingCards = false;
        selectedCards = new ArrayList<>();
        elementManager.Register(new Renderable(UIElements.mpLobbyBackground));
        elementManager.Register(new Renderable(ImageMaster.loadImage("lorbeDexResources/images/ui/mplobby/TradingScreenOutlines.png")));

        // Each side is built with its own index first and the partner's second.
        player = new TradingSide(LorbeDexMod.client.data.clientID, otherPlayerIndexTemp);
        otherPlayer = new TradingSide(otherPlayerIndexTemp, LorbeDexMod.client.data.clientID);

        elementManager.Register(new Renderable(UIElements.addCardIcon, 361,731,215, 295)
        {
            public void render(SpriteBatch sb)
            {
                // Placeholder shown only while the local offer holds no cards.
                this.render = !player.HasCards();
                super.render(sb);
            }
        });
        elementManager.Register(new Renderable(UIElements.addRelicIcon, 361,413,215, 174)
        {
            public void render(SpriteBatch sb)
            {
                this.render = !player.HasRelics();
                super.render(sb);
            }
        });

        elementManager.Register(new Clickable(UIElements.leftArrow, 49,240,90, 90)
        {
            public void onClick()
            {
                // Decrement, then clamp at 0. The arrow is also hidden once gold reaches 0.
                player.gold--;
                if (player.gold < 0)
                {
                    player.gold = 0;
                }
                // Any change to the offer drops the ready state, so a lock always refers to the
                // offer as it was last sent.
                player.locked = false;
                Quick.SendUpdatedTradingSide(player);
            }
            public void render(SpriteBatch sb)
            {
                this.render = player.gold > 0;
                super.render(sb);
            }
        });
        elementManager.Register(new Renderable(UIElements.largeButton, 166,238,375, 102));
        elementManager.Register(new Label("",320,268,45)
        {
           public void render(SpriteBatch sb)
           {
               this.text = player.gold.toString();
               super.render(sb);
           }
        });
        elementManager.Register(new Clickable(UIElements.rightArrow, 568,240,90, 90)
        {
            public void onClick()
            {
                player.gold++;
                // Clamped to the gold the player holds: with 75 gold, further clicks keep the
                // offer at 75.
                if (player.gold > AbstractDungeon.player.gold)
                {
                    player.gold = AbstractDungeon.player.gold;
                }
                player.locked = false;
                Quick.SendUpdatedTradingSide(player);
            }
            public void render(SpriteBatch sb)
            {
                this.render = player.gold < AbstractDungeon.player.gold;
                super.render(sb);
            }
        });
        elementManager.Register(new Renderable(UIElements.goldIcon, 719,251,85, 68));
        // Text fixed at init: the run's gold, which is the ceiling for the offer.
        elementManager.Register(new Label(String.valueOf(AbstractDungeon.player.gold), 822,266,45));

        elementManager.Register(new Clickable(UIElements.cancelButton, 75,30,150, 150)
        {
            public void onClick()
            {
                ScreenManager.Close();
            }
        });
        // Ready button and the confirm outline below share one rectangle and swap visibility on
        // player.locked.
        elementManager.Register(new TextButton(new Clickable(UIElements.largeButton, 318,30,550, 150)
        {
           public void onClick()
           {
               player.locked = true;
               // Ready is sent as a "lockTrade" message; unlocking through the outline resends the
               // whole side instead.
               Quick.SendMessage("lockTrade", player);
           }
            public void render(SpriteBatch sb)
            {
                this.render = !player.locked;
                super.render(sb);
            }
        },
        new Label("READY",492,82,45)
        {
           public void render(SpriteBatch sb)
           {
               this.text = "";
               if (!player.locked)
               {
                   this.text = "READY";
               }

               super.render(sb);
           }
        }));
        elementManager.Register(new Clickable(UIElements.largeButtonOutlineConfirm, 318,30,550, 150)
        {
            public void onClick()
            {
                // Clicking the confirm outline unlocks the offer and resends the full side.
                player.locked = false;
                Quick.SendUpdatedTradingSide(player);
            }
            public void render(SpriteBatch sb)
            {
                this.render = player.locked;
                super.render(sb);
            }
        });

        elementManager.Register(new Renderable(UIElements.goldIcon, 1315,247,85, 68));
        elementManager.Register(new Label("",1418,264,45)
        {
            public void render(SpriteBatch sb)
            {
                this.text = otherPlayer.gold.toString();
                super.render(sb);
            }
        });
        elementManager.Register(new Renderable(UIElements.largeButtonOutlineEmpty, 1179,30,550, 150)
        {
            public void render(SpriteBatch sb)
            {
                this.image = UIElements.largeButtonOutlineEmpty;
                // The partner's lock is only displayed here, by swapping the outline image.
                if (otherPlayer.locked)
                {
                    this.image = UIElements.largeButtonOutlineConfirm;
                }
                super.render(sb);
            }
        });



        elementManager.Register(new Clickable(UIElements.transparentBackground, 73,702,818, 335)
        {
            public void onClick()
            {
                // Up to 10 picks, matching the 10 card slots of TradingSide on each side.
                AbstractDungeon.gridSelectScreen.open(AbstractDungeon.player.masterDeck, 10, true, "Select up to 10 cards to trade with.");
                // Set after opening so update knows that the next grid result belongs to this
                // trade.
                selectingCards = true;
            }
        });
        elementManager.Register(new Clickable(UIElements.transparentBackground, 76,382,818, 269));
        // 10 thumbnails per side, one row; each is drawn only while its slot holds a card.
        for (int i=0; i<10; i++)
        {
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.cardIcon, GetCardX(false, finalI), GetCardY(finalI), 68, 95)
            {
                public void render(SpriteBatch sb)
                {
                    // Slot i is drawn only while cards[i] is non-null. update fills the slots from
                    // 0 upward.
                    this.render = player.cards[finalI] != null;
                    super.render(sb);
                }
            });
        }
        for (int i=0; i<10; i++)
        {
            int finalI = i;
            elementManager.Register(new Renderable(UIElements.cardIcon, GetCardX(true, finalI), GetCardY(finalI), 68, 95)
            {
                public void render(SpriteBatch sb)
                {
                    this.render = otherPlayer.cards[finalI] != null;
                    super.render(sb);
                }
            });
        }
    }
    public void update()
    {
        // Grid closed with picks: they are copied into slots 0..n-1 as class name plus upgrade
        // count. For example, 3 picks fill slots 0 to 2 and null out slots 3 to 9.
        if (!AbstractDungeon.isScreenUp && !AbstractDungeon.gridSelectScreen.selectedCards.isEmpty()) {
            selectedCards = new ArrayList<>();
            int i = 0;
            for (AbstractCard c : AbstractDungeon.gridSelectScreen.selectedCards)
            {
                c.stopGlowing();
            }
            for (AbstractCard c : AbstractDungeon.gridSelectScreen.selectedCards)
            {
                c.stopGlowing();
                player.cards[i] = new NetworkCard(c.getClass().getName(), c.timesUpgraded);
                selectedCards.add(c);
                i++;
            }
            for (int j=i; j<10; j++)
            {
                player.cards[j] = null;
            }
            // Cleared so the same picks are not processed and sent again on the next frame.
            AbstractDungeon.gridSelectScreen.selectedCards.clear();
            selectingCards = false;
            player.locked = false;

            Quick.SendUpdatedTradingSide(player);
        } else if (!AbstractDungeon.isScreenUp && selectingCards)
        {
            // Grid closed with nothing picked: the offer loses all its cards and its lock.
            selectingCards = false;
            selectedCards = new ArrayList<>();
            for (int j=0; j<10; j++)
            {
                player.cards[j] = null;
            }
            player.locked = false;

            Quick.SendUpdatedTradingSide(player);
        }
        // While the grid is open, this screen's widgets take no clicks.
        if (!selectingCards) {
            super.update();
        }

        // Checked on every frame after input handling. Both flags must be true at the same moment.
        if (player.locked && otherPlayer.locked)
        {
            DoTrade();
        }
    }
    public void render(SpriteBatch sb)
    {
        if (!selectingCards) {
            super.render(sb);
        }
    }

    public Integer GetCardX(boolean otherPlayer, int indx)
    {
        // indx % 10 gives a column from 0 to 9, spaced 80 apart starting at x 98. The partner's
        // row is shifted 962 to the right, so index 3 on that side lands at 98 + 240 + 962 = 1300.
        int x = indx % 10;
        x = 98+(x*80);
        if (otherPlayer) {
            x+= 962;
        }
        return x;
    }
    public Integer GetCardY(int indx) {
        // indx / 10 is 0 for all ten slots used, so every thumbnail sits at y 932.
        int y = indx / 10;
        y = 932 - (y * 106);
        return y;
    }

    public void DoTrade()
    {
        // Nothing offered either way: the screen closes without touching gold or deck.
        if (player.IsEmpty() && otherPlayer.IsEmpty())
        {
            ScreenManager.Close();
            return;
        }
        // Net gold: holding 100, offering 30 and receiving 50 leaves 120.
        AbstractDungeon.player.gold -= player.gold;
        AbstractDungeon.player.gold += otherPlayer.gold;

        for (AbstractCard cardToRemove : selectedCards)
        {
            // Each removed card plays the purge effect at the centre of the screen.
            AbstractDungeon.topLevelEffects.add(new PurgeCardEffect(cardToRemove, Settings.WIDTH / 2, Settings.HEIGHT / 2));
            AbstractDungeon.player.masterDeck.removeCard(cardToRemove);
        }
        for (NetworkCard c : otherPlayer.cards)
        {
            if (c != null) {
                // Cards whose class name does not rebuild into a card are skipped. The rest get
                // upgrade() once per recorded upgrade, and then timesUpgraded is set to the sent
                // count.
                AbstractCard card = SpireBuilder.StringToAbstractCard(c.cardClass);
                if (card != null) {
                    for (int i = 0; i < c.timesUpgraded; i++) {
                        card.upgrade();
                    }
                    card.timesUpgraded = c.timesUpgraded;
                    AbstractDungeon.player.masterDeck.addToTop(card);
                }
            }
        }


        ScreenManager.Close();
    }

    /**
     * Closing a trade (cancelled or done) at a rest site gives the campfire options back.
     */
    @Override
    public void onCloseActions()
    {
        if (AbstractDungeon.getCurrRoom() instanceof RestRoom)
            ((RestRoom)AbstractDungeon.getCurrRoom()).campfireUI.reopen();
    }
}
