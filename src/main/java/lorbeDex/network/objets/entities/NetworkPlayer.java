/*
 * Holds one player's shared state: lobby details, run stats, stance, deck and energy, with a
 * version ID for serialization. The constructor gives an empty seat: disconnected, 100 HP, and no
 * name or character. GenerateLobbyPlayer gives the local player's lobby entry, connected as
 * Ironclad under the game's player name. UpdateSelfStats then overwrites the run fields from the
 * live game, so AbstractDungeon.player must exist before it is called; LoadCharacter only needs
 * the chosen character, and copes when it is null.
 */
package lorbeDex.network.objets.entities;

import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.stances.NeutralStance;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.network.objets.NetworkVector3;
import lorbeDex.saves.objects.JSON.Unlocks;
import lorbeDex.util.SpireHelp;

public class NetworkPlayer extends NetworkEntity
{
    static final long serialVersionUID = 1L;

    public NetworkPlayer()
    {
        super();
        HP = 100;

        endedTurn = false;
        currentRoom = null;
        playerColor = null;
        character = null;
        username = null;
        connected = false;
        ready = false;
        embarked = false;
        gold = 0;
        skin = 0;
        patreon = Unlocks.PatreonLevel.NONE;
        // Three key flags, filled by UpdateSelfStats in the order ruby, emerald, sapphire.
        collectedKeys = new boolean[3];
        actName = null;
        flipHorizontal = false;
        deck = new ArrayList<NetworkCard>();
        energyMax = 0;
        energy = 0;
        currentStance = new NetworkStance(new NeutralStance());
    }

    /**
     * Builds the local player's lobby seat: connected, white, Ironclad with skin 0, and named
     * after CardCrawlGame.playerName. It takes the Patreon level from the local unlocks and sets
     * the act to Exordium, while HP, gold, block and energy start at empty values.
     */
    public static NetworkPlayer GenerateLobbyPlayer()
    {
        NetworkPlayer newPlayer = new NetworkPlayer();
        newPlayer.playerColor = NetworkColor.WHITE;
        newPlayer.connected = true;
        newPlayer.character = "IRONCLAD";
        newPlayer.username = CardCrawlGame.playerName;
        newPlayer.skin = 0;
        newPlayer.ready = false;
        newPlayer.embarked = false;
        newPlayer.HP = 100;
        newPlayer.block = 0;
        newPlayer.endedTurn = false;
        newPlayer.gold = 0;
        newPlayer.collectedKeys = new boolean[3];
        newPlayer.patreon = LorbeDexMod.unlocks.patreonLevel;
        newPlayer.actName = "Exordium";
        newPlayer.flipHorizontal = false;
        newPlayer.currentStance = new NetworkStance(new NeutralStance());
        newPlayer.deck = new ArrayList<NetworkCard>();
        newPlayer.energyMax = 0;
        newPlayer.energy = 0;
        return newPlayer;
    }

    public static void OnPlayerDataChange(NetworkPlayer oldData, NetworkPlayer newData, int playerID)
    {
        //No update data here yet
    }

    /**
     * Copies the local run's live values into this snapshot and marks it connected; it
     * dereferences AbstractDungeon.player, so it must run only while a run is active.
     */
    public void UpdateSelfStats()
    {
        connected = true;
        HP = AbstractDungeon.player.currentHealth;
        block = AbstractDungeon.player.currentBlock;
        maxHP = AbstractDungeon.player.maxHealth;
        gold = AbstractDungeon.player.gold;
        collectedKeys[0] = Settings.hasRubyKey;
        collectedKeys[1] = Settings.hasEmeraldKey;
        collectedKeys[2] = Settings.hasSapphireKey;

        currentStance = new NetworkStance(AbstractDungeon.player.stance);
        // Every refresh clears endedTurn, so a turn-end flag must be set after this call to
        // survive it.
        endedTurn = false;
        currentRoom = NetworkVector3.Of(SpireHelp.Gameplay.GetMapLocation(true));
        flipHorizontal = AbstractDungeon.player.flipHorizontal;

        // energyMaster is the energy granted each turn, while the panel gives what is left now,
        // e.g. 3 and 1 after two have been spent.
        energyMax = AbstractDungeon.player.energy.energyMaster;
        energy = EnergyPanel.getCurrentEnergy();
    }

    /**
     * Takes the character of the save being loaded (LoadGameManager sets it as the chosen one);
     * this player is connected again.
     */
    public void LoadCharacter()
    {
        // With no chosen character the previous character stays, but the player is still marked
        // connected.
        if (CardCrawlGame.chosenCharacter != null) character = CardCrawlGame.chosenCharacter.name();
        connected = true;
    }

    //Network data
    public String username; //The player's username
    /**
     * Character enum name, as from chosenCharacter.name(), e.g. IRONCLAD.
     */
    public String character;
    public Integer skin; //The character skin to use for their player object
    public NetworkColor playerColor; //The color to use for their player object

    //Game data
    public NetworkVector3 currentRoom; //What room the player is in
    public Boolean ready; //Is the player ready to start the game?
    public Boolean embarked;
    public Boolean endedTurn;
    public Boolean connected; //Is the player currently connected

    public Integer gold;
    public boolean[] collectedKeys;
    public Unlocks.PatreonLevel patreon;
    public Boolean flipHorizontal;
    public String actName;
    public NetworkStance currentStance;

    public ArrayList<NetworkCard> deck;
    public Integer energyMax;
    public Integer energy;
}
