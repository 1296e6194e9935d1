// Stand-in for the game's class com.megacrit.cardcrawl.dungeons.AbstractDungeon (plain: the run's static state (player, action
// queue, effects, map and current node, screens, seeds and random streams) and one act's map, boss and frame update/render).
package com.megacrit.cardcrawl.dungeons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.megacrit.cardcrawl.actions.GameActionManager;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.OverlayMenu;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.helpers.MonsterHelper;
import com.megacrit.cardcrawl.map.MapRoomNode;
import com.megacrit.cardcrawl.monsters.MonsterGroup;
import com.megacrit.cardcrawl.random.Random;
import com.megacrit.cardcrawl.rooms.AbstractRoom;
import com.megacrit.cardcrawl.rooms.EmptyRoom;
import com.megacrit.cardcrawl.rooms.MonsterRoom;
import com.megacrit.cardcrawl.rooms.MonsterRoomBoss;
import com.megacrit.cardcrawl.rooms.MonsterRoomElite;
import com.megacrit.cardcrawl.rooms.RestRoom;
import com.megacrit.cardcrawl.rooms.TreasureRoomBoss;
import com.megacrit.cardcrawl.saveAndContinue.SaveFile;
import com.megacrit.cardcrawl.screens.DeathScreen;
import com.megacrit.cardcrawl.screens.MasterDeckViewScreen;
import com.megacrit.cardcrawl.screens.select.GridCardSelectScreen;
import com.megacrit.cardcrawl.screens.select.HandCardSelectScreen;
import com.megacrit.cardcrawl.stances.NeutralStance;
import com.megacrit.cardcrawl.ui.panels.TopPanel;
import com.megacrit.cardcrawl.vfx.AbstractGameEffect;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractDungeon {
    public enum CurrentScreen {
        NONE, MASTER_DECK_VIEW, COMBAT_REWARD, DEATH, MAP, GRID, HAND_SELECT, SETTINGS, VICTORY
    }

    public static final int MAP_HEIGHT = 15;
    public static final int MAP_WIDTH = 7;

    public static String name;
    public static String id;
    public static AbstractPlayer player;
    public static GameActionManager actionManager = new GameActionManager();
    public static ArrayList<AbstractGameEffect> effectList = new ArrayList<>();
    public static ArrayList<AbstractGameEffect> effectsQueue = new ArrayList<>();
    public static ArrayList<AbstractGameEffect> topLevelEffects = new ArrayList<>();
    public static ArrayList<AbstractGameEffect> topLevelEffectsQueue = new ArrayList<>();

    public static int actNum = 0;
    public static int floorNum = 0;
    public static int ascensionLevel = 0;
    public static boolean isAscensionMode = false;
    public static String bossKey;
    public static ArrayList<String> bossList = new ArrayList<>();
    public static ArrayList<String> monsterList = new ArrayList<>();
    public static ArrayList<String> eliteMonsterList = new ArrayList<>();

    public static Random monsterRng, mapRng, eventRng, merchantRng, cardRng, treasureRng, relicRng, potionRng,
            monsterHpRng, aiRng, shuffleRng, cardRandomRng, miscRng;

    public static ArrayList<ArrayList<MapRoomNode>> map;
    private static MapRoomNode currMapNode;

    public static CurrentScreen screen = CurrentScreen.NONE;
    public static CurrentScreen previousScreen;
    public static boolean isScreenUp = false;
    public static OverlayMenu overlayMenu;
    public static TopPanel topPanel;
    public static MasterDeckViewScreen deckViewScreen;
    public static GridCardSelectScreen gridSelectScreen;
    public static HandCardSelectScreen handCardSelectScreen;
    public static DeathScreen deathScreen;

    /** Starts an act for this player: fresh screens, the act's encounters and boss, a new map, and the player at its start. */
    public AbstractDungeon(String name, String levelId, AbstractPlayer p) {
        AbstractDungeon.name = name;
        AbstractDungeon.id = levelId;
        player = p;
        actNum++;
        if (monsterRng == null) generateSeeds();
        actionManager = new GameActionManager();
        overlayMenu = new OverlayMenu();
        topPanel = new TopPanel();
        deckViewScreen = new MasterDeckViewScreen();
        gridSelectScreen = new GridCardSelectScreen();
        handCardSelectScreen = new HandCardSelectScreen();
        deathScreen = null;
        effectList.clear();
        effectsQueue.clear();
        topLevelEffects.clear();
        topLevelEffectsQueue.clear();
        screen = CurrentScreen.NONE;
        isScreenUp = false;
        initializeLevelSpecificChances();
        generateMonsters();
        initializeBoss();
        setBoss(bossList.get(0));
        mapRng = new Random(Settings.seed + actNum);
        generateMap();
        MapRoomNode start = new MapRoomNode(0, -1);
        // Every act here starts in an empty room, while the game's first act opens in Neow's room.
        start.setRoom(new EmptyRoom());
        setCurrMapNode(start);
    }

    /** Each act fills its normal, elite and boss encounter lists. */
    protected abstract void initializeLevelSpecificChances();

    protected abstract void generateMonsters();

    protected abstract void initializeBoss();

    private void setBoss(String key) {
        // Only the key is stored here; the game's setBoss also loads the boss's icons for the map.
        bossKey = key;
    }

    /** Rows of nodes; each row's rooms are drawn from mapRng, the last row is a rest site before the boss. */
    private static void generateMap() {
        // The game's map links nodes by paths and also holds events, shops and a treasure row;
        // here no node links to another, row 0 is all monsters, the last row all rest sites, and
        // each other node is a monster, rest or elite room by one mapRng roll.
        map = new ArrayList<>();
        for (int y = 0; y < MAP_HEIGHT; y++) {
            ArrayList<MapRoomNode> row = new ArrayList<>();
            for (int x = 0; x < MAP_WIDTH; x++) {
                MapRoomNode node = new MapRoomNode(x, y);
                AbstractRoom room;
                if (y == 0) room = new MonsterRoom();
                else if (y == MAP_HEIGHT - 1) room = new RestRoom();
                else {
                    int roll = mapRng.random(99);
                    room = roll < 60 ? new MonsterRoom() : roll < 80 ? new RestRoom() : new MonsterRoomElite();
                }
                node.setRoom(room);
                row.add(node);
            }
            map.add(row);
        }
    }

    /** Every stream from the run seed. */
    public static void generateSeeds() {
        if (Settings.seed == null) Settings.seed = new java.util.Random().nextLong();
        long seed = Settings.seed;
        monsterRng = new Random(seed);
        eventRng = new Random(seed);
        merchantRng = new Random(seed);
        cardRng = new Random(seed);
        treasureRng = new Random(seed);
        relicRng = new Random(seed);
        potionRng = new Random(seed);
        monsterHpRng = new Random(seed);
        aiRng = new Random(seed);
        shuffleRng = new Random(seed);
        cardRandomRng = new Random(seed);
        miscRng = new Random(seed);
        mapRng = new Random(seed + actNum);
    }

    /** Every stream from the run seed, advanced to the counters a save recorded. */
    public static void loadSeeds(SaveFile save) {
        Settings.seed = save.seed;
        long seed = save.seed;
        monsterRng = new Random(seed, save.monster_seed_count);
        eventRng = new Random(seed, save.event_seed_count);
        merchantRng = new Random(seed, save.merchant_seed_count);
        cardRng = new Random(seed, save.card_seed_count);
        treasureRng = new Random(seed, save.treasure_seed_count);
        relicRng = new Random(seed, save.relic_seed_count);
        potionRng = new Random(seed, save.potion_seed_count);
        monsterHpRng = new Random(seed, save.monster_hp_seed_count);
        aiRng = new Random(seed, save.ai_seed_count);
        shuffleRng = new Random(seed, save.shuffle_seed_count);
        cardRandomRng = new Random(seed, save.card_random_seed_count);
        miscRng = new Random(seed, save.misc_seed_count);
        mapRng = new Random(seed + actNum);
    }

    /** Between acts: orbs gone, stance neutral, no powers or block, piles emptied. */
    public static void resetPlayer() {
        player.orbs.clear();
        player.stance = new NeutralStance();
        player.powers.clear();
        player.currentBlock = 0;
        player.hand.clear();
        player.drawPile.clear();
        player.discardPile.clear();
        player.exhaustPile.clear();
        player.isDead = false;
        player.endTurnQueued = false;
    }

    /** The run is over: no player, map, node, screens or random streams are left. */
    public static void reset() {
        player = null;
        map = null;
        currMapNode = null;
        actNum = 0;
        floorNum = 0;
        monsterRng = null;
        screen = CurrentScreen.NONE;
        isScreenUp = false;
        deathScreen = null;
        actionManager = new GameActionManager();
        effectList.clear();
        effectsQueue.clear();
        topLevelEffects.clear();
        topLevelEffectsQueue.clear();
    }

    public static MapRoomNode getCurrMapNode() {
        return currMapNode;
    }

    /** Moves the player to this node (the room is entered by enterRoom). */
    public static void setCurrMapNode(MapRoomNode currMapNode) {
        AbstractDungeon.currMapNode = currMapNode;
    }

    /** Moves to the node and enters its room (a real floor counts up), then the run is saved. */
    public static void enterRoom(MapRoomNode node) {
        if (node.y >= 0) floorNum++;
        setCurrMapNode(node);
        node.taken = true;
        node.getRoom().onPlayerEntry();
        com.megacrit.cardcrawl.helpers.SaveHelper.saveIfAppropriate(SaveFile.SaveType.ENTER_ROOM);
    }

    public static AbstractRoom getCurrRoom() {
        return currMapNode == null ? null : currMapNode.getRoom();
    }

    public static MonsterGroup getMonsters() {
        AbstractRoom room = getCurrRoom();
        return room == null ? null : room.monsters;
    }

    /** The encounter for a new fight: the boss in the boss room, else the next normal or elite encounter. */
    public static MonsterGroup getMonsterForRoomCreation() {
        AbstractRoom room = getCurrRoom();
        if (room instanceof MonsterRoomBoss) return MonsterHelper.getEncounter(bossKey);
        ArrayList<String> list = room instanceof MonsterRoomElite ? eliteMonsterList : monsterList;
        // An empty list gives the boss encounter here; the game refills its normal and elite
        // encounter lists instead.
        String key = list.isEmpty() ? bossKey : list.remove(0);
        return MonsterHelper.getEncounter(key);
    }

    /** The act's boss room. */
    public static MapRoomNode getBossNode() {
        MapRoomNode node = new MapRoomNode(MAP_WIDTH / 2, MAP_HEIGHT + 1);
        node.setRoom(new MonsterRoomBoss());
        return node;
    }

    /** The chest room after the boss. */
    public static MapRoomNode getBossTreasureNode() {
        MapRoomNode node = new MapRoomNode(MAP_WIDTH / 2, MAP_HEIGHT + 2);
        node.setRoom(new TreasureRoomBoss());
        return node;
    }

    /** The node after the current one: the same column one row up, then the boss, then the boss chest, then the next act. */
    public static void proceed() {
        MapRoomNode node = currMapNode;
        // Here the next room is the same column one row up; in the game the player picks one of
        // the connected nodes on the map screen.
        if (node.getRoom() instanceof TreasureRoomBoss) {
            com.megacrit.cardcrawl.core.CardCrawlGame.nextAct();
            return;
        }
        MapRoomNode next;
        if (node.getRoom() instanceof MonsterRoomBoss) next = getBossTreasureNode();
        else if (node.y + 1 >= MAP_HEIGHT) next = getBossNode();
        else next = map.get(node.y + 1).get(Math.max(0, node.x));
        enterRoom(next);
    }

    public static void closeCurrentScreen() {
        previousScreen = screen;
        screen = CurrentScreen.NONE;
        isScreenUp = false;
    }

    /**
     * The game's proceed button belongs to the overlay menu; here the dungeon keeps its own hitbox
     * and draws a plain box labelled Proceed.
     */
    private static final com.megacrit.cardcrawl.helpers.Hitbox proceedHb =
            new com.megacrit.cardcrawl.helpers.Hitbox(240.0F * Settings.scale, 110.0F * Settings.scale);

    public void update() {
        if (screen == CurrentScreen.DEATH && deathScreen != null) {
            deathScreen.update();
            updateEffects(topLevelEffects, topLevelEffectsQueue);
            return;
        }
        actionManager.update();
        AbstractRoom current = getCurrRoom();
        if (!isScreenUp && current != null && current.phase == AbstractRoom.RoomPhase.COMPLETE && player != null && !player.isDead) {
            proceedHb.move(Settings.WIDTH - 180.0F * Settings.scale, 100.0F * Settings.scale);
            proceedHb.update();
            if (proceedHb.clicked) {
                proceedHb.clicked = false;
                proceed();
            }
        }
        if (player != null) player.update();
        if (topPanel != null) topPanel.update();
        AbstractRoom room = getCurrRoom();
        if (room != null) room.update();
        if (screen == CurrentScreen.MASTER_DECK_VIEW && deckViewScreen != null) deckViewScreen.update();
        else if (screen == CurrentScreen.GRID) gridSelectScreen.update();
        else if (screen == CurrentScreen.HAND_SELECT) handCardSelectScreen.update();
        updateEffects(effectList, effectsQueue);
        updateEffects(topLevelEffects, topLevelEffectsQueue);
    }

    private static void updateEffects(ArrayList<AbstractGameEffect> list, ArrayList<AbstractGameEffect> queue) {
        list.addAll(queue);
        queue.clear();
        for (Iterator<AbstractGameEffect> i = list.iterator(); i.hasNext(); ) {
            AbstractGameEffect e = i.next();
            e.update();
            if (e.isDone) i.remove();
        }
    }

    public void render(SpriteBatch sb) {
        AbstractRoom room = getCurrRoom();
        if (room != null) room.render(sb);
        if (player != null) {
            player.render(sb);
            player.hand.render(sb);
        }
        for (AbstractGameEffect e : effectList) e.render(sb);
        if (overlayMenu != null) overlayMenu.render(sb);
        if (topPanel != null) topPanel.render(sb);
        if (!isScreenUp && room != null && room.phase == AbstractRoom.RoomPhase.COMPLETE) {
            com.megacrit.cardcrawl.helpers.ImageMaster.drawBox(sb, proceedHb.x, proceedHb.y, proceedHb.width, proceedHb.height,
                    new com.badlogic.gdx.graphics.Color(0.2F, 0.18F, 0.15F, 0.9F));
            proceedHb.render(sb);
            com.megacrit.cardcrawl.helpers.FontHelper.renderFontCentered(sb, com.megacrit.cardcrawl.helpers.FontHelper.buttonLabelFont,
                    "Proceed", proceedHb.cX, proceedHb.cY, Settings.CREAM_COLOR);
        }
        if (screen == CurrentScreen.MASTER_DECK_VIEW && deckViewScreen != null) deckViewScreen.render(sb);
        else if (screen == CurrentScreen.GRID) gridSelectScreen.render(sb);
        else if (screen == CurrentScreen.HAND_SELECT) handCardSelectScreen.render(sb);
        else if (screen == CurrentScreen.DEATH && deathScreen != null) deathScreen.render(sb);
        for (AbstractGameEffect e : topLevelEffects) e.render(sb);
    }
}
