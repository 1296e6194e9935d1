/*
 * Routes each message a client sends to the server by its request string. It updates the shared
 * state on LorbeDexMod.server (room grid, player snapshots, map marks, keys, settings) and relays
 * the message to the right peers. AnalyzeMessage tests the request against several separate
 * if/else groups in turn, so every group's tests run on each call, but at most one branch per
 * group matches a given string. Monster and room messages find the room through the sender's last
 * reported currentRoom, so that snapshot must already be stored. Relays go through
 * ForwardToNonSenders or direct sends by slot index, and each message is finally handed to every
 * registered reactor.
 */
package lorbeDex.network.server;

import com.megacrit.cardcrawl.helpers.SeedHelper;
import com.megacrit.cardcrawl.powers.ArtifactPower;

import java.util.ArrayList;

import lorbeDex.LorbeDexMod;
import lorbeDex.network.AbstractMessageReactor;
import lorbeDex.network.objets.NetworkAbstractPower;
import lorbeDex.network.objets.NetworkRoom;
import lorbeDex.network.objets.NetworkRoomMark;
import lorbeDex.network.objets.NetworkVector3;
import lorbeDex.network.objets.StartingData;
import lorbeDex.network.objets.entities.NetworkMonster;
import lorbeDex.network.objets.entities.NetworkMonsterIntent;
import lorbeDex.network.objets.entities.NetworkPlayer;
import lorbeDex.network.objets.settings.GameSettings;
import lorbeDex.other.TradingSide;
import lorbeDex.util.FieldManager;
import lorbeDex.util.NetworkObject;
import lorbeDex.util.SpireLogger;

public class ServerObjectAnalyzer
{
    /**
     * Extra handlers that receive every message, in list order, after the built-in branches have
     * run. A reactor sees messages already handled here as well as requests no branch recognises.
     */
    public static ArrayList<AbstractMessageReactor> reactors = new ArrayList<>();

    /**
     * The senderID carried inside the message, not serverClient.id, is the slot index used to find
     * the sender's player data and client entry. serverClient is used to reply on the connection
     * the message arrived on and to drop pending connections.
     */
    public static void AnalyzeMessage(NetworkObject object, Server.ServerClient serverClient)
    {
        SpireLogger.LogServer("Received request: " + object.request);

        // The payload is cast per branch to whatever type that request carries, so a payload of
        // another type fails with a ClassCastException inside the matching branch.
        String request = object.request;
        Object data = object.object;
        Integer senderID = object.senderID;

        /*
         * ---- Core Messages - For communication and some editing of the server ----
         * */

        if(request.equals("heartbeat"))
            serverClient.heartbeatManager.HeartbeatReceived();

        // Replies with the game's unique ID as a seed string, on the same connection that asked.
        if(request.equals("getGameUID"))
            serverClient.SendMessage(new NetworkObject("preGameID", SeedHelper.getString(LorbeDexMod.server.data.UGID)));

        // Once the mod list is sent, the connection is removed from tempClients, so a client that
        // only asks for the mods is no longer held as pending.
        if(request.equals("getGameMods"))
        {
            serverClient.SendMessage(new NetworkObject("gameMods", LorbeDexMod.server.data.modList));
            LorbeDexMod.server.tempClients.remove(serverClient.id);
        }

        // For a join request, a full server replies connectionDenied and forgets the pending
        // connection. Otherwise RegisterClient assigns a player slot, and that slot number goes
        // back inside StartingData.
        if(request.equals("newGameRequest"))
        {
            if(LorbeDexMod.server.IsServerFull())
            {
                serverClient.SendMessage(new NetworkObject("connectionDenied", "full"));
                LorbeDexMod.server.tempClients.remove(serverClient.id);
            }
            else
            {
                Integer id = LorbeDexMod.server.RegisterClient(serverClient.id);
                serverClient.SendMessage(new NetworkObject("connectionNewgameAllowed", new StartingData(id)));
            }
        }
        else if(request.equals("continueRequest"))
        {
            // Handled the same way as a new-game request; only the name of the reply differs.
            if(LorbeDexMod.server.IsServerFull())
            {
                serverClient.SendMessage(new NetworkObject("connectionDenied", "full"));
                LorbeDexMod.server.tempClients.remove(serverClient.id);
            }
            else
            {
                Integer id = LorbeDexMod.server.RegisterClient(serverClient.id);
                serverClient.SendMessage(new NetworkObject("connectionContinueAllowed", new StartingData(id)));
            }
        }

        if(request.equals("broadcast"))
        {
            // The payload of broadcast is itself a whole NetworkObject, and that inner object, not
            // the wrapper, is sent to all clients.
            LorbeDexMod.server.SendGlobalMessage((NetworkObject)data);
        }
        else if (request.equals("close"))
        {
            SpireLogger.LogServer("Client " + senderID + " closed their connection.");
            // The connection closed is the one at slot senderID, which is not necessarily
            // serverClient.
            LorbeDexMod.server.clients[senderID].Close();
        }
        else if(request.equals("changeGameSetting"))
        {
            // The payload is a pair: a field name, then the new value. FieldManager writes the
            // value into the server's GameSettings under that name, and the unchanged message is
            // then broadcast so every client applies the same change.
            Object[] objectPair = (Object[]) data;
            FieldManager.setField((String) objectPair[0], LorbeDexMod.server.data.settings, GameSettings.class, objectPair[1]);
            LorbeDexMod.server.SendGlobalMessage(object);
        }

        /*
         * ---- Player Messages - For updating player data based on action ---
         * */

        if(request.equals("changedPlayerData"))
        {
            NetworkPlayer playerData = (NetworkPlayer)data;
            // Stores the sender's latest snapshot in its slot. Room-scoped relays and all monster
            // messages later read currentRoom from this snapshot.
            LorbeDexMod.server.playerGroup.players[senderID] = playerData;

            // Relays only across the first playerMax slots, skipping empty slots and the sender.
            // The sender's ID is attached so each receiver knows whose data changed.
            for(int i = 0; i < LorbeDexMod.server.data.settings.playerMax; i++)
            {
                if(LorbeDexMod.server.clients[i] != null)
                    if(i != senderID)
                        LorbeDexMod.server.clients[i].SendMessage(new NetworkObject("changedPlayerData", data, senderID));
            }

            if(LorbeDexMod.server.playerGroup.AllPlayersDead())
            {
                for(int i = 0; i < LorbeDexMod.server.data.settings.playerMax; i++)
                {
                    if(LorbeDexMod.server.clients[i] != null)
                    {
                    }
                }
            }
        }

        /*
         * ---- Game Data Messages - For reporting
         * the server's save file and controlling its behaviour ---
         * */

        else if(request.equals("getServerSeed"))
        {
            // Seeds are stored as numbers and turned into their display string with SeedHelper
            // before sending.
            serverClient.SendMessage(new NetworkObject("serverSeed", SeedHelper.getString(LorbeDexMod.server.data.gameSeed)));
        }
        else if(request.equals("getGameID"))
        {
            serverClient.SendMessage(new NetworkObject("gameID", SeedHelper.getString(LorbeDexMod.server.data.UGID)));
        }
        else if(request.equals("syncRoomData"))
        {
            // There are three outcomes, checked in this order. A cleared room replies roomCleared.
            // A room already generated sends its stored state, with -1 in the sender field rather
            // than a player slot. An untouched room asks the client to generate it. Because
            // cleared is tested first, a room that is both generated and cleared reports only
            // roomCleared.
            NetworkVector3 location = (NetworkVector3)data;
            if(LorbeDexMod.server.data.rooms[location.x][location.y][location.z].roomCleared)
            {
                SpireLogger.LogServer("Data request sync received from client " + senderID + ". The room is already cleared!");
                serverClient.SendMessage(new NetworkObject("roomCleared"));
            }
            else if(LorbeDexMod.server.data.rooms[location.x][location.y][location.z].generated)
            {
                SpireLogger.LogServer("Data request sync received from client " + senderID + ". The room is currently being visited!");
                serverClient.SendMessage(new NetworkObject("setRoomData", LorbeDexMod.server.data.rooms[location.x][location.y][location.z], -1));
            }
            else
            {
                SpireLogger.LogServer("Data request sync received from client " + senderID + ". The room is new!");
                serverClient.SendMessage(new NetworkObject("generateRoomData"));
            }
        }
        else if(request.equals("setRoomData"))
        {
            SpireLogger.LogServer("Data request set received from client " + senderID + ".");
            // The room is stored at the coordinates it carries itself, replacing whatever was
            // there. It is then relayed to the other players standing in the sender's current
            // room.
            NetworkRoom room = (NetworkRoom)data;
            LorbeDexMod.server.data.rooms[room.roomPosition.x][room.roomPosition.y][room.roomPosition.z] = room;

            ForwardToNonSenders(new NetworkObject("setRoomData", LorbeDexMod.server.data.rooms[room.roomPosition.x][room.roomPosition.y][room.roomPosition.z], -1), senderID, true);
        }
        else if(request.equals("setRoomData2"))
        {
            // Same store as setRoomData, but nothing is relayed, so other clients get the change
            // only through a later sync.
            SpireLogger.LogServer("Data request set2 received from client " + senderID + ".");
            NetworkRoom room = (NetworkRoom)data;
            LorbeDexMod.server.data.rooms[room.roomPosition.x][room.roomPosition.y][room.roomPosition.z] = room;
        }
        else if(request.equals("clearedRoom"))
        {
            NetworkVector3 location = (NetworkVector3)data;
            // When x is 29 and the ascension setting is at least 20, the room is replaced by a new
            // NetworkRoom at the same location instead of being marked cleared. The ascension
            // value is read from LorbeDexMod.client's settings, not the server's.
            if(location.x == 29 && LorbeDexMod.client.data.settings.ascensionLevel >= 20)
            {
                LorbeDexMod.server.data.rooms[location.x][location.y][location.z] = new NetworkRoom(location);
            }
            else
            {
                LorbeDexMod.server.data.rooms[location.x][location.y][location.z].roomCleared = true;
            }

            // Sends roomCleared to every player whose current room equals the cleared location,
            // the sender included. The players are read from LorbeDexMod.client.playerGroup, and i
            // counts the position so it can be used as the server slot, because the loop walks
            // players by value.
            int i = 0;
            for(NetworkPlayer p : LorbeDexMod.client.playerGroup.players)
            {
                if(location.equals(p.currentRoom))
                {
                    LorbeDexMod.server.SendMessage(new NetworkObject("roomCleared"), i);
                }
                i++;
            }
        }

        /*
         * ---- Monster Data Messages - For interacting with networked monsters
         * */

        else if(request.equals("MonsterBlockAdd"))
        {
            // Every monster branch below follows one pattern. The room is the sender's
            // currentRoom, args[0] is the value and args[1] the monster's uniqueID. Inactive
            // monsters are skipped, each active monster with that ID is changed (the loop does not
            // stop at the first match), and the original message is then relayed to others in the
            // same room.
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    NetworkMonster monster = LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i];
                    // Block grows by the amount exactly as sent, with no bound applied here.
                    monster.block += (Integer)args[0];
                }
            }
            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterBlockLose"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    NetworkMonster monster = LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i];
                    // Block shrinks by the amount exactly as sent; nothing here stops it going
                    // below 0.
                    monster.block -= (Integer)args[0];
                }
            }
            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterHPAdd"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    NetworkMonster monster = LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i];
                    // HP grows by the delta with no cap checked here.
                    monster.HP += (Integer)args[0];
                }
            }
            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterHPLose"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    // Unlike the other HP messages, args[0] here is the new HP, not a delta. It is
                    // applied only when it is lower than the stored HP, so this message never
                    // raises HP. Example: stored 30 with args[0] 22 becomes 22, while args[0] 35
                    // leaves 30.
                    if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].HP > (Integer)args[0])
                    {
                        NetworkMonster monster = LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i];
                        monster.HP = (Integer) args[0];
                    }
                }
            }
            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterPowerAdd") || request.equals("MonsterPowerAdd2") || request.equals("MonsterPowerAddServer"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    // The powers collection works as a set of slots in which a null ID marks a
                    // free slot. The incoming power passes through three stages, and each stage
                    // runs only if the earlier ones did not mark it as handled.
                    NetworkAbstractPower p = (NetworkAbstractPower)args[0];

                    boolean powerAdded = false;

                    //Artifact absorbs the incoming power and loses a charge
                    for(NetworkAbstractPower pow : LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].powers)
                    {
                        // Each Artifact slot loses one charge and marks the incoming power as
                        // handled, so that power is not stored. Example: Artifact at 1 drops to 0,
                        // its slot is freed, and the incoming power is dropped.
                        if(pow.ID != null)
                            if(pow.ID.equals(ArtifactPower.class.getName()))
                            {
                                pow.amount--;
                                if(pow.amount == 0)
                                {
                                    // Both fields are nulled so the slot counts as free for the
                                    // third stage and for later messages.
                                    pow.amount = null;
                                    pow.ID = null;
                                }
                                powerAdded = true;
                            }
                    }

                    //If the monster already has the power, just add it
                    if(!powerAdded)
                    {
                        // Stacking: the incoming amount is added to every slot with the same ID.
                        // For example, a stored 2 plus an incoming 3 becomes 5.
                        for(NetworkAbstractPower pow : LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].powers)
                        {
                            if(pow.ID != null)
                                if(pow.ID.equals(p.ID))
                                {
                                    pow.amount += p.amount;
                                    powerAdded = true;
                                }
                        }
                    }

                    if(!powerAdded)
                    {
                        // Otherwise the first free slot takes the power's ID and amount. If no
                        // slot is free, the power is not stored at all.
                        for(NetworkAbstractPower pow : LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].powers)
                        {
                            if(pow.ID == null)
                            {
                                pow.ID = p.ID;
                                pow.amount = p.amount;
                                break;
                            }
                        }
                    }
                }
            }

            // MonsterPowerAddServer updates only the server's copy; the other two names also reach
            // the sender's roommates.
            if(!request.equals("MonsterPowerAddServer"))
                ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterPowerReduce"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    NetworkAbstractPower p = (NetworkAbstractPower)args[0];

                    // Subtracts the amount, and frees the slot only when the result is exactly 0.
                    // For example, 3 minus 3 frees it, 3 minus 2 leaves 1, and a result below 0
                    // keeps the slot occupied.
                    for(NetworkAbstractPower pow : LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].powers)
                    {
                        if(pow.ID != null)
                            if(pow.ID.equals(p.ID))
                            {
                                pow.amount -= p.amount;
                                if(pow.amount == 0)
                                {
                                    pow.ID = null;
                                    pow.amount = null;
                                }
                            }
                    }
                }
            }

            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterPowerLose"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    NetworkAbstractPower p = (NetworkAbstractPower)args[0];

                    // Removes the power outright, whatever its stored amount; only the incoming
                    // power's ID is used.
                    for(NetworkAbstractPower pow : LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].powers)
                    {
                        if(pow.ID != null)
                            if(pow.ID.equals(p.ID))
                            {
                                pow.ID = null;
                                pow.amount = null;
                            }
                    }
                }
            }

            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterIntentChanged"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    // The intent is replaced wholesale by the sender's value, with no merge.
                    LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].intent = (NetworkMonsterIntent)args[0];
                }
            }

            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterStateChanged"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            Object[] args = (Object[])object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(args[1]))
                {
                    // The state string is replaced wholesale, just as the intent is above.
                    LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].state = (String)args[0];
                }
            }

            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("AttackAnimationApplied"))
        {
            // Pure relay to roommates; no server state is touched.
            ForwardToNonSenders(object, senderID, true);
        }
        else if(request.equals("MonsterDie"))
        {
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            // Here the payload is the bare uniqueID string, not an args array.
            String monID = (String)object.object;

            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(!LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    continue;

                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].uniqueID.equals(monID))
                {
                    // Death is recorded as HP 0. The active flag is left as it was, so this
                    // monster is still matched by later messages.
                    LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].HP = 0;
                }
            }
            ForwardToNonSenders(object, senderID, true);
        }

        if(request.equals("NeowsLamentActivated"))
        {
            // Needs no monster ID: every active monster in the sender's room is set to 1 HP, then
            // the message is relayed to roommates.
            NetworkVector3 loc = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
            for(int i = 0; i < LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters.length; i++)
            {
                if(LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].active)
                    LorbeDexMod.server.data.rooms[loc.x][loc.y][loc.z].monsters[i].HP = 1;
            }
            ForwardToNonSenders(object, senderID, true);
        }

        /*
         * ---- Map Interaction Messages - For communicating behaviour for
         * communal map interaction ---
         * */

        if(request.equals("keyCollected"))
        {
            String keyType = (String)data;
            SpireLogger.LogServer("Collected key: " + keyType);
            // Only the names RED, GREEN and BLUE set a flag. Any other string sets nothing but is
            // still broadcast.
            switch (keyType)
            {
                case "RED":
                    LorbeDexMod.server.data.keysData.red = true;
                    break;
                case "GREEN":
                    LorbeDexMod.server.data.keysData.green = true;
                    break;
                case "BLUE":
                    LorbeDexMod.server.data.keysData.blue = true;
                    break;
            }
            LorbeDexMod.server.SendGlobalMessage(new NetworkObject("keyCollected", keyType));
        }

        //Map choice communication
        if(request.equals("selectedMapNode"))
        {
            int i = 0;
            // The mark is stored so that getMarkedRooms can return it later. It is then relayed,
            // with the sender ID attached, to every connected slot except the sender's. i tracks
            // the slot because the loop walks clients by value.
            LorbeDexMod.server.data.markedRooms.add((NetworkRoomMark)data);
            for(Server.ServerClient c : LorbeDexMod.server.clients)
            {
                if(c != null)
                {
                    if(i != senderID)
                        c.SendMessage(new NetworkObject("selectedMapNode", data, senderID));
                }
                i++;
            }
        }
        else if(request.equals("deselectedMapNode"))
        {
            int i = 0;
            // ArrayList.remove compares with equals and drops only the first matching mark. If
            // none matches, the list is unchanged, but the relay below still happens.
            LorbeDexMod.server.data.markedRooms.remove(data);
            for(Server.ServerClient c : LorbeDexMod.server.clients)
            {
                if(c != null)
                {
                    if(i != senderID)
                        c.SendMessage(new NetworkObject("deselectedMapNode", data, senderID));
                }
                i++;
            }
        }
        else if(request.equals("getMarkedRooms"))
        {
            ArrayList<NetworkRoomMark> toSend = new ArrayList<>();
            // The payload is an act key. Only marks whose act equals it are sent, and an empty
            // list is sent when none match.
            String key = (String)data;
            for(int i = 0; i < LorbeDexMod.server.data.markedRooms.size(); i++)
            {
                if(LorbeDexMod.server.data.markedRooms.get(i).act.equals(key))
                {
                    toSend.add(LorbeDexMod.server.data.markedRooms.get(i).Clone());
                }
            }
            serverClient.SendMessage(new NetworkObject("MarkedRoomList", toSend));
        }

        /*
         * ---- Trading Messages - For handling trades between players ---
         * */

        if(request.equals("updatedTradingSide"))
        {
            // The partner's slot comes from the TradingSide itself. If that slot is empty, the
            // sender receives cancelTrade instead of waiting on a partner who is gone.
            int targetId = ((TradingSide)data).tradingPartnerIndx;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(new NetworkObject("updatedTradingSide", data));
            }
            else
            {
                LorbeDexMod.server.clients[senderID].SendMessage(new NetworkObject("cancelTrade"));
            }
        }
        else if(request.equals("tradeRequested"))
        {
            // The trade handshake messages carry the target slot as their payload and are
            // forwarded unchanged to that slot only. When the target slot is empty nothing is
            // sent, not even to the sender.
            int targetId = (Integer)data;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(object);
            }
        }
        else if(request.equals("cancelTradeRequest"))
        {
            int targetId = (Integer)data;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(object);
            }
        }
        else if(request.equals("tradeAccepted"))
        {
            int targetId = (Integer)data;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(object);
            }
        }
        else if(request.equals("tradeCancelled"))
        {
            int targetId = (Integer)data;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(object);
            }
        }
        else if(request.equals("lockTrade"))
        {
            // Uses the same routing as updatedTradingSide: the partner gets the locked side, or
            // the sender gets cancelTrade if the partner's slot is empty.
            int targetId = ((TradingSide)data).tradingPartnerIndx;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(new NetworkObject("lockTrade", data));
            }
            else
            {
                LorbeDexMod.server.clients[senderID].SendMessage(new NetworkObject("cancelTrade"));
            }
        }
        else if(request.equals("cancelTrade"))
        {
            // cancelTrade is sent back to the sender itself, carrying the same payload.
            if(LorbeDexMod.server.clients[senderID] != null)
            {
                LorbeDexMod.server.clients[senderID].SendMessage(new NetworkObject("cancelTrade", data));
            }
        }

        /*
         * ---- Resurrection Messages - For updating deceased clients when a player
         * gains access to a relic or ability to revive other players ---
         * */

        if(request.equals("ResurrectPlayer"))
        {
            // Forwarded unchanged only to the player at the slot named in the payload.
            int targetId = (Integer)data;
            if(LorbeDexMod.server.clients[targetId] != null)
            {
                LorbeDexMod.server.clients[targetId].SendMessage(object);
            }
        }

        /*
         * ---- Victory Messages - For forwarding a game victory to the other players ---
         * */

        if(request.equals("GameVictory"))
        {
            // Victory goes to every other connected player, whatever room they are in.
            ForwardToNonSenders(object, senderID, false);
        }

        /*
         * ---- Friendly Fire Messages - For communicating friendly fire interactions ---
         * */
        if(request.equals("FFDamagePlayer") || request.equals("FFHealPlayer") || request.equals("FFApplyPower") || request.equals("FFReducePower") || request.equals("FFLosePower") ||
                request.equals("FFModifyGold") || request.equals("FFAddCardDeck") || request.equals("FFAddCardDraw") || request.equals("FFAddCardHand") || request.equals("FFAddCardDiscard") ||
                request.equals("FFAddCardExhaust") || request.equals("FFAddRelic") || request.equals("FFSwitchStance") || request.equals("FFModifyBlock") || request.equals("FFScry") ||
                request.equals("FFDraw") || request.equals("FFExhaust") || request.equals("FFModifyEnergy") || request.equals("FFPlayCard") || request.equals("FFChannelOrb") ||
                request.equals("FFModifyOrbCount") || request.equals("FFEvokeOrbs"))
        {
            // args[0] is the target slot. The whole message goes only to that player, and the
            // server stores nothing for these effects.
            Object[] args = (Object[])object.object;
            Integer target = (Integer)args[0];
            if(LorbeDexMod.server.clients[target] != null)
            {
                LorbeDexMod.server.clients[target].SendMessage(object);
            }
        }

        // Runs last, so reactors see server state already changed by any branch above.
        for(AbstractMessageReactor r : reactors)
            r.AnalyzeMessage(object, serverClient);
    }

    /**
     * Sends the message to each connected slot except senderID. With mustShareRoom set, only slots
     * whose stored currentRoom equals the sender's, by NetworkVector3.equals, receive it. Example:
     * with the sender in slot 1 at room A, slot 0 at A and slot 2 at B, only slot 0 receives it.
     */
    public static void ForwardToNonSenders(NetworkObject message, Integer senderID, boolean mustShareRoom)
    {
        NetworkVector3 senderLocation = LorbeDexMod.server.playerGroup.players[senderID].currentRoom;
        for(int i = 0; i < LorbeDexMod.server.clients.length; i++)
        {
            if(i == senderID)
                continue;

            if(mustShareRoom)
                if(!senderLocation.equals(LorbeDexMod.server.playerGroup.players[i].currentRoom))
                    continue;

            if(LorbeDexMod.server.clients[i] != null)
                LorbeDexMod.server.clients[i].SendMessage(message);
        }
    }
}
