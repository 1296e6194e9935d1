/*
 * Holds one session player's state as every client sees it and moves it between the run and the
 * network. On the own client the UpdateX methods read the live run (AbstractDungeon.player,
 * Settings, EnergyPanel) into the fields and, when send is true, broadcast the value through
 * P2PManager under a request name from P2PRequests. On the other clients ApplyUpdate takes that
 * request and value and writes the same field. Dungeon stats travel as one Object[] whose slot
 * order GetDungeonStats and SetDungeonStats share. The drawn CharacterEntity is transient, built
 * lazily from playerClass and skin, and TakeEntityFrom carries it over to a newer record of the
 * same player.
 */
package lorbeDex.network.P2P;

import com.megacrit.cardcrawl.blights.AbstractBlight;
import com.megacrit.cardcrawl.cards.AbstractCard;
import com.megacrit.cardcrawl.characters.AbstractPlayer;
import com.megacrit.cardcrawl.core.CardCrawlGame;
import com.megacrit.cardcrawl.core.Settings;
import com.megacrit.cardcrawl.dungeons.AbstractDungeon;
import com.megacrit.cardcrawl.potions.AbstractPotion;
import com.megacrit.cardcrawl.potions.PotionSlot;
import com.megacrit.cardcrawl.relics.AbstractRelic;
import com.megacrit.cardcrawl.ui.panels.EnergyPanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import lorbeDex.monsters.CharacterEntity;
import lorbeDex.network.objets.items.NetworkBlight;
import lorbeDex.network.objets.items.NetworkCard;
import lorbeDex.network.objets.items.NetworkPotion;
import lorbeDex.network.objets.items.NetworkRelic;
import lorbeDex.network.objets.other.NetworkColor;
import lorbeDex.network.objets.rooms.NetworkLocation;
import lorbeDex.skins.PlayerSkin;
import lorbeDex.util.NetworkMessage;
import lorbeDex.util.SpireHelp;

/**
 * A player of the session as every client sees it. The own player is refreshed from the run by
 * the UpdateX methods, which send the new values to the others when asked to.
 */
public abstract class P2PPlayer implements Serializable
{
    /**
     * Peers deserialize each other's records, so this value must match on every client; with a
     * mismatch Java serialization rejects the object.
     */
    static final long serialVersionUID = 1L;

    //Network data
    public Integer id;
    public String username;
    /**
     * May be null; GenerateCharacter then falls back to IRONCLAD.
     */
    public AbstractPlayer.PlayerClass playerClass;
    /**
     * Null means no skin is loaded onto the entity; TakeEntityFrom compares skins by their ID.
     */
    public PlayerSkin skin;
    public NetworkColor playerColor = NetworkColor.WHITE;

    //Lobby data
    public boolean ready = false;
    public boolean embarked = false;
    public boolean connected = true;

    //Game data
    public Integer HP;
    public Integer maxHP;
    public Integer block = 0;
    public Integer gold = 0;
    /**
     * Ruby, emerald and sapphire, in that order, as UpdateDungeonStats fills it; the array is
     * replaced as a whole, never written element by element.
     */
    public boolean[] collectedKeys = new boolean[3];
    /**
     * The stance's ID, or null when the player has no stance object.
     */
    public String stance;
    public NetworkLocation location;
    public boolean flipHorizontal = false;
    public String actName;
    public Integer energy = 0;
    public Integer energyMax = 0;

    /**
     * This class only ever replaces these lists and never changes them in place, so a list handed
     * to Send keeps the snapshot it was sent with.
     */
    public ArrayList<NetworkCard> deck = new ArrayList<>();
    public ArrayList<NetworkCard> drawPile = new ArrayList<>();
    public ArrayList<NetworkCard> handPile = new ArrayList<>();
    public ArrayList<NetworkCard> discardPile = new ArrayList<>();
    public ArrayList<NetworkCard> exhaustPile = new ArrayList<>();
    public ArrayList<NetworkRelic> relics = new ArrayList<>();
    public ArrayList<NetworkBlight> blights = new ArrayList<>();
    public ArrayList<NetworkPotion> potions = new ArrayList<>();

    /**
     * Filled locally by UpdateExtraData and remotely by the updateExtraData branch of ApplyUpdate;
     * getExtraData gives null for an unknown key. Values must be serializable for the record
     * itself to serialize.
     */
    private HashMap<String, Object> extraData = new HashMap<>();

    /**
     * Transient, so a deserialized record arrives with it null and GetEntity rebuilds it on first
     * use.
     */
    private transient CharacterEntity entity;

    /**
     * A player is made where it plays, so the name is this game's player name.
     */
    public P2PPlayer()
    {
        // Deserializing a Serializable class does not run this constructor, so a record received
        // from a peer keeps the name it was sent with.
        username = CardCrawlGame.playerName;
    }

    public CharacterEntity GetEntity()
    {
        // Built on first request rather than at construction, since playerClass, id and skin may
        // not be known yet.
        if (entity == null) GenerateCharacter();
        return entity;
    }

    public void GenerateCharacter()
    {
        // IRONCLAD stands in while playerClass is still null.
        entity = CharacterEntity.Get(playerClass != null ? playerClass : AbstractPlayer.PlayerClass.IRONCLAD, true);
        entity.playerID = id;
        entity.playerName = username;
        // The skin is applied last, once id and name are already on the entity.
        if (skin != null) skin.LoadSkin(entity);
    }

    /**
     * Keeps the entity of a former record of the same player when class and skin are unchanged.
     */
    void TakeEntityFrom(P2PPlayer old)
    {
        // Nothing is taken when there is no old record, it never built an entity, or the class
        // changed; this record then keeps its own entity, and GetEntity builds one if that is
        // null.
        if (old == null || old.entity == null || old.playerClass != playerClass) return;
        String oldSkin = old.skin == null ? null : old.skin.ID;
        String newSkin = skin == null ? null : skin.ID;
        // Null-safe ID comparison: two null skins match, one null does not. Skins X and X reuse
        // the old entity; X and Y leave this record's own.
        if (oldSkin == null ? newSkin == null : oldSkin.equals(newSkin)) entity = old.entity;
    }

    public boolean IsTechnicallyDead()
    {
        // An HP still null, as before the first dungeon stats arrive, counts as alive; 0 or less
        // is dead.
        return HP != null && HP <= 0;
    }

    public boolean IsTechnicallyAlive()
    {
        return !IsTechnicallyDead();
    }

    public boolean IsLobbyOwner()
    {
        // False here; a subclass can override it.
        return false;
    }

    public abstract void SendData(NetworkMessage data);

    private void Send(String request, Object value, boolean send)
    {
        // With send false only the local fields change. The message goes out through
        // P2PManager.SendData, not through this player's own SendData.
        if (send) P2PManager.SendData(new NetworkMessage(request, value));
    }

    public void UpdateDungeonStats(boolean send)
    {
        AbstractPlayer p = AbstractDungeon.player;
        HP = p.currentHealth;
        maxHP = p.maxHealth;
        block = p.currentBlock;
        gold = p.gold;
        // A new array each time, so an array already sent or stored is left untouched.
        collectedKeys = new boolean[]{Settings.hasRubyKey, Settings.hasEmeraldKey, Settings.hasSapphireKey};
        stance = p.stance == null ? null : p.stance.ID;
        location = SpireHelp.Gameplay.GetMapLocation(true);
        flipHorizontal = p.flipHorizontal;
        actName = SpireHelp.Gameplay.GetCurrActName();
        // energyMaster is the energy the player starts each turn with, while EnergyPanel holds
        // what is left this turn.
        energyMax = p.energy.energyMaster;
        energy = EnergyPanel.getCurrentEnergy();
        // Every field is assigned before this call, because GetDungeonStats reads them at call
        // time.
        Send(P2PRequests.updateDungeonStats, GetDungeonStats(), send);
    }

    Object[] GetDungeonStats()
    {
        // This index order is the wire format: SetDungeonStats reads the same eleven slots, so a
        // new stat must take the same index in both.
        return new Object[]{HP, maxHP, block, gold, collectedKeys, stance, location, flipHorizontal, actName, energy, energyMax};
    }

    void SetDungeonStats(Object[] s)
    {
        // Casts rely on the sender having built the array with GetDungeonStats; a wrong type at
        // some index throws ClassCastException after the earlier fields are already set.
        HP = (Integer) s[0];
        maxHP = (Integer) s[1];
        block = (Integer) s[2];
        gold = (Integer) s[3];
        collectedKeys = (boolean[]) s[4];
        stance = (String) s[5];
        location = (NetworkLocation) s[6];
        flipHorizontal = (Boolean) s[7];
        actName = (String) s[8];
        energy = (Integer) s[9];
        energyMax = (Integer) s[10];
    }

    public void UpdatePotions(boolean send)
    {
        ArrayList<NetworkPotion> list = new ArrayList<>();
        for (AbstractPotion po : AbstractDungeon.player.potions)
        {
            // PotionSlot entries are the game's empty belt slots and are left out, so list
            // positions do not match belt slot positions.
            if (!(po instanceof PotionSlot)) list.add(new NetworkPotion(po));
        }
        potions = list;
        Send(P2PRequests.updatePotions, potions, send);
    }

    public void UpdateRelics(boolean send)
    {
        // Reads the run's own player; the overload below takes any player.
        UpdateRelics(AbstractDungeon.player, send);
    }

    public void UpdateRelics(AbstractPlayer p, boolean send)
    {
        ArrayList<NetworkRelic> list = new ArrayList<>();
        // Keeps the order of p.relics.
        for (AbstractRelic r : p.relics) list.add(NetworkRelic.Generate(r));
        relics = list;
        Send(P2PRequests.updateRelics, relics, send);
    }

    public void UpdateBlights(boolean send)
    {
        ArrayList<NetworkBlight> list = new ArrayList<>();
        for (AbstractBlight b : AbstractDungeon.player.blights) list.add(new NetworkBlight(b));
        blights = list;
        Send(P2PRequests.updateBlights, blights, send);
    }

    public void UpdateMaxEnergy(boolean send)
    {
        energyMax = AbstractDungeon.player.energy.energyMaster;
        Send(P2PRequests.updateMaxEnergy, energyMax, send);
    }

    public void UpdateCurrentEnergy(boolean send)
    {
        energy = EnergyPanel.getCurrentEnergy();
        Send(P2PRequests.updateCurrentEnergy, energy, send);
    }

    public void UpdateFlip(boolean send)
    {
        flipHorizontal = AbstractDungeon.player.flipHorizontal;
        Send(P2PRequests.updateFlip, flipHorizontal, send);
    }

    private static ArrayList<NetworkCard> Cards(ArrayList<AbstractCard> group)
    {
        ArrayList<NetworkCard> list = new ArrayList<>();
        // Order of the group is kept, so index i of the result is card i of the pile.
        for (AbstractCard c : group) list.add(NetworkCard.Generate(c));
        return list;
    }

    public void UpdateMasterDeck(boolean send)
    {
        // The permanent run deck; the four methods below read the combat piles.
        deck = Cards(AbstractDungeon.player.masterDeck.group);
        Send(P2PRequests.updateMasterDeck, deck, send);
    }

    public void UpdateDrawPile(boolean send)
    {
        drawPile = Cards(AbstractDungeon.player.drawPile.group);
        Send(P2PRequests.updateDrawPile, drawPile, send);
    }

    public void UpdateHandPile(boolean send)
    {
        handPile = Cards(AbstractDungeon.player.hand.group);
        Send(P2PRequests.updateHandPile, handPile, send);
    }

    public void UpdateDiscardPile(boolean send)
    {
        discardPile = Cards(AbstractDungeon.player.discardPile.group);
        Send(P2PRequests.updateDiscardPile, discardPile, send);
    }

    public void UpdateExhaustPile(boolean send)
    {
        exhaustPile = Cards(AbstractDungeon.player.exhaustPile.group);
        Send(P2PRequests.updateExhaustPile, exhaustPile, send);
    }

    public void UpdateExtraData(String key, Object value, boolean send)
    {
        // Stored locally before sending; unlike the receiving side in ApplyUpdate, no
        // OnPlayerExtraDataChanged callback runs here.
        extraData.put(key, value);
        Send(P2PRequests.updateExtraData, new Object[]{key, value}, send);
    }

    public Object getExtraData(String key)
    {
        return extraData.get(key);
    }

    /**
     * Applies what another player sent through one of its UpdateX(true) calls; false if the
     * request is no such update.
     */
    boolean ApplyUpdate(String request, Object value)
    {
        // request must not be null. Each branch casts value to the type its UpdateX method sends,
        // so sender and receiver must agree on it.
        if (request.equals(P2PRequests.updateDungeonStats)) SetDungeonStats((Object[]) value);
        else if (request.equals(P2PRequests.updatePotions)) potions = (ArrayList<NetworkPotion>) value;
        else if (request.equals(P2PRequests.updateRelics)) relics = (ArrayList<NetworkRelic>) value;
        else if (request.equals(P2PRequests.updateBlights)) blights = (ArrayList<NetworkBlight>) value;
        else if (request.equals(P2PRequests.updateMaxEnergy)) energyMax = (Integer) value;
        else if (request.equals(P2PRequests.updateCurrentEnergy)) energy = (Integer) value;
        else if (request.equals(P2PRequests.updateFlip)) flipHorizontal = (Boolean) value;
        else if (request.equals(P2PRequests.updateMasterDeck)) deck = (ArrayList<NetworkCard>) value;
        else if (request.equals(P2PRequests.updateDrawPile)) drawPile = (ArrayList<NetworkCard>) value;
        else if (request.equals(P2PRequests.updateHandPile)) handPile = (ArrayList<NetworkCard>) value;
        else if (request.equals(P2PRequests.updateDiscardPile)) discardPile = (ArrayList<NetworkCard>) value;
        else if (request.equals(P2PRequests.updateExhaustPile)) exhaustPile = (ArrayList<NetworkCard>) value;
        else if (request.equals(P2PRequests.updateExtraData))
        {
            // The {key, value} pair built by UpdateExtraData.
            Object[] kv = (Object[]) value;
            extraData.put((String) kv[0], kv[1]);
            P2PCallbacks.OnPlayerExtraDataChanged(this, (String) kv[0]);
        }
        else return false;
        // True once the request matched a branch, whatever the branch did.
        return true;
    }

    /**
     * The pile of this player that a card of that group type goes to.
     */
    ArrayList<NetworkCard> GetPile(com.megacrit.cardcrawl.cards.CardGroup.CardGroupType type)
    {
        // Returns the live list, not a copy, so changes made by the caller show in this player's
        // pile until the next update replaces the list.
        switch (type)
        {
            case MASTER_DECK: return deck;
            case DRAW_PILE: return drawPile;
            case HAND: return handPile;
            case DISCARD_PILE: return discardPile;
            case EXHAUST_PILE: return exhaustPile;
            // Any other group type has no pile here and gives null, which callers must check.
            default: return null;
        }
    }
}
