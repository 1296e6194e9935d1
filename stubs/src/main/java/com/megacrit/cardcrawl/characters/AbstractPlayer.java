// Stand-in for the game's class com.megacrit.cardcrawl.characters.AbstractPlayer (plain: the run's card piles, relics,
// potions, blights, orbs, energy, stance, and the card/potion/relic methods the mod's patches hook, each doing the plain thing).
package com.megacrit.cardcrawl.characters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.cards.CardGroup;
import com.megacrit.cardcrawl.cards.CardQueueItem;
import com.megacrit.cardcrawl.cards.DamageInfo;
import com.megacrit.cardcrawl.core.AbstractCreature;
import com.megacrit.cardcrawl.core.EnergyManager;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.helpers.Hitbox;
import com.megacrit.cardcrawl.helpers.ImageMaster;
import com.megacrit.cardcrawl.monsters.AbstractMonster;
import com.megacrit.cardcrawl.orbs.AbstractOrb;
import com.megacrit.cardcrawl.orbs.EmptyOrbSlot;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.screens.DeathScreen;
import com.megacrit.cardcrawl.stances.AbstractStance;
import com.megacrit.cardcrawl.stances.NeutralStance;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

import java.util.ArrayList;
import java.util.Collections;

public abstract class AbstractPlayer extends AbstractCreature {
    public enum PlayerClass {
        IRONCLAD, THE_SILENT, DEFECT, WATCHER
    }

    public PlayerClass chosenClass;
    public CardGroup masterDeck = new CardGroup(CardGroup.CardGroupType.MASTER_DECK);
    public CardGroup drawPile = new CardGroup(CardGroup.CardGroupType.DRAW_PILE);
    public CardGroup hand = new CardGroup(CardGroup.CardGroupType.HAND);
    public CardGroup discardPile = new CardGroup(CardGroup.CardGroupType.DISCARD_PILE);
    public CardGroup exhaustPile = new CardGroup(CardGroup.CardGroupType.EXHAUST_PILE);
    public ArrayList<AbstractRelic> relics = new ArrayList<>();
    public ArrayList<AbstractBlight> blights = new ArrayList<>();
    public int potionSlots = 3;
    public ArrayList<AbstractPotion> potions = new ArrayList<>();
    public ArrayList<AbstractOrb> orbs = new ArrayList<>();
    public int maxOrbs = 0;
    public int masterMaxOrbs = 0;
    public EnergyManager energy;
    public AbstractStance stance = new NeutralStance();
    public int gameHandSize = 5;
    public int masterHandSize = 5;

    public Texture img;
    public Texture shoulderImg;
    public Texture shoulder2Img;
    public Texture corpseImg;

    public boolean endTurnQueued = false;
    public boolean isDraggingCard = false;
    public AbstractCard hoveredCard;
    public AbstractCard cardInUse;
    public AbstractMonster hoveredMonster;

    public AbstractPlayer(String name, PlayerClass setClass) {
        this.name = name;
        this.id = setClass == null ? name : setClass.name();
        this.chosenClass = setClass;
        this.isPlayer = true;
        for (int i = 0; i < potionSlots; i++) potions.add(new PotionSlot(i));
    }

    /** Sets HP, gold, energy, images and hitbox for a new character. */
    protected void initializeClass(String imgUrl, String shoulder2ImgUrl, String shoulderImgUrl, String corpseImgUrl,
                                   int maxHp, int gold, int energyPerTurn, float hb_x, float hb_y, float hb_w, float hb_h) {
        if (imgUrl != null) this.img = ImageMaster.loadImage(imgUrl);
        this.shoulder2Img = ImageMaster.loadImage(shoulder2ImgUrl);
        this.shoulderImg = ImageMaster.loadImage(shoulderImgUrl);
        this.corpseImg = ImageMaster.loadImage(corpseImgUrl);
        this.maxHealth = maxHp;
        this.currentHealth = maxHp;
        this.gold = gold;
        this.energy = new EnergyManager(energyPerTurn);
        this.hb_x = hb_x * Settings.scale;
        this.hb_y = hb_y * Settings.scale;
        this.hb_w = hb_w * Settings.scale;
        this.hb_h = hb_h * Settings.scale;
        this.hb = new Hitbox(this.hb_w, this.hb_h);
        this.healthHb = new Hitbox(this.hb_w, this.hb_h);
        movePosition(Settings.WIDTH * 0.25F, Settings.HEIGHT * 0.35F);
    }

    /** Loads the Spine skeleton when both files exist (missing art leaves the character without one) and starts the idle loop. */
    protected void loadAnimationIfPresent(String atlasUrl, String skeletonUrl, float scale, String idleName) {
        if (com.badlogic.gdx.Gdx.files == null || com.badlogic.gdx.Gdx.gl == null) return;
        if (!com.badlogic.gdx.Gdx.files.internal(atlasUrl).exists() || !com.badlogic.gdx.Gdx.files.internal(skeletonUrl).exists()) return;
        loadAnimation(atlasUrl, skeletonUrl, scale);
        if (skeleton.getData().findAnimation(idleName) != null) state.setAnimation(0, idleName, true);
    }

    public void movePosition(float x, float y) {
        this.drawX = x;
        this.drawY = y;
        this.dialogX = x;
        this.dialogY = y + 170.0F * Settings.scale;
        if (hb != null) hb.move(x + hb_x, y + hb_y + hb_h / 2.0F);
        if (healthHb != null) healthHb.move(x + hb_x, y + hb_y + hb_h / 2.0F);
    }

    // ---- relics, blights, potions ----

    public boolean hasRelic(String targetID) {
        return getRelic(targetID) != null;
    }

    public AbstractRelic getRelic(String key) {
        for (AbstractRelic r : relics) {
            if (r.relicId.equals(key)) return r;
        }
        return null;
    }

    /** Removes the first relic with this id, calls its unequip hook and says whether one was removed. */
    public boolean loseRelic(String targetID) {
        AbstractRelic toRemove = getRelic(targetID);
        if (toRemove == null) return false;
        relics.remove(toRemove);
        toRemove.onUnequip();
        return true;
    }

    /** Removes the given number of relics picked at random. */
    public void loseRandomRelics(int amount) {
        if (amount >= relics.size()) {
            for (AbstractRelic r : new ArrayList<>(relics)) loseRelic(r.relicId);
            return;
        }
        for (int i = 0; i < amount; i++) {
            int index = AbstractDungeon.relicRng == null ? (int) (Math.random() * relics.size())
                    : AbstractDungeon.relicRng.random(relics.size() - 1);
            loseRelic(relics.get(index).relicId);
        }
    }

    public boolean hasBlight(String targetID) {
        return getBlight(targetID) != null;
    }

    public AbstractBlight getBlight(String key) {
        for (AbstractBlight b : blights) {
            if (b.blightID.equals(key)) return b;
        }
        return null;
    }

    public boolean hasPotion(String id) {
        for (AbstractPotion p : potions) {
            if (p.ID != null && p.ID.equals(id)) return true;
        }
        return false;
    }

    public boolean hasAnyPotions() {
        for (AbstractPotion p : potions) {
            if (!(p instanceof PotionSlot)) return true;
        }
        return false;
    }

    /** Puts the potion into the first empty slot; false when every slot is full. */
    public boolean obtainPotion(AbstractPotion potionToObtain) {
        for (int i = 0; i < potions.size(); i++) {
            if (potions.get(i) instanceof PotionSlot) {
                potions.set(i, potionToObtain);
                return true;
            }
        }
        return false;
    }

    /** Puts the potion into the given slot, replacing what is there. */
    public void obtainPotion(int slot, AbstractPotion potionToObtain) {
        if (slot < 0 || slot >= potions.size()) return;
        potions.set(slot, potionToObtain);
    }

    /** Empties the slot that holds this potion. */
    public void removePotion(AbstractPotion potionOption) {
        int slot = potions.indexOf(potionOption);
        if (slot >= 0) potions.set(slot, new PotionSlot(slot));
    }

    // ---- cards ----

    /** Plays the card: its effect, the energy it costs, then it leaves the hand for the exhaust or discard pile. */
    public void useCard(AbstractCard c, AbstractMonster monster, int energyOnUse) {
        cardInUse = c;
        c.use(this, monster);
        if (!c.freeToPlayOnce && c.costForTurn > 0) {
            energy.use(c.costForTurn);
        }
        hand.removeCard(c);
        if (c.exhaust) exhaustPile.addToTop(c);
        else discardPile.addToTop(c);
        cardInUse = null;
    }

    /** Queues the held card against the hovered monster (or no target), if it can be used. */
    public void playCard() {
        if (hoveredCard == null) return;
        AbstractCard c = hoveredCard;
        AbstractMonster target = hoveredMonster;
        if (c.canUse(this, target)) {
            AbstractDungeon.actionManager.cardQueue.add(new CardQueueItem(c, target, EnergyPanel.totalCount));
        }
        releaseCard();
    }

    /** The cards a new run starts with; each character lists its own. */
    public ArrayList<AbstractCard> getStartingDeck() {
        return new ArrayList<>();
    }

    /** A new run: the master deck is the character's starting cards. */
    public void initializeStarterDeck() {
        masterDeck.clear();
        for (AbstractCard c : getStartingDeck()) masterDeck.addToTop(c);
    }

    /** Start-of-turn relic effects. */
    public void applyStartOfTurnRelics() {
        for (AbstractRelic r : relics) r.atTurnStart();
    }

    /** Lets go of the held card. */
    public void releaseCard() {
        isDraggingCard = false;
        hoveredCard = null;
        hoveredMonster = null;
    }

    /** Called after cards were discarded by hand: hand sizes and card costs are refreshed. */
    public void updateCardsOnDiscard() {
        hand.applyPowers();
    }

    /** Moves the top cards of the draw pile into the hand, shuffling the discard pile in when the draw pile runs out. */
    public void draw(int numCards) {
        for (int i = 0; i < numCards; i++) {
            if (drawPile.group.isEmpty()) {
                if (discardPile.group.isEmpty()) return;
                ArrayList<AbstractCard> cards = new ArrayList<>(discardPile.group);
                discardPile.clear();
                java.util.Random r = new java.util.Random(AbstractDungeon.shuffleRng == null ? 0L : AbstractDungeon.shuffleRng.randomLong());
                Collections.shuffle(cards, r);
                for (AbstractCard c : cards) drawPile.addToTop(c);
            }
            AbstractCard c = drawPile.getTopCard();
            drawPile.removeTopCard();
            hand.addToHand(c);
        }
    }

    public void draw() {
        draw(1);
    }

    /** Fills the draw pile with a copy of every deck card in random order, ready for a fight. */
    public void preBattlePrep() {
        drawPile.clear();
        hand.clear();
        discardPile.clear();
        exhaustPile.clear();
        ArrayList<AbstractCard> cards = new ArrayList<>();
        for (AbstractCard c : masterDeck.group) cards.add(c.makeCopy());
        java.util.Random r = new java.util.Random(AbstractDungeon.shuffleRng == null ? 0L : AbstractDungeon.shuffleRng.randomLong());
        Collections.shuffle(cards, r);
        for (AbstractCard c : cards) drawPile.addToTop(c);
        currentBlock = 0;
        endTurnQueued = false;
        powers.clear();
        stance = new NeutralStance();
        maxOrbs = masterMaxOrbs;
        orbs.clear();
        for (int i = 0; i < maxOrbs; i++) orbs.add(new EmptyOrbSlot());
        placeOrbs();
    }

    // ---- orbs ----

    /** Puts the orb into the first empty slot; with every slot full the first orb is evoked to make room. */
    public void channelOrb(AbstractOrb orb) {
        if (maxOrbs <= 0) return;
        if (!(orbs.get(orbs.size() - 1) instanceof EmptyOrbSlot)) evokeOrb();
        for (int i = 0; i < orbs.size(); i++) {
            if (orbs.get(i) instanceof EmptyOrbSlot) {
                orb.cX = orbs.get(i).cX;
                orb.cY = orbs.get(i).cY;
                orbs.set(i, orb);
                break;
            }
        }
        orb.playChannelSFX();
        placeOrbs();
    }

    /** The first orb's evoke; its slot empties and the others move up. */
    public void evokeOrb() {
        if (orbs.isEmpty() || orbs.get(0) instanceof EmptyOrbSlot) return;
        orbs.remove(0).onEvoke();
        orbs.add(new EmptyOrbSlot());
        placeOrbs();
    }

    /** The first orb's evoke; the orb stays. */
    public void evokeWithoutLosingOrb() {
        if (!orbs.isEmpty() && !(orbs.get(0) instanceof EmptyOrbSlot)) orbs.get(0).onEvoke();
    }

    private void placeOrbs() {
        for (int i = 0; i < orbs.size(); i++) orbs.get(i).setSlot(i, maxOrbs);
    }

    /** The fight is won: combat-only state is dropped. */
    public void onVictory() {
        for (AbstractRelic r : relics) r.onVictory();
        endTurnQueued = false;
        currentBlock = 0;
        powers.clear();
        stance = new NeutralStance();
        releaseCard();
    }

    // ---- gold and damage ----

    public void gainGold(int amount) {
        if (amount > 0) gold += amount;
    }

    public void loseGold(int amount) {
        gold = Math.max(0, gold - amount);
    }

    @Override
    public void damage(DamageInfo info) {
        super.damage(info);
        if (isDead) {
            currentHealth = 0;
            AbstractDungeon.deathScreen = new DeathScreen(AbstractDungeon.getMonsters());
            AbstractDungeon.screen = AbstractDungeon.CurrentScreen.DEATH;
        }
    }

    // ---- frame ----

    public void update() {
        if (hb != null) hb.update();
        updateHand();
        updateAnimations();
        stance.update();
        for (AbstractOrb o : orbs) {
            o.update();
            o.updateAnimation();
        }
        tint.update();
    }

    /**
     * The hand in a row at the bottom. In a fight a click picks a card up; a click on a monster (or, for a card
     * without a monster target, anywhere off the hand) plays it; a right click puts it back.
     */
    private void updateHand() {
        int n = hand.size();
        for (int i = 0; i < n; i++) {
            AbstractCard c = hand.group.get(i);
            c.target_x = Settings.WIDTH / 2.0F + (i - (n - 1) / 2.0F) * AbstractCard.IMG_WIDTH * 0.75F;
            c.target_y = AbstractCard.IMG_HEIGHT * (c == hoveredCard ? 0.6F : 0.35F);
            c.update();
        }
        com.megacrit.cardcrawl.rooms.AbstractRoom room = AbstractDungeon.getCurrRoom();
        if (room == null || room.phase != com.megacrit.cardcrawl.rooms.AbstractRoom.RoomPhase.COMBAT || AbstractDungeon.isScreenUp || endTurnQueued) return;
        if (com.megacrit.cardcrawl.helpers.input.InputHelper.justClickedRight) {
            releaseCard();
            return;
        }
        if (!com.megacrit.cardcrawl.helpers.input.InputHelper.justClickedLeft) return;
        AbstractCard clicked = null;
        for (AbstractCard c : hand.group) {
            if (c.hb.hovered) clicked = c;
        }
        boolean needsTarget = hoveredCard != null && (hoveredCard.target == AbstractCard.CardTarget.ENEMY || hoveredCard.target == AbstractCard.CardTarget.SELF_AND_ENEMY);
        if (clicked != null && clicked != hoveredCard) {
            hoveredCard = clicked;
            isDraggingCard = true;
        } else if (hoveredCard != null && clicked == null) {
            AbstractMonster m = room.monsters == null ? null : room.monsters.hoveredMonster;
            if (!needsTarget || m != null) {
                hoveredMonster = needsTarget ? m : null;
                playCard();
            }
        }
    }

    public void render(SpriteBatch sb) {
        renderPlayerImage(sb);
        renderHealth(sb);
        for (AbstractOrb o : orbs) o.render(sb);
    }

    public void renderPlayerImage(SpriteBatch sb) {
        if (img == null) return;
        sb.setColor(Color.WHITE);
        sb.draw(img, drawX - img.getWidth() * Settings.scale / 2.0F + animX, drawY + animY,
                img.getWidth() * Settings.scale, img.getHeight() * Settings.scale, 0, 0,
                img.getWidth(), img.getHeight(), flipHorizontal, flipVertical);
    }
}
