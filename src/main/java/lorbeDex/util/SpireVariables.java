package lorbeDex.util;

import com.badlogic.gdx.math.Vector2;
import com.megacrit.cardcrawl.core.Settings;

import java.util.ArrayList;

import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.saves.objects.MultiplayerGameSave;

/**
 * Shared state of the mod.
 */
public class SpireVariables
{
    public enum GameStatus
    {
        LOBBY,
        IN_GAME
    }

    public static GameStatus currGameStatus = GameStatus.LOBBY;

    /**
     * Set by LorbeDexMod.PostGameInitActions.
     */
    public static boolean achievementsEnabled = false;

    /**
     * Saves of this install whose mod list fits; scanned when hosting or joining.
     */
    public static ArrayList<MultiplayerGameSave> compatibleSaves = new ArrayList<>();
    public static MultiplayerGameSave loadedSave = null;

    public static ArrayList<NetworkRelic> globalRelics = new ArrayList<>();

    public static boolean noSyncOnDamage = false;
    public static boolean noSyncOnPowerChange = false;
    public static boolean pauseSyncWhileGeneratingMonsters = false;

    /**
     * Keys collected by one player are given to all (KeyCollectPatch).
     */
    public static boolean syncOnKeyReceive = true;

    /**
     * Ids of the players who asked this player to trade and wait for an answer (PreTradingScreen).
     */
    public static ArrayList<Integer> tradingRequests = new ArrayList<>();

    /**
     * The older client generation: while set, its client drops what it would send or receive.
     * generatePlayerModels asks for the players' models anew; while preRoomGeneration is set, the
     * room's messages wait in lateObjects until the server answered for the room.
     */
    public static boolean doNotSendMessages = false;
    public static boolean doNotReceiveMessages = false;
    public static boolean generatePlayerModels = false;
    public static boolean preRoomGeneration = false;
    public static ArrayList<NetworkObject> lateObjects = new ArrayList<>();

    /**
     * Screen size relative to the 1920x1080 layout the mod's screens are drawn for.
     */
    public static Vector2 scale = new Vector2(Settings.WIDTH / 1920f, Settings.HEIGHT / 1080f);
}
