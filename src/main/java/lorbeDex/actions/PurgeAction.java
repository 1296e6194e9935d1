/*
 * Removes cards from the player's hand without placing them in any pile. Each removed card is
 * recorded as a NetworkCard in purgedCards and gets a purge effect. On the first update one path
 * is chosen: stop if monsters are basically dead or the hand is empty; take the whole hand if it
 * holds no more than amount and neither canBeZero nor anyNumber is set; open the hand selection
 * screen if not random; otherwise take amount random cards. The purged flag tells callers that
 * purgedCards is complete.
 */
package lorbeDex.actions;

import com.megacrit.cardcrawl.actions.AbstractGameAction;
import com.megacrit.cardcrawl.actions.animations.VFXAction;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.localization.UIStrings;
import com.megacrit.cardcrawl.vfx.cardManip.PurgeCardEffect;

import java.util.ArrayList;

import lorbeDex.network.objets.items.NetworkCard;

public class PurgeAction extends AbstractGameAction {
    public PurgeAction(AbstractCreature target, AbstractCreature source, int amount, boolean isRandom, boolean canBeZero, boolean anyNumber) {
        this.player = (AbstractPlayer)target;
        this.isRandom = isRandom;
        setValues(target, source, amount);
        this.actionType = ActionType.DISCARD;
        this.canBeZero = canBeZero;
        this.duration = DURATION;
        purgedCards = new ArrayList<NetworkCard>();
        this.anyNumber = anyNumber;
        this.purged = false;
    }

    @Override
    public void update() {
        // duration equals DURATION only before the first tickDuration, so this block runs once;
        // later updates go straight to the selection check.
        if (this.duration == DURATION) {

            if (AbstractDungeon.getMonsters().areMonstersBasicallyDead()) {
                this.purged = true;

                this.isDone = true;
                return;
            }
            if (this.player.hand.size() == 0) {
                this.purged = true;

                this.isDone = true;
                return;
            }
            // Example: amount 3 with a 2-card hand takes both cards and lowers amount to 2,
            // without asking the player.
            if (this.player.hand.size() <= this.amount && !this.canBeZero && !this.anyNumber) {
                this.amount = this.player.hand.size();
                // The count is captured before the loop because removeCard shrinks the hand on
                // each pass.
                int i = this.player.hand.size();
                for (int j = 0; j < i; j++) {
                    AbstractCard c = this.player.hand.getTopCard();
                    this.player.hand.removeCard(c);
                    purgedCards.add(NetworkCard.Generate(c));
                    addToTop(new VFXAction(new PurgeCardEffect(c)));
                } 
                AbstractDungeon.player.hand.applyPowers();
                tickDuration();
                this.purged = true;
                return;
            } 
            if (!this.isRandom) {
                // A negative amount means no fixed count: the screen allows up to 99 cards, with
                // anyNumber forced true.
                if (this.amount < 0) {
                    AbstractDungeon.handCardSelectScreen.open("Select cards to transfer.", 99, true, this.canBeZero);
                } else {
                    AbstractDungeon.handCardSelectScreen.open("Select cards to transfer.", this.amount, this.anyNumber, this.canBeZero);
                } 
                AbstractDungeon.player.hand.applyPowers();

                // Ticking moves duration off DURATION, so later updates skip this block and wait
                // at the retrieval check for the player's choice.
                tickDuration();
                return;
            } 
            for (int i = 0; i < this.amount; i++) {
                // Each pick draws from the card RNG over the current hand, so a card already
                // removed in this loop cannot be picked again.
                AbstractCard c = this.player.hand.getRandomCard(AbstractDungeon.cardRandomRng);
                this.player.hand.removeCard(c);
                purgedCards.add(NetworkCard.Generate(c));
                addToTop(new VFXAction(new PurgeCardEffect(c)));
            } 
            // With no return here, execution falls through to the selection check and tickDuration
            // in this same update.
            this.purged = true;
            
        } 

        // Selected cards are consumed once: setting wereCardsRetrieved stops later updates from
        // processing the same selection again.
        if (!AbstractDungeon.handCardSelectScreen.wereCardsRetrieved) {
            for (AbstractCard c : AbstractDungeon.handCardSelectScreen.selectedCards.group) {
                this.player.hand.removeCard(c);
                purgedCards.add(NetworkCard.Generate(c));
                addToTop(new VFXAction(new PurgeCardEffect(c)));
            } 
            AbstractDungeon.handCardSelectScreen.wereCardsRetrieved = true;

            this.purged = true;
        } 
        tickDuration();

    }

    /**
     * Loaded during class initialization, so the language pack must be ready before PurgeAction is
     * first used.
     */
    private static final UIStrings uiStrings = CardCrawlGame.languagePack.getUIString("DiscardAction");

    public static final String[] TEXT = uiStrings.TEXT;

    private AbstractPlayer player;

    private boolean isRandom;

    private boolean canBeZero;

    private boolean anyNumber;

    /**
     * Filled in removal order; FeedbackTransferAction reads it once purged is true.
     */
    public ArrayList<NetworkCard> purgedCards;
    public boolean purged;

    private static final float DURATION = Settings.ACTION_DUR_XFAST;
}
